/*
 * Extends AbstractLookup with the set of permissions that guard one report.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.security.Permission;

import java.util.Set;

/**
 * A report of the standard report catalogue. The code identifies the report (and its template);
 * a user may run the report when granted any one of its permissions. The permission set is
 * filled by the mapping (field access).
 */
public class StandardReport extends AbstractLookup {

	private static final long serialVersionUID = -6825411772438985974L;

	/**
	 * There is no setter; the field holds whatever set the mapping put in it.
	 */
	private Set<Permission> permissions;

	/**
	 * @return the permissions that allow running this report; null or empty means nobody may
	 */
	public Set<Permission> getPermissions() {
		return permissions;
	}
}
