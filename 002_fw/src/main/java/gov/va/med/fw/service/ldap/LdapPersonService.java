/*
 * Declares lookups, group membership changes and password checks for directory people, and, by
 * extending Spring Security's LdapAuthoritiesPopulator, also supplies the authorities granted to a
 * user.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;

import org.springframework.security.ldap.LdapAuthoritiesPopulator;

public interface LdapPersonService extends LdapAuthoritiesPopulator
{
	public LdapPerson findByDistinguishedName(String dn);

	List<LdapPerson> find(SearchCriteria criteria);

	public LdapPerson findBySamAccountName(String sAMAccountName);
	
	public List<LdapPerson> findAll();	
	
	public void updateGroups(LdapPerson ldapPerson);
	
	public boolean authenticate(String userDn, String password);
}
