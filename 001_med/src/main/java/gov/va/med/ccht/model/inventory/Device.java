/*
 * A named device kind keyed through AbstractKeyedEntity; the name has a getter but no setter in
 * this class.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A kind of home telehealth device (row of the Device table).
 */
public class Device extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 9163300263817415108L;

	private String name;

	public String getName() {
		return name;
	}
}
