/*
 * Keyed entity holding only an application's name, which is read through its getter; permissions
 * refer to it.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * An application that owns roles and permissions.
 */
public class Application extends AbstractKeyedEntity {

	private static final long serialVersionUID = 7203480245911398437L;

	private String applicationName;

	public String getApplicationName() {
		return applicationName;
	}
}
