/*
 * Static helpers that convert between Date and text with SimpleDateFormat, creating a new
 * formatter per call because SimpleDateFormat is not thread-safe.
 */
package gov.va.med.fw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date formatting and parsing helpers.
 */
public class DateUtils {

	/** The UTC time zone. */
	public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

	/**
	 * Formats a date with a SimpleDateFormat pattern in the default time zone.
	 * 
	 * @param date the date; null gives null
	 * @param pattern the SimpleDateFormat pattern, e.g. "HHmmss"
	 * @return the formatted date
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		// Uses the JVM default time zone; formatting in UTC needs a formatter set to
		// UTC_TIME_ZONE.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Parses a date with a SimpleDateFormat pattern. The time zone applies to the parsed fields
	 * unless the text names its own zone (pattern letter z), which then wins.
	 * 
	 * @param value the text to parse; null or blank gives null
	 * @param pattern the SimpleDateFormat pattern
	 * @param timeZone the time zone of the text; null means the default time zone
	 * @return the date
	 * @throws ParseException if the text does not match the pattern
	 */
	public static Date parseDate(String value, String pattern, TimeZone timeZone) throws ParseException {
		// StringUtils.isBlank treats null, empty and whitespace-only text alike, so all of them
		// give null instead of an exception.
		if (StringUtils.isBlank(value)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing: a month of 13 or a day of 32 throws ParseException instead of rolling
		// over.
		format.setLenient(false);
		if (timeZone != null) {
			format.setTimeZone(timeZone);
		}
		// Trimmed first so surrounding spaces do not break the match.
		return format.parse(value.trim());
	}
}
