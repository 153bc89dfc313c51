package gov.va.med.fw.rule.impl;

import gov.va.med.fw.rule.RuleException;
import gov.va.med.fw.security.SecurityContext;
import gov.va.med.fw.security.SecurityContextHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static rule helper methods that rules may use for comparisons and
 * conversions of dates, numbers, strings and collections.
 */
public class SimpleRuleHelperUtils {

	/** The log. */
	private static final Log logger = LogFactory
			.getLog(SimpleRuleHelperUtils.class);

	/**
	 * This method returns true if the second value corresponds to the
	 * specified field in the first parameters, ie dates occur on the same
	 * (Year, Month, Hour, second, minutes) This method uses
	 * org.apache.commons.lang.time.DateUtils to compare dates.
	 * 
	 * @param first
	 *            - The first Calendar object to be compared
	 * @param second
	 *            - The second Calendar object to be compared
	 * @param field
	 *            - The calendar fields of comparison
	 * @return boolean
	 * @throws RuleException
	 */
	public static boolean isCalendarEqual(Calendar first, Calendar second,
			int field) throws RuleException {
		boolean compare = false;
		// The field is checked before the null tests, so an unsupported field throws RuleException
		// even when both calendars are null.
		checkCalendarField(field, "Invalid calendar field");
		// Two nulls, or the same object, are equal. If only one is null the method returns false.
		if (first == second) {
			compare = true;
		} else if ((first != null) && (second != null)) {
			// DateUtils.truncate drops everything below the unit. With MINUTE, 10:29:40 and
			// 10:29:05 both become 10:29 and match, while 10:30:10 becomes 10:30.
			Calendar truncated1 = DateUtils.truncate(first, field);
			Calendar truncated2 = DateUtils.truncate(second, field);
			// Calendar.equals also compares time zone and other calendar settings. Two calendars
			// for the same instant in different zones are therefore not equal.
			compare = truncated1.equals(truncated2);
			if (logger.isDebugEnabled()) {
				logger
						.debug(" Arg1: "
								+ ((first != null) ? first.getTime() : null)
								+ " Arg2: "
								+ ((second != null) ? second.getTime() : null));
				logger.debug(" Returned value: " + compare);
			}
		}
		return compare;
	}

	/**
	 * This method provides String comparison ignoring case and comparison of
	 * Object.
	 * <p>
	 * If both strings are null the return value is true
	 * <p>
	 * If either of the strings is null and not the other, the return value is
	 * false.
	 * <p>
	 * If both strings are not null, and the instanceOf first is String, the
	 * return value is defined by String.equalsIgnoreCase(Object)
	 * 
	 * @param first
	 *            - The first object for comparison
	 * @param second
	 *            - The second object for comparison
	 * @return boolean
	 */
	public static boolean isEqual(Object first, Object second) {
		boolean compare = false;
		// Strings compare ignoring case, so "abc" equals "ABC".
		if (first instanceof String && second instanceof String
				&& first != null && second != null) {
			compare = ((String) first).equalsIgnoreCase((String) second);
		} else if (first != null && second != null
				&& java.util.Date.class.isAssignableFrom(first.getClass()) && second instanceof Date) {
			// Dates compare by millisecond instant. A Date subclass such as java.sql.Timestamp and
			// a plain Date at the same instant are equal here, even where their own equals would
			// say otherwise.
			Date lhsDate = (Date) first;
			Date rhsDate = (Date) second;
			compare = lhsDate.getTime() == rhsDate.getTime();
		} else {
			// ObjectUtils.equals treats two nulls as equal and one null as unequal. Otherwise it
			// uses first.equals(second), so case and type matter on this path.
			compare = ObjectUtils.equals(first, second);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Arg1: " + ((first != null) ? first.toString() : null)
					+ " Arg2: " + ((second != null) ? second.toString() : null));
			logger.debug(" Returned value: " + compare);
		}
		return compare;
	}

	/**
	 * Determines if a given object is between a given range
	 * 
	 * @param value
	 *            the object to be compared
	 * @param lower
	 *            lower bound of comparison
	 * @param upper
	 *            upper bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isInRange(Number value, int lower, int upper) {
		boolean inRange = false;
		if (value != null) {
			// Both bounds are inclusive. intValue drops any fraction, so 10.7 with bounds 0 and 10
			// is in range. If lower exceeds upper the result is always false.
			inRange = ((lower <= value.intValue()) && (value.intValue() <= upper));
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower + " Upper bound: " + upper);
			logger.debug(" Returned value: " + inRange);
		}
		return inRange;
	}

	/**
	 * Determines if a given number is between a given range
	 * 
	 * @param value
	 *            the number to be compared
	 * @param lower
	 *            lower bound of comparison
	 * @param upper
	 *            upper bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isInRange(Number value, double lower, double upper) {
		boolean inRange = false;
		if (value != null) {
			// Both bounds are inclusive. A NaN value fails both tests and gives false.
			inRange = ((lower <= value.doubleValue()) && (value.doubleValue() <= upper));
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower + " Upper bound: " + upper);
			logger.debug(" Returned value: " + inRange);
		}
		return inRange;
	}

	/**
	 * Comparison of strings determining if value is part of the string to
	 * compare.
	 * 
	 * @param value
	 *            the string to search
	 * @param pattern
	 *            string pattern to have a preceding value comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isPartOf(String value, String pattern) {
		boolean compare = false;
		if (value != null && pattern != null) {
			// True when value occurs inside pattern, not the other way round, and the match is
			// case-sensitive. An empty value matches any non-null pattern; a null on either side
			// gives false.
			compare = (pattern.indexOf(value) != -1);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" String to search " + value);
			logger.debug(" String to compare " + pattern);
		}
		return compare;
	}

	/**
	 * Determines if a given collection is empty. This method takes a null
	 * collection as empty.
	 * 
	 * @param collection
	 *            the object to be compared
	 * @return boolean result of the comparison
	 */
	public static boolean isEmpty(Collection collection) {
		// A null collection counts as empty.
		return (collection != null) ? collection.isEmpty() : true;
	}

	/**
	 * Determines if value is less than the given upper bound
	 * 
	 * @param value
	 *            the length to be compared
	 * @param upper
	 *            upper bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isLessThan(Number value, Number upper) {
		boolean compare = false;
		if ((value != null) && (upper != null)) {
			// Numbers of the same class use their own ordering; mixed or other Number types fall
			// back to double comparison. Either side null gives false.
			if (value instanceof Comparable && value.getClass() == upper.getClass()) {
				compare = ((Comparable) value).compareTo((Comparable) upper) < 0;
			} else {
				compare = value.doubleValue() < upper.doubleValue();
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + upper);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}

	/**
	 * Determines if value is greater than the given lower bound
	 * 
	 * @param value
	 *            the length to be compared
	 * @param lower
	 *            lower bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isGreaterThan(Number value, Number lower) {
		boolean compare = false;
		if ((value != null) && (lower != null)) {
			if (value instanceof Comparable && value.getClass() == lower.getClass()) {
				// Strict comparison, and false when either side is null.
				compare = ((Comparable) value).compareTo((Comparable) lower) > 0;
			} else {
				compare = value.doubleValue() > lower.doubleValue();
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}

	/**
	 * Method determines if a date is between two others using the getTime()
	 * 
	 * @param dateToCheck
	 *            - The date to be compared
	 * @param lowerDate
	 *            - The lower date bound
	 * @param upperDate
	 *            - The upper date bound
	 * @return boolean
	 */
	public static boolean isDateBetween(Date dateToCheck, Date lowerDate,
			Date upperDate) {
		// A null date is never between.
		if (dateToCheck == null) {
			return false;
		}
		long checkTime = dateToCheck.getTime();
		// A null bound leaves that side open. Both bounds are inclusive, so a date equal to either
		// end counts as between.
		if (lowerDate != null) {
			long lowTime = lowerDate.getTime();
			if (checkTime < lowTime) {
				return false;
			}
		}
		if (upperDate != null) {
			long upperTime = upperDate.getTime();
			if (checkTime > upperTime) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether two dates are on the same day using the commons lang
	 * library.
	 * 
	 * @param value1
	 *            - The first date
	 * @param value2
	 *            - The second date
	 * @return boolean true if and only if the two dates represent the same
	 *         calendar day.
	 */
	public static boolean isSameDay(Date value1, Date value2) {
		if (value1 != null && value2 != null) {
			// DateUtils.isSameDay compares era, year and day of year in the default time zone. A
			// null on either side returns false here instead of reaching it.
			return DateUtils.isSameDay(value1, value2);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Value 1: " + value1);
			logger.debug(" Value 2: " + value2);
		}
		return false;
	}

	/**
	 * Determines if date is before a given date
	 * 
	 * @param value
	 *            the date to be compared
	 * @param upper
	 *            upper bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isBefore(Date value, Date upper) {
		boolean compare = false;

		if ((value != null) && (upper != null)) {
			// Strict comparison: equal instants give false, and either null gives false.
			compare = value.before(upper);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + upper);
			logger.debug(" Returned value: " + compare);
		}
		return compare;
	}

	/**
	 * Determines if date is after a given date
	 * 
	 * @param value
	 *            the date to be compared
	 * @param lower
	 *            lower bound of comparison
	 * @return boolean result of the comparison
	 */
	public static boolean isAfter(Date value, Date lower) {
		boolean compare = false;

		if ((value != null) && (lower != null)) {
			// Strict comparison: equal instants give false, and either null gives false.
			compare = value.after(lower);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + lower);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}
	
	/**
	 * convert the String value of the date to a java Date object based on the
	 * locale specific date type using the DateFormat.SHORT Date type.
	 * 
	 * @param value
	 *            the String value of the date to be converted
	 * 
	 * @return the java.util.Date equivalent of the date
	 * @throws ParseException
	 *             the parse exception
	 */
	public static Date toDate(String value) throws ParseException {
		Validate.notNull(value, "A date string must not be NULL");
		// Uses the SHORT style of the default locale, so the accepted text depends on that locale.
		Date parsed = toDate(value, DateFormat.SHORT);
		if (logger.isDebugEnabled()) {
			logger.debug(" Input date string: " + value);
			logger.debug(" Parsed date: " + parsed);
		}
		return parsed;
	}

	/**
	 * convert the String value of the date to a java Date given the
	 * DateFormat pattern.
	 * 
	 * @param value
	 *            the string value of the date to be converted
	 * @param pattern
	 *            the DateFormat pattern that contains the corresponding
	 *            format for the string
	 * 
	 * @return the java.util.Date based on the specified input format
	 * @throws ParseException
	 *             the parse exception
	 */
	public static Date toDate(String value, int pattern) throws ParseException {
		Validate.notNull(value, "A date string must not be NULL");
		// pattern is a DateFormat style constant (FULL, LONG, MEDIUM or SHORT), not a pattern
		// string. A new formatter is built on each call with the default locale and zone.
		// ParseException is thrown when the start of the text cannot be parsed.
		Date parsed = SimpleDateFormat.getDateInstance(pattern).parse(value);
		if (logger.isDebugEnabled()) {
			logger.debug(" Input date string: " + value);
			logger.debug(" Parsed date: " + parsed);
		}
		return parsed;
	}


	/**
	 * Returns the current date.
	 * 
	 * @return Date the current date.
	 */
	public static Date getCurrentDate() {
		// The full current instant, time of day included.
		Date current = Calendar.getInstance().getTime();
		if (logger.isDebugEnabled()) {
			logger.debug(" The current date: " + current);
		}
		return current;
	}

	/**
	 * Returns the user currently logged in
	 * 
	 * @return String the name of the logged in user.
	 */
	public static String getLoggedInUser() {
		SecurityContext securityContext = SecurityContextHelper
				.getSecurityContext();
		// Null when no security context is available.
		return (securityContext != null) ? securityContext.getUserName() : null;
	}

	/**
	 * This method returns the number of elements in the specified collection.
	 * @param collection Collection to be examined
	 * @return the size of the collection
	 */
	public static int getSize(Collection collection) {
		// A null collection has size 0.
		return ((collection == null) ? 0 : collection.size());
	}

	/**
	 * Convert Date object to a java.util.Calendar object with the
	 * 'HOUR_OF_DAY', 'MINUTE', 'SECOND' and 'MILLISECOND' fields set to zero.
	 * 
	 * @param date
	 *            Date object to be transformed
	 * @param timeZone
	 *            the Date TimeZone
	 * @return Calendar the calendar representation of the input Date
	 */
	public static Calendar toCalendar(Date date, TimeZone timeZone) {
		Validate.notNull(date, "A date object must not be NULL");
		Calendar calendar = Calendar.getInstance();
		// A null zone means GMT, not the JVM default zone.
		if (timeZone == null) {
			// Use the default (i.e. GMT)
			calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		} else {
			calendar.setTimeZone(timeZone);
		}
		// The zone is set before the time so that the zeroed fields give midnight in that zone. An
		// instant at 03:00 GMT becomes the previous day's midnight in a zone five hours behind
		// GMT.
		calendar.setTime(date);
		// HOUR_OF_DAY is used rather than HOUR, so an afternoon time does not stay at noon through
		// AM_PM.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	
	/**
	 * Convert Date object to a java.util.Calendar object in GMT with the
	 * 'HOUR_OF_DAY', 'MINUTE', 'SECOND' and 'MILLISECOND' fields set to zero.
	 * 
	 * @param date
	 *            Date object to be transformed
	 * @return Calendar the calendar representation of the input Date
	 */
	public static Calendar toCalendar(Date date) {
		return toCalendar(date, null);
	}

	/**
	 * Checks if calendar fields are the correct ones.
	 * 
	 * @param field
	 *            - The calendar field ie: Calendar.MINUTE
	 * @param message
	 *            - The error message
	 * @throws RuleException
	 *             - The rule exception thrown
	 */
	private static void checkCalendarField(int field, String message)
			throws RuleException {
		// Only these six fields pass. DATE shares its value with DAY_OF_MONTH, so both are
		// accepted. HOUR_OF_DAY, MILLISECOND and the week fields throw RuleException.
		if (!(field == Calendar.SECOND || field == Calendar.MINUTE
				|| field == Calendar.HOUR || field == Calendar.DATE
				|| field == Calendar.MONTH || field == Calendar.YEAR)) {
			throw new RuleException(message);
		}
	}

}
