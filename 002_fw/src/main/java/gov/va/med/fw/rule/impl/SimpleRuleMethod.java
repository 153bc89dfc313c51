/*
 * Instance implementation of RuleMethod that rules call to compare, convert and look up dates,
 * numbers, strings, collections and the logged-in user. Each method stands alone, except that
 * isEqual(BigDecimal, int) goes through toInteger, toDate(String) goes through toDate(String,
 * int), toCalendar(Date) goes through toCalendar(Date, TimeZone), and isCalendarEqual validates
 * its field with checkCalendarField. Most comparisons return false for a null argument instead of
 * throwing. toDate and toCalendar reject null with Validate.notNull, which throws
 * IllegalArgumentException. The logger is built from getClass(), so a subclass logs under its own
 * class name.
 */
package gov.va.med.fw.rule.impl;

import gov.va.med.fw.rule.RuleException;
import gov.va.med.fw.rule.RuleMethod;
import gov.va.med.fw.security.SecurityContext;
import gov.va.med.fw.security.SecurityContextHelper;

import java.math.BigDecimal;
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
 * This class defines a rule method that implements the RuleMethod interface.
 */
public class SimpleRuleMethod implements RuleMethod {

	/**
	 * Version 
	 */
	private static final long serialVersionUID = 8020776505735217870L;
	
	/** The log. */
	protected Log logger = LogFactory.getLog(getClass());

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isCalendarEqual(java.util.Calendar, java.util.Calendar, int)
	 */
	@Override
	public boolean isCalendarEqual(Calendar first, Calendar second, int field)
			throws RuleException {
		
		// Same rules as the static helper. The field is checked first, two nulls are equal and one
		// null is unequal. Everything below the unit is dropped, so with MINUTE 10:29:40 and
		// 10:29:05 match. Calendar.equals also requires the same zone.
		boolean compare = false;
		// Only SECOND, MINUTE, HOUR, DATE, MONTH and YEAR are accepted, so HOUR_OF_DAY or
		// MILLISECOND throws a RuleException even when both arguments are the same object.
		checkCalendarField(field, "Invalid calendar field");
		if (first == second) {
			compare = true;
		} else if ((first != null) && (second != null)) {
			Calendar truncated1 = DateUtils.truncate(first, field);
			Calendar truncated2 = DateUtils.truncate(second, field);
			// Besides the instant and the zone, Calendar.equals also compares leniency and the
			// first-day-of-week settings, so two calendars built with different locales can differ
			// at the same truncated time.
			compare = truncated1.equals(truncated2);
			// Logging happens only when both calendars are non-null and distinct, so identical or
			// null inputs leave no debug trace.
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

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isEqual(java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean isEqual(Object first, Object second) {
		boolean compare = false;
		// Strings match ignoring case, so "abc" equals "ABC". A String paired with a non-String
		// falls through to ObjectUtils.equals.
		if (first instanceof String && second instanceof String
				&& first != null && second != null) {
			compare = ((String) first).equalsIgnoreCase((String) second);
		} else if (first != null && second != null
				&& java.util.Date.class.isAssignableFrom(first.getClass()) && second instanceof Date) {
			Date lhsDate = (Date) first;
			Date rhsDate = (Date) second;
			compare = lhsDate.getTime() == rhsDate.getTime();
		} else {
			// ObjectUtils.equals makes two nulls equal and one null unequal. Otherwise it uses
			// first.equals, so Integer 5 and Long 5 are not equal.
			compare = ObjectUtils.equals(first, second);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Arg1: " + ((first != null) ? first.toString() : null)
					+ " Arg2: " + ((second != null) ? second.toString() : null));
			logger.debug(" Returned value: " + compare);
		}
		return compare;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isEqual(java.math.BigDecimal, int)
	 */
	@Override
	public boolean isEqual(BigDecimal first, int second) {
		// toInteger turns a null BigDecimal into 0, so isEqual(null, 0) is true. intValue drops
		// the fraction, so 2.7 equals 2.
		return isEqual(toInteger(first), new Integer(second));
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isInRange(java.lang.Integer, int, int)
	 */
	@Override
	public boolean isInRange(Integer value, int lower, int upper) {
		boolean inRange = false;
		if (value != null) {
			// Both bounds are inclusive: 5 is in [5, 10]. If lower is greater than upper, every
			// value gives false.
			inRange = ((lower <= value.intValue()) && (value.intValue() <= upper));
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower + " Upper bound: " + upper);
			logger.debug(" Returned value: " + inRange);
		}
		return inRange;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isInRange(java.math.BigDecimal, double, double)
	 */
	@Override
	public boolean isInRange(BigDecimal value, double lower, double upper) {
		boolean inRange = false;
		if (value != null) {
			// The BigDecimal is compared as a double, so digits beyond double precision are
			// rounded before the inclusive bounds check.
			inRange = ((lower <= value.doubleValue()) && (value
					.doubleValue() <= upper));
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower + " Upper bound: " + upper);
			logger.debug(" Returned value: " + inRange);
		}
		return inRange;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isPartOf(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isPartOf(String value, String pattern) {
		boolean compare = false;
		if (value != null && pattern != null) {
			// The first argument is searched for inside the second: isPartOf("ab", "cabd") is
			// true. An empty value matches any non-null pattern, because indexOf("") is 0.
			compare = (pattern.indexOf(value) != -1);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" String to search " + value);
			logger.debug(" String to compare " + pattern);
		}
		return compare;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isEmpty(java.util.Collection)
	 */
	@Override
	public boolean isEmpty(Collection collection) {
		// A null collection counts as empty, so rules need no separate null test.
		boolean empty = true;
		if (collection != null) {
			empty = collection.isEmpty();
		}
		return empty;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isLessThan(java.lang.Integer, int)
	 */
	@Override
	public boolean isLessThan(Integer value, int upper) {
		boolean compare = false;
		if (value != null) {
			// The comparison is strict, so 5 against 5 is false, and a null value is false.
			compare = (value.intValue() < upper);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + upper);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isGreaterThan(java.lang.Integer, int)
	 */
	@Override
	public boolean isGreaterThan(Integer value, int lower) {
		boolean compare = false;
		if (value != null) {
			compare = (value.intValue() > lower);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isGreaterThan(java.math.BigDecimal, java.math.BigDecimal)
	 */
	@Override
	public boolean isGreaterThan(BigDecimal value, BigDecimal lower) {
		boolean compare = false;
		if ((value != null) && (lower != null)) {
			// BigDecimal.compareTo returns only -1, 0 or 1 and ignores scale, so 2.0 against 2.00
			// gives 0 and the result is false.
			compare = (value.compareTo(lower) == 1);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Lower bound: " + lower);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isDateBetween(java.util.Date, java.util.Date, java.util.Date)
	 */
	@Override
	public boolean isDateBetween(Date dateToCheck, Date lowerDate,
			Date upperDate) {
		// A null bound leaves that end open. Both bounds are inclusive, since only strictly
		// earlier or later times return false.
		if (dateToCheck == null) {
			return false;
		}
		long checkTime = dateToCheck.getTime();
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
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isSameDay(java.util.Date, java.util.Date)
	 */
	@Override
	public boolean isSameDay(Date value1, Date value2) {
		if (value1 != null && value2 != null) {
			// DateUtils.isSameDay compares era, year and day of year in the default time zone, so
			// two instants on different GMT days can still match. Only the null case reaches the
			// logging below.
			return DateUtils.isSameDay(value1, value2);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Value 1: " + value1);
			logger.debug(" Value 2: " + value2);
		}
		return false;
	}
		
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isBefore(java.util.Date, java.util.Date)
	 */
	@Override
	public boolean isBefore(Date value, Date upper) {
		boolean compare = false;
		if ((value != null) && (upper != null)) {
			// Date.before is strict, so equal instants give false.
			compare = value.before(upper);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + upper);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#isAfter(java.util.Date, java.util.Date)
	 */
	@Override
	public boolean isAfter(Date value, Date lower) {
		boolean compare = false;
		if ((value != null) && (lower != null)) {
			compare = value.after(lower);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" Upper bound: " + lower);
			logger.debug(" Returned value: " + compare);
		}

		return compare;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#toDate(java.lang.String)
	 */
	@Override
	public Date toDate(String value) throws ParseException {
		Validate.notNull(value, "A date string must not be NULL");
		// DateFormat.SHORT uses the JVM default locale, so which strings parse depends on that
		// locale.
		Date parsed = toDate(value, DateFormat.SHORT);
		if (logger.isDebugEnabled()) {
			logger.debug(" Input date string: " + value);
			logger.debug(" Parsed date: " + parsed);
		}
		return parsed;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#toDate(java.lang.String, int)
	 */
	@Override
	public Date toDate(String value, int pattern) throws ParseException {
		Validate.notNull(value, "A date string must not be NULL");
		// pattern must be a DateFormat style constant; other values make getDateInstance throw
		// IllegalArgumentException. The format is lenient, so an impossible day rolls into the
		// next month. Text after a parsed date is ignored, and a ParseException comes only when
		// nothing parses from the start.
		Date parsed = SimpleDateFormat.getDateInstance(pattern).parse(value);
		if (logger.isDebugEnabled()) {
			logger.debug(" Input date string: " + value);
			logger.debug(" Parsed date: " + parsed);
		}
		return parsed;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#getCurrentDate()
	 */
	@Override
	public Date getCurrentDate() {
		// Calendar.getInstance uses the default zone, but getTime returns the same instant as new
		// Date().
		Date current = Calendar.getInstance().getTime();
		if (logger.isDebugEnabled()) {
			logger.debug(" The current date: " + current);
		}
		return current;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#getLoggedInUser()
	 */
	@Override
	public String getLoggedInUser() {
		// Without a security context the user is null rather than an exception.
		SecurityContext securityContext = SecurityContextHelper.getSecurityContext();
		return (securityContext != null) ? securityContext.getUserName() : null;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#getSize(java.util.Collection)
	 */
	@Override
	public int getSize(Collection collection) {
		// A null collection has size 0.
		return ((collection == null) ? 0 : collection.size());
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#toCalendar(java.util.Date, java.util.TimeZone)
	 */
	@Override
	public Calendar toCalendar(Date date, TimeZone timeZone) {
		Validate.notNull(date, "A date object must not be NULL");
		// The zone must be set before the fields are zeroed, so the result is midnight in that
		// zone. An instant at 23:00 in GMT-5 is 04:00 the next day in GMT, so with a null zone it
		// becomes midnight GMT of that next day.
		Calendar calendar = Calendar.getInstance();
		if (timeZone == null) {
			// Use the default (i.e. GMT)
			calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		} else {
			calendar.setTimeZone(timeZone);
		}
		calendar.setTime(date);
		// HOUR_OF_DAY is used rather than HOUR, because setting HOUR to 0 keeps the AM/PM field
		// and would turn a PM time into noon.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#toCalendar(java.util.Date)
	 */
	@Override
	public Calendar toCalendar(Date date) {
		// A null zone makes the delegate use GMT.
		return toCalendar(date, null);
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleMethod#toInteger(java.lang.Number)
	 */
	@Override
	public Integer toInteger(Number value) {
		// Null becomes 0, so callers cannot tell a missing value from zero. intValue truncates, so
		// 3.9 becomes 3.
		int converted = (value != null) ? value.intValue() : 0;
		return toInteger(converted);
	}
	
    /* (non-Javadoc)
     * @see gov.va.med.fw.rule.RuleMethod#toInteger(int)
     */
    @Override
    public Integer toInteger(int value) {
		return new Integer(value);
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
	protected void checkCalendarField(int field, String message)
			throws RuleException {
		// The method is protected, so a subclass can change which fields isCalendarEqual accepts.
		// The caller's message is used as the RuleException text.
		if (!(field == Calendar.SECOND || field == Calendar.MINUTE
				|| field == Calendar.HOUR || field == Calendar.DATE
				|| field == Calendar.MONTH || field == Calendar.YEAR)) {
			throw new RuleException(message);
		}
	}
}
