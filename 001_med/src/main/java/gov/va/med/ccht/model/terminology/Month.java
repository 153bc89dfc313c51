/*
 * Declares no members beyond the serial id; the name and month code are inherited from
 * AbstractLookup.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A month of the year for yearly report schedules. The name is shown as is ("January"); the code
 * is the month number, 1 to 12, as Quartz cron writes it.
 */
public class Month extends AbstractLookup {

	private static final long serialVersionUID = 7633871781252627512L;

}
