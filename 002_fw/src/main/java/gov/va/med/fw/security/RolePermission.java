/*
 * Keyed entity that pairs one Role with one Permission; each pairing is its own keyed object, so
 * one role can be linked to many permissions.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Links a Role to one of its Permissions.
 */
public class RolePermission extends AbstractKeyedEntity {

	private static final long serialVersionUID = 1853077216472953322L;

	private Role role;
	private Permission permission;

	public void setRole(Role role) {
		this.role = role;
	}

	public Permission getPermission() {
		return permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}
}
