package gov.va.med.fw.persistent.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;

/**
 * Access to the person entries of the directory.
 */
public interface LdapPersonDao {

	/**
	 * @return the person with the given distinguished name, or null
	 */
	public LdapPerson findByDistinguishedName(String dn);

	/**
	 * @return every person, as LdapPerson objects
	 */
	public List findAll();

	/**
	 * @return the persons matching the criteria, as LdapPerson objects
	 */
	public List find(SearchCriteria criteria);

	/**
	 * @return the person with the given account name, or null
	 */
	public LdapPerson findBySamAccountName(String sAMAccountName);

	/**
	 * Checks a password by binding to the directory as the given entry.
	 * 
	 * @return true when the directory accepts the password
	 */
	public boolean authenticate(String userDn, String password);
}
