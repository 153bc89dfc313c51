/*
 * getCronExpression checks the schedule and its time, chooses the day and month fields by schedule
 * type, then joins them behind a fixed second of 0. The private helpers read lookup codes and
 * throw IllegalArgumentException through Validate when a needed field is missing. The fields start
 * as day of month "?", month "*" and day of week "?", because Quartz needs exactly one of the two
 * day fields to be "?". Each branch overwrites only the fields its type uses.
 */
package gov.va.med.ccht.util;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.ScheduleType;
import gov.va.med.fw.model.lookup.Lookup;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.lang.Validate;

/**
 * Turns a Schedule into a Quartz cron expression ("sec min hour day-of-month month day-of-week
 * [year]"). The time of day comes from the schedule's hour and minute; the days from the fields
 * its schedule type uses. Their lookup codes (db/data.sql) are cron values as they are: days of
 * week 1 (Sunday) to 7 (Saturday), months 1 to 12, days of month and of quarter a number or "L"
 * (the last day), weeks of month 1 to 4 or "L" (the last week).
 * <ul>
 * <li>DAY_OF_WEEK: every week on the days of week, e.g. "0 5 9 ? * 2,4,6"</li>
 * <li>DAY_OF_MONTH: the day of month of every month, e.g. "0 0 6 15 * ?" or "0 0 6 L * ?"</li>
 * <li>WEEK_DAY: the week of month and day of week of every month, e.g. "0 0 6 ? * 2#2" or
 * "0 0 6 ? * 6L"</li>
 * <li>DAY_OF_QUARTER: the day of quarter, counted in the first month of each quarter, or the last
 * day of each quarter, e.g. "0 0 6 15 1,4,7,10 ?" or "0 0 6 L 3,6,9,12 ?"</li>
 * <li>WEEK_DAY_MONTH: yearly on the week of month and day of week in the month, e.g.
 * "0 0 6 ? 1 2#1"</li>
 * <li>MONTH_DAY: yearly on the numeric day of month in the month, e.g. "0 0 6 4 7 ?"</li>
 * <li>DATE: once, on the date to generate as seen in its own time zone, e.g.
 * "0 0 6 4 7 ? 2030"</li>
 * </ul>
 */
public class SchedulerUtils {

	/**
	 * the code of the last day of month or of quarter, or of the last week of month
	 */
	private static final String LAST = "L";

	/**
	 * Returns the Quartz cron expression of the schedule.
	 * 
	 * @param schedule the schedule, with its schedule type, hour, minute and the fields of its type
	 * @return the cron expression
	 * @throws IllegalArgumentException if the schedule lacks a field its type needs, or its hour,
	 * minute or numeric day of month is out of range
	 */
	public static String getCronExpression(Schedule schedule) {
		Validate.notNull(schedule, "A schedule must not be null");
		Validate.notNull(schedule.getScheduleType(), "A schedule type must not be null");
		Integer hour = schedule.getHour();
		Integer minute = schedule.getMinute();
		// Checked before the type branches, so a bad time fails even for an unknown type.
		Validate.isTrue(hour != null && hour.intValue() >= 0 && hour.intValue() <= 23,
			"The hour of a schedule must be between 0 and 23: " + hour);
		Validate.isTrue(minute != null && minute.intValue() >= 0 && minute.intValue() <= 59,
			"The minute of a schedule must be between 0 and 59: " + minute);

		String type = schedule.getScheduleType().getCode();
		String dayOfMonth = "?";
		String month = "*";
		String dayOfWeek = "?";
		String year = null;

		// Types are matched by lookup code, so any ScheduleType term carrying the same code takes
		// the same branch.
		if (ScheduleType.DAY_OF_WEEK.getCode().equals(type)) {
			dayOfWeek = getDaysOfWeek(schedule.getDaysOfWeek());
		} else if (ScheduleType.DAY_OF_MONTH.getCode().equals(type)) {
			dayOfMonth = getCode(schedule.getDayOfMonth(), "A day of month must not be null");
		} else if (ScheduleType.WEEK_DAY.getCode().equals(type)) {
			dayOfWeek = getWeekDay(schedule);
		} else if (ScheduleType.DAY_OF_QUARTER.getCode().equals(type)) {
			dayOfMonth = getCode(schedule.getDayOfQuarter(), "A day of quarter must not be null");
			// A numeric day of quarter lands in the first month of each quarter, while "L" moves
			// to the last month, so that "L" is the last day of the quarter.
			month = LAST.equals(dayOfMonth) ? "3,6,9,12" : "1,4,7,10";
		} else if (ScheduleType.WEEK_DAY_MONTH.getCode().equals(type)) {
			dayOfWeek = getWeekDay(schedule);
			month = getCode(schedule.getMonth(), "A month must not be null");
		} else if (ScheduleType.MONTH_DAY.getCode().equals(type)) {
			Integer day = schedule.getNumericDayOfMonth();
			// Only the range 1 to 31 is checked, not whether the chosen month has that day.
			Validate.isTrue(day != null && day.intValue() >= 1 && day.intValue() <= 31,
				"The numeric day of month must be between 1 and 31: " + day);
			dayOfMonth = day.toString();
			month = getCode(schedule.getMonth(), "A month must not be null");
		} else if (ScheduleType.DATE.getCode().equals(type)) {
			Validate.notNull(schedule.getInternalDateToGenerate(), "A date to generate must not be null");
			TimeZone timeZone = schedule.getInternalDateToGenerateTimeZone();
			// Reading the fields in the date's own zone keeps the calendar day as picked there; in
			// another zone, an instant near midnight could fall on the day before or after.
			Calendar date = Calendar.getInstance((timeZone != null) ? timeZone : TimeZone.getDefault());
			date.setTime(schedule.getInternalDateToGenerate());
			dayOfMonth = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
			// Calendar.MONTH counts from 0 while cron months run from 1 to 12: July is 6, and 6 +
			// 1 gives 7.
			month = String.valueOf(date.get(Calendar.MONTH) + 1);
			// The year field is what limits the expression to a single firing.
			year = String.valueOf(date.get(Calendar.YEAR));
		} else {
			throw new IllegalArgumentException("Unknown schedule type: " + type);
		}

		// Example: WEEK_DAY_MONTH with hour 6, minute 30, month 1, week 1 and day 2 gives "0 30 6
		// ? 1 2#1".
		StringBuilder cron = new StringBuilder("0 ");
		cron.append(minute).append(" ").append(hour).append(" ").append(dayOfMonth).append(" ").append(month)
			.append(" ").append(dayOfWeek);
		if (year != null) {
			cron.append(" ").append(year);
		}
		return cron.toString();
	}

	/**
	 * The days of week in week order, e.g. "2,4,6".
	 */
	private static String getDaysOfWeek(Set<DayOfWeek> days) {
		Validate.isTrue(days != null && !days.isEmpty(), "A weekly schedule needs at least one day of week");
		StringBuilder result = new StringBuilder();
		// The days are copied into a TreeSet so they follow DayOfWeek's natural order, whatever
		// the order of the given set.
		for (DayOfWeek day : new TreeSet<DayOfWeek>(days)) {
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(day.getCode());
		}
		return result.toString();
	}

	/**
	 * The day of week in a week of month, e.g. "2#2", or "6L" for the last Friday.
	 */
	private static String getWeekDay(Schedule schedule) {
		String day = getCode(schedule.getDayOfWeek(), "A day of week must not be null");
		String week = getCode(schedule.getWeekOfMonth(), "A week of month must not be null");
		// Week "L" uses the Quartz suffix form, so day 6 gives "6L"; any other week uses "#", so
		// day 2 in week 3 gives "2#3".
		return LAST.equals(week) ? day + LAST : day + "#" + week;
	}

	private static String getCode(Lookup term, String message) {
		// A null term fails with the caller's message, which names the field the schedule type
		// needed.
		Validate.notNull(term, message);
		return term.getCode();
	}
}
