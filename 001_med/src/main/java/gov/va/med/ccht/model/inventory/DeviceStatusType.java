/*
 * Lookup type for device statuses, cached read-only by Hibernate, that also defines the code
 * strings for six statuses.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Lookup for device statuses.
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@SuppressWarnings("unused")
public class DeviceStatusType extends AbstractLookup {

	private static final long serialVersionUID = 1297296701538526143L;
	
	/**
	 * These six three-letter codes are compile-time String constants. Compare them using equals,
	 * not ==.
	 */
	public static final String AVAILABLE = "AVL";
	public static final String ASSIGNED = "ASN";
	public static final String RECYCLE = "RCY";
	public static final String REFURBISHED = "REF";
	public static final String REPAIR = "RPR";
	public static final String DECOMMISSIONED = "DEC";
	
}
