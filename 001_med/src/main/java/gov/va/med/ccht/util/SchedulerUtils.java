package gov.va.med.ccht.util;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.ScheduleType;
import gov.va.med.fw.model.lookup.Lookup;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Turns a Schedule into a Quartz cron expression ("sec min hour day-of-month month day-of-week
 * [year]"). The time of day comes from the schedule's hour and minute; the days from the fields
 * its schedule type uses:
 * <ul>
 * <li>DAY_OF_WEEK: every week on the days of week, e.g. "0 5 9 ? * MON,WED,FRI"</li>
 * <li>DAY_OF_MONTH: the day of month of every month, e.g. "0 0 6 15 * ?" or "0 0 6 L * ?"</li>
 * <li>WEEK_DAY: the week of month and day of week of every month, e.g. "0 0 6 ? * MON#2" or
 * "0 0 6 ? * FRIL"</li>
 * <li>DAY_OF_QUARTER: the day of quarter, counted in the first month of each quarter, or the last
 * day of each quarter, e.g. "0 0 6 1 1,4,7,10 ?" or "0 0 6 L 3,6,9,12 ?"</li>
 * <li>WEEK_DAY_MONTH: yearly on the week of month and day of week in the month, e.g.
 * "0 0 6 ? JAN MON#1"</li>
 * <li>MONTH_DAY: yearly on the numeric day of month in the month, e.g. "0 0 6 4 JUL ?"</li>
 * <li>DATE: once, on the date to generate as seen in its own time zone, e.g.
 * "0 0 6 4 7 ? 2030"</li>
 * </ul>
 * A day of week, month, day of month, week of month or day of quarter term is read from its name
 * ("Monday", "January", "First", "15th", "Last") and, failing that, from its code ("MON", "JAN",
 * "15", "L", or a number: days of week count from Sunday = 1, months from January = 1).
 */
public class SchedulerUtils {

	/**
	 * the position of a "last" day of month, week of month or day of quarter
	 */
	private static final int LAST = -1;

	private static final String[] DAYS_OF_WEEK = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

	private static final String[] MONTHS = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP",
		"OCT", "NOV", "DEC" };

	private static final String[] ORDINALS = { "first", "second", "third", "fourth", "fifth", "sixth",
		"seventh", "eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth",
		"sixteenth", "seventeenth", "eighteenth", "nineteenth" };

	private SchedulerUtils() {
		super();
	}

	/**
	 * Returns the Quartz cron expression of the schedule.
	 * 
	 * @param schedule the schedule, with its schedule type, hour, minute and the fields of its type
	 * @return the cron expression
	 * @throws IllegalArgumentException if the schedule lacks a field its type needs, or a field holds
	 * a value that cannot be scheduled
	 */
	public static String getCronExpression(Schedule schedule) {
		Validate.notNull(schedule, "A schedule must not be null");
		Validate.notNull(schedule.getScheduleType(), "A schedule type must not be null");
		Integer hour = schedule.getHour();
		Integer minute = schedule.getMinute();
		Validate.isTrue(hour != null && hour.intValue() >= 0 && hour.intValue() <= 23,
			"The hour of a schedule must be between 0 and 23: " + hour);
		Validate.isTrue(minute != null && minute.intValue() >= 0 && minute.intValue() <= 59,
			"The minute of a schedule must be between 0 and 59: " + minute);

		String type = schedule.getScheduleType().getCode();
		String dayOfMonth = "?";
		String month = "*";
		String dayOfWeek = "?";
		String year = null;

		if (ScheduleType.DAY_OF_WEEK.getCode().equals(type)) {
			dayOfWeek = getDaysOfWeek(schedule);
		} else if (ScheduleType.DAY_OF_MONTH.getCode().equals(type)) {
			dayOfMonth = getDayOfMonth(schedule.getDayOfMonth());
		} else if (ScheduleType.WEEK_DAY.getCode().equals(type)) {
			dayOfWeek = getWeekDay(schedule);
		} else if (ScheduleType.DAY_OF_QUARTER.getCode().equals(type)) {
			Validate.notNull(schedule.getDayOfQuarter(), "A day of quarter must not be null");
			int position = getPosition(schedule.getDayOfQuarter());
			if (position == LAST) {
				dayOfMonth = "L";
				month = "3,6,9,12";
			} else {
				Validate.isTrue(position >= 1 && position <= 31,
					"Only a day in the first month of a quarter or the last day can be scheduled: " + position);
				dayOfMonth = String.valueOf(position);
				month = "1,4,7,10";
			}
		} else if (ScheduleType.WEEK_DAY_MONTH.getCode().equals(type)) {
			dayOfWeek = getWeekDay(schedule);
			month = getMonth(schedule.getMonth());
		} else if (ScheduleType.MONTH_DAY.getCode().equals(type)) {
			Integer day = schedule.getNumericDayOfMonth();
			Validate.isTrue(day != null && day.intValue() >= 1 && day.intValue() <= 31,
				"The numeric day of month must be between 1 and 31: " + day);
			dayOfMonth = day.toString();
			month = getMonth(schedule.getMonth());
		} else if (ScheduleType.DATE.getCode().equals(type)) {
			Validate.notNull(schedule.getInternalDateToGenerate(), "A date to generate must not be null");
			TimeZone timeZone = schedule.getInternalDateToGenerateTimeZone();
			Calendar date = Calendar.getInstance((timeZone != null) ? timeZone : TimeZone.getDefault());
			date.setTime(schedule.getInternalDateToGenerate());
			dayOfMonth = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
			month = String.valueOf(date.get(Calendar.MONTH) + 1);
			year = String.valueOf(date.get(Calendar.YEAR));
		} else {
			throw new IllegalArgumentException("Unknown schedule type: " + type);
		}

		StringBuilder cron = new StringBuilder("0 ");
		cron.append(minute).append(" ").append(hour).append(" ").append(dayOfMonth).append(" ").append(month)
			.append(" ").append(dayOfWeek);
		if (year != null) {
			cron.append(" ").append(year);
		}
		return cron.toString();
	}

	/**
	 * The days of week, in week order, e.g. "MON,WED,FRI"; the single day of week when the set is
	 * empty.
	 */
	private static String getDaysOfWeek(Schedule schedule) {
		Set<DayOfWeek> days = schedule.getDaysOfWeek();
		TreeSet<Integer> indexes = new TreeSet<Integer>();
		if (days != null) {
			for (DayOfWeek day : days) {
				if (day != null) {
					indexes.add(Integer.valueOf(getDayOfWeekIndex(day)));
				}
			}
		}
		if (indexes.isEmpty() && schedule.getDayOfWeek() != null) {
			indexes.add(Integer.valueOf(getDayOfWeekIndex(schedule.getDayOfWeek())));
		}
		Validate.isTrue(!indexes.isEmpty(), "A weekly schedule needs at least one day of week");

		StringBuilder result = new StringBuilder();
		for (Integer index : indexes) {
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(DAYS_OF_WEEK[index.intValue()]);
		}
		return result.toString();
	}

	/**
	 * The day of week in a week of month, e.g. "MON#2", or "FRIL" for the last Friday.
	 */
	private static String getWeekDay(Schedule schedule) {
		Validate.notNull(schedule.getDayOfWeek(), "A day of week must not be null");
		Validate.notNull(schedule.getWeekOfMonth(), "A week of month must not be null");
		String day = DAYS_OF_WEEK[getDayOfWeekIndex(schedule.getDayOfWeek())];
		int week = getPosition(schedule.getWeekOfMonth());
		if (week == LAST) {
			return day + "L";
		}
		Validate.isTrue(week >= 1 && week <= 5, "The week of month must be between 1 and 5: " + week);
		return day + "#" + week;
	}

	private static String getDayOfMonth(Lookup dayOfMonth) {
		Validate.notNull(dayOfMonth, "A day of month must not be null");
		int day = getPosition(dayOfMonth);
		if (day == LAST) {
			return "L";
		}
		Validate.isTrue(day >= 1 && day <= 31, "The day of month must be between 1 and 31: " + day);
		return String.valueOf(day);
	}

	private static String getMonth(Lookup month) {
		Validate.notNull(month, "A month must not be null");
		int index = indexOfPrefix(MONTHS, month.getName());
		if (index < 0) {
			index = indexOfPrefix(MONTHS, month.getCode());
		}
		if (index < 0) {
			Integer number = toInteger(month.getCode());
			if (number != null && number.intValue() >= 1 && number.intValue() <= 12) {
				index = number.intValue() - 1;
			}
		}
		Validate.isTrue(index >= 0, "Unknown month: " + month.getCode() + " " + month.getName());
		return MONTHS[index];
	}

	/**
	 * @return the index of the day in DAYS_OF_WEEK
	 */
	private static int getDayOfWeekIndex(Lookup day) {
		int index = indexOfPrefix(DAYS_OF_WEEK, day.getName());
		if (index < 0) {
			index = indexOfPrefix(DAYS_OF_WEEK, day.getCode());
		}
		if (index < 0) {
			Integer number = toInteger(day.getCode());
			if (number != null && number.intValue() >= 1 && number.intValue() <= 7) {
				index = number.intValue() - 1;
			}
		}
		Validate.isTrue(index >= 0, "Unknown day of week: " + day.getCode() + " " + day.getName());
		return index;
	}

	/**
	 * The index of the abbreviation the text starts with ("Monday" gives "MON"), or -1.
	 */
	private static int indexOfPrefix(String[] abbreviations, String text) {
		String value = StringUtils.trimToEmpty(text).toUpperCase();
		for (int i = 0; i < abbreviations.length; i++) {
			if (value.startsWith(abbreviations[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The position a day of month, week of month or day of quarter term stands for: its number, or
	 * LAST.
	 */
	private static int getPosition(Lookup term) {
		Integer position = parsePosition(term.getName());
		if (position == null) {
			position = parsePosition(term.getCode());
		}
		Validate.notNull(position, "Unknown position: " + term.getCode() + " " + term.getName());
		return position.intValue();
	}

	/**
	 * Reads "Last" or "L" as LAST, "15" or "15th" as 15, and ordinal words ("first",
	 * "twenty-third") as their number; anything else as null.
	 */
	private static Integer parsePosition(String text) {
		String value = StringUtils.trimToEmpty(text).toLowerCase();
		if (value.length() == 0) {
			return null;
		}
		if (value.equals("l") || value.startsWith("last")) {
			return Integer.valueOf(LAST);
		}
		String digits = leadingDigits(value);
		if (digits.length() > 0) {
			return Integer.valueOf(digits);
		}
		int position = 0;
		for (String word : value.split("[\\s\\-]+")) {
			if (word.equals("twenty") || word.equals("twentieth")) {
				position += 20;
			} else if (word.equals("thirty") || word.equals("thirtieth")) {
				position += 30;
			} else {
				for (int i = 0; i < ORDINALS.length; i++) {
					if (word.equals(ORDINALS[i])) {
						position += i + 1;
						break;
					}
				}
			}
		}
		return (position > 0) ? Integer.valueOf(position) : null;
	}

	private static String leadingDigits(String value) {
		int end = 0;
		while (end < value.length() && Character.isDigit(value.charAt(end))) {
			end++;
		}
		return value.substring(0, end);
	}

	private static Integer toInteger(String text) {
		String value = StringUtils.trimToEmpty(text);
		return (value.length() > 0 && StringUtils.isNumeric(value)) ? Integer.valueOf(value) : null;
	}
}
