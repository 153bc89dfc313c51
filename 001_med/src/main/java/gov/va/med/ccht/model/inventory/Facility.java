/*
 * Keyed facility entity that exposes only its name, through a getter with no matching setter in
 * this class.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A facility (row of the Facilities table).
 */
public class Facility extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 5200267671688484286L;

	private String name;

	public String getName() {
		return name;
	}
}
