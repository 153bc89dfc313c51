package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A week of the month for report schedules that run on a week day of a given week. The name reads
 * well lower-cased in "The second Monday of every month"; the code is the week number, 1 to 5,
 * or "L" for the last week, as Quartz cron writes it (MON#2, MONL).
 */
public class WeekOfMonth extends AbstractLookup {

	private static final long serialVersionUID = -1858597973405608624L;

}
