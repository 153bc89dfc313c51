/*
 * Role is a named, optionally inactive grouping of permissions for an application, and it serves
 * as a Spring Security authority whose authority string is its name. Permissions are held
 * indirectly as RolePermission link objects in a lazily created set. getPermissions unwraps those
 * links, and setPermissions reconciles them against a requested set. Roles order by name through
 * compareTo.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.springframework.security.GrantedAuthority;

/**
 * Role is the main definition for holding permissions with a group. 
 * 
 */
public class Role extends AbstractKeyedEntity implements GrantedAuthority {

	private static final long serialVersionUID = -4464647987438818049L;
	
		//CISS user role
		public static final String DEFAULT_CISS_APP_ROLE = "CISS_USER";
		//OHRS user role
		public static final String DEFAULT_OHRS_APP_ROLE = "OHRS_USER";
		
		private Application application;	

		private String name;
		private String description;
		private boolean inactive = false;
		private Date inactiveDate = null;
		//the permissions associated with this role
		private Set<RolePermission> internalPermissions = null;

		public Application getApplication() {
			return application;
		}
		public void setApplication(Application application) {
			this.application = application;
		}
		public boolean isInactive() {
			return inactive;
		}
		public void setInactive(boolean inactive) {
			this.inactive = inactive;
		}
		public Date getInactiveDate() {
			return inactiveDate;
		}
		public void setInactiveDate(Date inactiveDate) {
			this.inactiveDate = inactiveDate;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		
		/**
		 * Get the permissions.
		 * @return permissions
		 */
		public Set<Permission> getPermissions() {
			// A new set is built on each call, so changing the returned set does not change the
			// role; use setPermissions instead.
			Set<Permission> permissions = new HashSet<Permission>();
			Iterator i = getInternalPermissions().iterator();
			while (i.hasNext()) {
				permissions.add(((RolePermission)i.next()).getPermission());
			}
			return permissions;
		}
		
		/**
		 * Set the permissions.
		 * @param permissions The permissions.
		 */
		public void setPermissions(Set<Permission> permissions) {
			// Copying the argument means the removals below never touch the caller's set; a null
			// argument throws NullPointerException from addAll.
			Set<Permission> newSet = new HashSet<Permission>();
			newSet.addAll(permissions);

			Map<Permission, RolePermission> oldMap = new HashMap<Permission, RolePermission>();
			Iterator i = getInternalPermissions().iterator();
			while (i.hasNext()) {
				RolePermission rolePermission = (RolePermission) i.next();
				oldMap.put(rolePermission.getPermission(), rolePermission);
			}

			// A link whose permission is still wanted is kept and its permission is dropped from
			// newSet so no second link is made; any other link is removed and detached by clearing
			// its role. Example: old {A,B}, new {B,C} removes A's link, keeps B's, and adds one
			// for C.
			Iterator keyIterator = oldMap.keySet().iterator();
			while (keyIterator.hasNext()) {
				Permission permission = (Permission) keyIterator.next();
				if (newSet.contains(permission)) {
					newSet.remove(permission);
				} else {
					RolePermission delRolePermission = oldMap.get(permission);
					getInternalPermissions().remove(delRolePermission);
					delRolePermission.setRole(null);
				}
			}

			// Only permissions with no existing link reach this loop, and each gets a fresh link
			// back to this role.
			Iterator newIterator = newSet.iterator();
			while (newIterator.hasNext()) {
				Permission permission = (Permission) newIterator.next();
				RolePermission rolePermission = new RolePermission();
				rolePermission.setPermission(permission);
				rolePermission.setRole(this);
				getInternalPermissions().add(rolePermission);
			}
		}
		

		/**
		 * Lazy creation means callers never see a null set, even before any permissions are
		 * assigned.
		 */
		private Set<RolePermission> getInternalPermissions() {
			if (internalPermissions == null) {
				internalPermissions = new HashSet<RolePermission>();
			}
			return internalPermissions;
		}

		private void setInternalPermissions(Set<RolePermission> internalPermissions) {
			this.internalPermissions = internalPermissions;
		}
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		/* (non-Javadoc)
		 * @see org.springframework.security.GrantedAuthority#getAuthority()
		 */
		@Override
		public String getAuthority() {
			// The authority string is the role name, so Role.getAuthority() values are what
			// SecurityContext stores as role names.
			return getName();
		}
		
		/**
		 * Compares roles by name
		 * @param obj Other role to compare
		 * @see java.lang.Comparable#compareTo(Object)
		 */
		public int compareTo(Object obj) {
	    	// A null name sorts first and returns -1 even against another null name; a null or
	    	// non-Role argument returns 0; a target with a null name returns 1.
	    	if (name == null) {
	    		return -1;
	    	} else {
	        if ((obj == null)||(!(Role.class.isAssignableFrom(obj.getClass())))) {
	        		return 0;
	        	} else {
	        		Role target = (Role) obj;
	        		if (target.name == null) {
	        			return 1;
	        		} else {
	        			return this.name.compareTo(target.name);
	        		}
	        	}
	    	}
		}
		
	}
