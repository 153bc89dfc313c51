/*
 * Declares no members beyond the serial id; the name and the day code described below are the ones
 * inherited from AbstractLookup.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A day of the month a report schedule runs on (Schedule type DAY_OF_MONTH). The name reads well
 * lower-cased in "The first day of every month"; the code is the day number, 1 to 31, or "L"
 * for the last day of the month, as Quartz cron writes it.
 */
public class DayOfMonth extends AbstractLookup {

	private static final long serialVersionUID = -7295067449177515589L;

}
