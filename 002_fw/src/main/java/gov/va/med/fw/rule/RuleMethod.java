/*
 * Serializable set of predicates and conversions that rule flows call on their data: comparisons
 * of calendars, objects, numbers and dates, range and containment tests, conversions to dates,
 * calendars and integers, and the current date and user. Only isCalendarEqual declares
 * RuleException and only the toDate methods declare ParseException, so every other call needs no
 * checked-exception handler.
 */
package gov.va.med.fw.rule;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

/**
 * The predicates and conversions that rule flows call on their data.
 */
public interface RuleMethod extends Serializable {

	/**
	 * @param field the Calendar field to truncate both values to before comparing (SECOND, MINUTE,
	 *           HOUR, DATE, MONTH or YEAR)
	 * @return true if both are null, or both truncate to the same time
	 * @throws RuleException if the field is not one of those accepted
	 */
	boolean isCalendarEqual(Calendar first, Calendar second, int field) throws RuleException;

	/**
	 * @return true if equal; Strings ignore case and Dates compare by instant
	 */
	boolean isEqual(Object first, Object second);

	/**
	 * Takes a BigDecimal on one side and an int on the other, so a rule can test a decimal value
	 * against an integer literal.
	 */
	boolean isEqual(BigDecimal first, int second);

	/**
	 * @return true if the value lies between the bounds, both included
	 */
	boolean isInRange(Integer value, int lower, int upper);

	/**
	 * @return true if the value lies between the bounds, both included
	 */
	boolean isInRange(BigDecimal value, double lower, double upper);

	/**
	 * @return true if the value occurs inside the pattern text
	 */
	boolean isPartOf(String value, String pattern);

	boolean isEmpty(Collection collection);

	boolean isLessThan(Integer value, int upper);

	boolean isGreaterThan(Integer value, int lower);

	boolean isGreaterThan(BigDecimal value, BigDecimal lower);

	boolean isDateBetween(Date dateToCheck, Date lowerDate, Date upperDate);

	boolean isSameDay(Date value1, Date value2);

	boolean isBefore(Date value, Date upper);

	boolean isAfter(Date value, Date lower);

	/**
	 * Both toDate forms report text they cannot parse as a java.text.ParseException.
	 */
	Date toDate(String value) throws ParseException;

	/**
	 * @param pattern a java.text.DateFormat style (SHORT, MEDIUM, LONG or FULL)
	 */
	Date toDate(String value, int pattern) throws ParseException;

	Date getCurrentDate();

	/**
	 * @return the name of the user of the current security context
	 */
	String getLoggedInUser();

	int getSize(Collection collection);

	Calendar toCalendar(Date date, TimeZone timeZone);

	Calendar toCalendar(Date date);

	Integer toInteger(Number value);

	Integer toInteger(int value);
}
