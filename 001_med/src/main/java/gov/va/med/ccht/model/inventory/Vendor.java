/*
 * Keyed vendor entity whose only state of its own is the name, which callers can read but cannot
 * set here.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A device vendor (row of the Vendor table). The name is filled by the mapping.
 */
public class Vendor extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -8625087164355591063L;

	private String name;

	public String getName() {
		return name;
	}
}
