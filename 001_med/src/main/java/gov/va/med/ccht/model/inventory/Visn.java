/*
 * Keyed VISN entity that exposes only its name, through a getter with no setter in this class.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A Veterans Integrated Service Network (row of the VISN table).
 */
public class Visn extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 4943960117440457544L;

	private String name;

	public String getName() {
		return name;
	}
}
