/*
 * Turns a fire time into one end of a report's date range unless a fixed date is set; every
 * computed result is midnight of the chosen day.
 */
package gov.va.med.ccht.model.report.scheduled;

import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.Validate;

/**
 * One end of the date range a scheduled report covers. Either a fixed date, or a day worked out
 * from each fire time: the first (or, with endOfPeriod, the last) day of the period of the given
 * unit that lies offset units before or after the period holding the fire time. For example, a
 * report of the previous month runs from {MONTH, -1} to {MONTH, -1, endOfPeriod}, and a report of
 * the seven days before the run from {DAY, -7} to {DAY, -1}. Weeks run Sunday to Saturday and
 * days are taken in the zone of TimeZoneUtils.getTimeZone().
 */
public class DateRangeBoundary implements Serializable {

	private static final long serialVersionUID = -327218002073919595L;

	/**
	 * The period a boundary counts in.
	 */
	public enum Unit {
		DAY, WEEK, MONTH, QUARTER, YEAR
	}

	private Date fixedDate;
	private Unit unit = Unit.DAY;
	private int offset;
	private boolean endOfPeriod;

	/**
	 * Works out this boundary for a report that fires at the given time.
	 * 
	 * @param fireTime the time the report is generated
	 * @return the fixed date when one is set, otherwise the start (midnight) of the boundary day
	 */
	public Date calculateDate(Date fireTime) {
		if (fixedDate != null) {
			return fixedDate;
		}
		// Reached only when no fixed date is set, so a fixed boundary accepts a null fire time.
		Validate.notNull(fireTime, "The fire time must not be null");

		// Locale.US makes Sunday the first day of the week, which the WEEK case relies on.
		Calendar cal = Calendar.getInstance(TimeZoneUtils.getTimeZone(), Locale.US);
		cal.setTime(fireTime);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		// Move to the first day of the period holding the fire time, then by whole periods.
		int field = Calendar.DATE;
		int amount = 1;
		switch (unit) {
		case WEEK:
			// A Wednesday has DAY_OF_WEEK 4, and (4 - 1 + 7) % 7 = 3, so the calendar steps back
			// three days to Sunday.
			cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
			amount = 7;
			break;
		case MONTH:
			cal.set(Calendar.DAY_OF_MONTH, 1);
			field = Calendar.MONTH;
			break;
		case QUARTER:
			cal.set(Calendar.DAY_OF_MONTH, 1);
			// Months count from 0, so May (4) becomes 4 - 4 % 3 = 3, which is April, the first
			// month of its quarter.
			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - cal.get(Calendar.MONTH) % 3);
			field = Calendar.MONTH;
			amount = 3;
			break;
		case YEAR:
			cal.set(Calendar.DAY_OF_YEAR, 1);
			field = Calendar.YEAR;
			break;
		default:
			break;
		}
		cal.add(field, offset * amount);
		// One more period less a day gives the period's last day: 1 February plus a month minus a
		// day is 28 or 29 February. For DAY the two steps cancel.
		if (endOfPeriod) {
			cal.add(field, amount);
			cal.add(Calendar.DATE, -1);
		}
		return cal.getTime();
	}
}
