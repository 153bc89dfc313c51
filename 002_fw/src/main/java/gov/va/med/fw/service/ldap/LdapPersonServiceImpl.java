/*
 * Answers person lookups and password checks through an LdapPersonDao, and edits group membership
 * through an LdapGroupDao, both injected by setters. updateGroups applies a person's pending group
 * changes by rewriting each affected group's member list. getGrantedAuthorities serves Spring
 * Security, turning the groups of the person found by account name into authorities.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapGroup;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.ldap.LdapGroupDao;
import gov.va.med.fw.persistent.ldap.LdapPersonDao;

import java.util.Iterator;
import java.util.List;

import org.springframework.ldap.core.DirContextOperations;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;

public class LdapPersonServiceImpl implements LdapPersonService
{
	private LdapPersonDao personDao;
	private LdapGroupDao groupDao;
	
    public LdapPerson findByDistinguishedName(String dn) {
        return personDao.findByDistinguishedName(dn);
    }
    
	public List findAll() {
		return personDao.findAll();
	}
	
	public List find(SearchCriteria criteria) {
		return personDao.find(criteria);
	}

	public LdapPerson findBySamAccountName(String sAMAccountName) {
		return personDao.findBySamAccountName(sAMAccountName);
	}	
	
	public void setPersonDao(LdapPersonDao personDao) {
		this.personDao = personDao;
	}
	
    public void setGroupDao(LdapGroupDao groupDao) {
		this.groupDao = groupDao;
	}

    public boolean authenticate(String userDn, String password) {
    	return personDao.authenticate(userDn, password);
    }
    
    /**
     * Removals run before additions, and each group is fetched, changed in memory and written back
     * by its own update call, so a group named in both lists is written twice, last with the
     * person's DN present; members are matched by DN.
     */
    public void updateGroups(LdapPerson ldapPerson) {
    	//Remove the person from the groups to delete
    	for (Iterator i = ldapPerson.getDeletedGroups().iterator(); i.hasNext();){
    		String cnToRemove = (String)i.next();
    		LdapGroup groupToDelete = groupDao.findByDistinguishedName(cnToRemove);
    		groupToDelete.getMembers().remove(ldapPerson.getDn());
    		groupDao.update(groupToDelete);
    	}
    	
    	//Add the person to the groups to add
    	for (Iterator i = ldapPerson.getNewGroups().iterator(); i.hasNext();){
    		String cnToAdd = (String)i.next();
    		LdapGroup groupToAdd = groupDao.findByDistinguishedName(cnToAdd);
    		groupToAdd.getMembers().add(ldapPerson.getDn());
    		groupDao.update(groupToAdd);
    	}
    	
    }

	/**
	 * Builds one authority per group of the person with the given account name.
	 */
	public GrantedAuthority[] getGrantedAuthorities( DirContextOperations user, String username )
		{
		// Only the account name is used; the directory entry passed in is not read.
		LdapPerson ldapPerson = findBySamAccountName(username);
		if (ldapPerson != null && ldapPerson.getGroups() != null) {
			// Sized to the group count, one authority per entry: groups "A" and "B" give two
			// authorities named "A" and "B", while a missing person or null group list gives an
			// empty array, never null.
			GrantedAuthority[] roles = new GrantedAuthority[ldapPerson.getGroups().size()];
			int location = 0;
			for (Object role : ldapPerson.getGroups()) {
				GrantedAuthorityImpl impl = new GrantedAuthorityImpl((String) role);
				roles[location++] = impl;
			}
			return roles;
		}
		else
			return new GrantedAuthority[]{};
	}
	

}
