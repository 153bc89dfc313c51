/*
 * Declares the operations on directory groups: creating one from parts or from a built group,
 * updating, deleting, and looking groups up by distinguished name, common name, criteria or all at
 * once.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapGroup;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;
import java.util.Set;

public interface LdapGroupService
{
	
	public void create(String name, Set members, List ouList);
	public void create(LdapGroup group);
	public void update(LdapGroup group);
	public void delete(LdapGroup group);
	public LdapGroup findByDistinguishedName(String dn);
	public List find(SearchCriteria criteria); 
	public LdapGroup findByCN(String groupCn);
    public List findAll();

}
