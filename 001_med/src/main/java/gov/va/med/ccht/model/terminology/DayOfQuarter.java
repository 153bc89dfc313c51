/*
 * Declares no members beyond the serial id; the inherited code and name carry the whole value, in
 * the forms described below.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A day of the quarter a report schedule runs on (Schedule type DAY_OF_QUARTER). The name reads
 * well lower-cased in "The first day of every quarter"; the code is the day number within the
 * first month of the quarter, or "L" for its last day, as Quartz cron writes it.
 */
public class DayOfQuarter extends AbstractLookup {

	private static final long serialVersionUID = -7915715485577907946L;

}
