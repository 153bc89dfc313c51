/*
 * Contract for creating, updating, deleting and finding directory groups. LdapGroupDaoImpl
 * implements it over Spring LDAP and locates each group by its cn and organizational units.
 */
package gov.va.med.fw.persistent.ldap;

import gov.va.med.fw.model.ldap.LdapGroup;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;

/**
 * Access to the group entries of the directory.
 */
public interface LdapGroupDao {

	/**
	 * In the implementation, the group's cn and units fix the new entry's name.
	 */
	public void create(LdapGroup group);

	/**
	 * Writes the group's members and attributes back to its entry.
	 */
	public void update(LdapGroup group);

	/**
	 * The entry to delete is found from the group's cn and units alone; its members are not
	 * consulted.
	 */
	public void delete(LdapGroup group);

	/**
	 * @return the group with the given distinguished name, or null
	 */
	public LdapGroup findByDistinguishedName(String dn);

	/**
	 * @return every group, as LdapGroup objects
	 */
	public List findAll();

	/**
	 * @return the groups matching the criteria, as LdapGroup objects
	 */
	public List find(SearchCriteria criteria);
}
