/*
 * Extends AbstractLookup with a single date that ties the holiday name to one observed day.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.Date;

/**
 * A federal holiday: the lookup name names the holiday and activeDate is the day it is observed
 * in a given year (one row per holiday and year). Holidays are queried by the year of activeDate,
 * which the mapping reads and writes directly (field access).
 */
public class FederalHoliday extends AbstractLookup {

	private static final long serialVersionUID = 505724585298840233L;

	/**
	 * There is no setter, so only the mapping sets this field; getActiveDate returns the stored
	 * Date object itself.
	 */
	private Date activeDate;

	public Date getActiveDate() {
		return activeDate;
	}
}
