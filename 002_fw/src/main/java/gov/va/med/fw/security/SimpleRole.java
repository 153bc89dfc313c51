/*
 * Keyed entity carrying only a role's name, read through its getter, for use where the full role
 * is not needed.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A lightweight view of a role (its key and name) for lists, without the permission links.
 */
public class SimpleRole extends AbstractKeyedEntity {

	private static final long serialVersionUID = 2695315810846291367L;

	private String name;

	public String getName() {
		return name;
	}
}
