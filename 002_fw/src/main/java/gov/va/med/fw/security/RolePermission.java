package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Links a Role to one of its Permissions. Two links are equal when they join the same role
 * object to equal permissions; the hash uses only the permission, so it stays stable while the
 * link is detached from its role.
 */
public class RolePermission extends AbstractKeyedEntity {

	private static final long serialVersionUID = 1853077216472953322L;

	private Role role;
	private Permission permission;

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Permission getPermission() {
		return permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RolePermission)) {
			return false;
		}
		RolePermission other = (RolePermission) obj;
		return (role == other.getRole()) 
			&& new EqualsBuilder().append(permission, other.getPermission()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(19, 41).append(permission).toHashCode();
	}
}
