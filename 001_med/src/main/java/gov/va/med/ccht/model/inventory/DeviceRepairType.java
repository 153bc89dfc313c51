/*
 * Lookup type for device repair types. All of its behavior comes from AbstractLookup, and
 * Hibernate caches its rows as read-only.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Handles types of repairs related to devices.
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@SuppressWarnings("unused")
public class DeviceRepairType extends AbstractLookup {

	private static final long serialVersionUID = -6218098575512331284L;

}
