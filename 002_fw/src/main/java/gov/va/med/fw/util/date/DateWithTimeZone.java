/*
 * Holds a Date and the TimeZone it is meant in, both fixed at construction, so code that formats
 * the date can be given its zone along with it.
 */
package gov.va.med.fw.util.date;

import java.util.Date;
import java.util.TimeZone;

/**
 * A date together with the time zone it is meant in.
 */
public class DateWithTimeZone {

	private final Date date;

	private final TimeZone timeZone;

	/**
	 * @param date the date
	 * @param timeZone the time zone the date is meant in
	 */
	public DateWithTimeZone(Date date, TimeZone timeZone) {
		this.date = date;
		this.timeZone = timeZone;
	}

	public Date getDate() {
		return date;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}
}
