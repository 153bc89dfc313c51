/*
 * Adds only an ordering to AbstractLookup. compareTo works on the inherited code strings, so both
 * days need a non-null code, and the order is numeric only while every code stays one character
 * long.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A day of the week for report schedules. The name is shown as is ("Monday"); the code is the day
 * number as Quartz cron writes it, 1 (Sunday) to 7 (Saturday). Days sort by that number, so a
 * sorted set of days runs from Sunday to Saturday.
 */
public class DayOfWeek extends AbstractLookup implements Comparable<DayOfWeek> {

	private static final long serialVersionUID = -6352121255885925386L;

	/**
	 * Compares the codes; the codes are single digits, so this is their numeric order.
	 */
	public int compareTo(DayOfWeek other) {
		return getCode().compareTo(other.getCode());
	}
}
