/*
 * Passes each group operation straight to an injected LdapGroupDao, adding no checks or caching of
 * its own. The three-argument create first assembles an LdapGroup from a name, a member set and an
 * OU list, then stores it through the same DAO create as the other overload. The DAO must be set
 * through setGroupDao before any call, since every method dereferences it.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapGroup;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.ldap.LdapGroupDao;

import java.util.List;
import java.util.Set;

public class LdapGroupServiceImpl implements LdapGroupService
{
	private LdapGroupDao groupDao;

	public void setGroupDao(LdapGroupDao groupDao) {
		this.groupDao = groupDao;
	}
		
	public void create(String name, Set members, List ouList)
	{
		LdapGroup group = new LdapGroup();
		group.setCnName(name);
		group.setMembers(members);
		group.setOuList(ouList);
		
		groupDao.create(group);
	}
	
	public void create(LdapGroup group)
	{
		groupDao.create(group);
	}
	
	public void update(LdapGroup group)
	{
		groupDao.update(group);
	}
	
	public void delete(LdapGroup group)
	{
		groupDao.delete(group);
	}
	
	public LdapGroup findByDistinguishedName(String dn)
	{
		return groupDao.findByDistinguishedName(dn);
	}
	
	public List findAll() {
		return groupDao.findAll();
	}
	
	public LdapGroup findByCN(String groupCn)
	{
		return groupDao.findByDistinguishedName(groupCn);
	}

	public List find(SearchCriteria criteria) {
		return groupDao.find(criteria);
	}

	
}
