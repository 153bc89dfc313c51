/*
 * Keyed entity for one named permission of an application.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A named permission of an application. Roles group permissions through RolePermission links.
 * Two permissions are equal when their names are equal.
 */
public class Permission extends AbstractKeyedEntity {

	private static final long serialVersionUID = -5370231846557150926L;

	private String name;
	private Application application;

	public String getName() {
		return name;
	}

	/**
	 * Key and application are ignored, so same-named permissions of two different applications are
	 * equal, and so are two permissions whose names are both null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Permission)) {
			return false;
		}
		return new EqualsBuilder().append(name, ((Permission) obj).getName()).isEquals();
	}

	/**
	 * Built from the name alone so it stays consistent with equals; a null name gives 17 * 37 =
	 * 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(name).toHashCode();
	}
}
