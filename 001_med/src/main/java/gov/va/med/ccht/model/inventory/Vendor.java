package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A device vendor (row of the Vendor table).
 */
public class Vendor extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -8625087164355591063L;

	private String name;

	/**
	 * @return the vendor name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the vendor name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
