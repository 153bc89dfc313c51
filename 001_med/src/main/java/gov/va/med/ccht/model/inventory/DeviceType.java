/*
 * Device type lookup that adds nothing to AbstractLookup beyond its serialization id.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Lookup for the types of devices a facility keeps on hand and needs.
 */
public class DeviceType extends AbstractLookup {

	private static final long serialVersionUID = 195625289600929719L;

}
