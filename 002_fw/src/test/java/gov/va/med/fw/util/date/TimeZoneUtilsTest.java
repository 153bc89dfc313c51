/*
 * Checks TimeZoneUtils lookups by hour offset, and the formatting and parsing of dates in named
 * zones.
 */
package gov.va.med.fw.util.date;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Time zones found by offset and daylight saving, and dates written and read in a zone.
 */
public class TimeZoneUtilsTest {

	@Test
	public void findsZonesAndConvertsDates() throws Exception {
		assertEquals("US/Arizona", TimeZoneUtils.getTimeZone(-7, false).getID());
		// The no-argument zone has the default zone's raw offset truncated to whole hours.
		assertEquals(TimeZone.getDefault().getRawOffset() / 3600000 * 3600000, TimeZoneUtils.getTimeZone().getRawOffset());
		assertEquals("GMT-05:00", TimeZoneUtils.getGMTTimeZone(-5).getID());

		assertEquals("01/01/1970 00:00 GMT", TimeZoneUtils.convertDateToUTC(new Date(0), true));
		TimeZone newYork = TimeZone.getTimeZone("America/New_York");
		assertEquals("12/31/1969 19:00 EST", TimeZoneUtils.convertDateToTimeZone(new DateWithTimeZone(new Date(0), newYork)));
		Date parsed = TimeZoneUtils.parseDate("01/31/2024 13:45", newYork);
		// 13:45 in New York in January is EST, five hours behind UTC, so 18:45 UTC. Passing false
		// drops the zone suffix.
		assertEquals("01/31/2024 18:45", TimeZoneUtils.convertDateToUTC(parsed, false));
		// A zone named in the text wins over the null argument: 09:00 PDT is 16:00 GMT.
		assertEquals("07/04/2024 16:00 GMT", TimeZoneUtils.convertDateToUTC(TimeZoneUtils.parseDate("07/04/2024 09:00 PDT", null), true));
	}
}
