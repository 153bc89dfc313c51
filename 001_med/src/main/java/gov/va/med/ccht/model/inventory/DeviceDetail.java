/*
 * Keyed entity for one inventoried device; the serial number can be read here, and this class has
 * no setter to change it.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * One physical device of the inventory, whose status and patient assignment are tracked. The
 * serial number is filled by the mapping.
 */
public class DeviceDetail extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -8442909172266991999L;

	private String serialNumber;

	public String getSerialNumber() {
		return serialNumber;
	}
}
