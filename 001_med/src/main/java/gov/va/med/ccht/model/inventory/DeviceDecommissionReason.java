/*
 * Lookup type for device decommission reasons. All of its behavior comes from AbstractLookup, and
 * Hibernate caches its rows read-only.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Lookup for decommission reasons.
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@SuppressWarnings("unused")
public class DeviceDecommissionReason extends AbstractLookup {

	private static final long serialVersionUID = 8387222698071120574L;

}
