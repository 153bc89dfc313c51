/*
 * Translates between LdapGroup objects and group entries. groupName builds an entry's name from
 * the group's cn and ordered ou list, and groupMapper rebuilds that list from an entry, so the two
 * must stay in step. Every name handed to the template is relative to the template's base path;
 * relativeName strips that base from full distinguished names. Searches start at the template base
 * and always filter on object class group.
 */
package gov.va.med.fw.persistent.ldap;

import gov.va.med.fw.model.ldap.LdapGroup;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.ldap.NameNotFoundException;
import org.springframework.ldap.core.ContextMapper;
import org.springframework.ldap.core.DirContextAdapter;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.DistinguishedName;
import org.springframework.ldap.core.LdapRdn;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.BaseLdapPathSource;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.filter.OrFilter;

/**
 * Group entries of an Active Directory style directory (object class group, members' distinguished
 * names in member) through Spring LDAP. A group is named by its cn under its organizational units;
 * a group without units sits under the groups root.
 */
public class LdapGroupDaoImpl implements LdapGroupDao {

	private LdapTemplate ldapTemplate;
	/**
	 * May be a full DN; cnUnderRoot makes it relative to the template base before using it.
	 */
	private String groupsRoot;

	/**
	 * Shared by lookups and searches. It copies the cn and every member DN, then collects the ou
	 * values of the entry's name.
	 */
	private final ContextMapper groupMapper = new ContextMapper() {
		public Object mapFromContext(Object ctx) {
			DirContextOperations entry = (DirContextOperations) ctx;
			LdapGroup group = new LdapGroup();
			group.setCnName(entry.getStringAttribute("cn"));
			String[] members = entry.getStringAttributes("member");
			if (members != null) {
				group.getMembers().addAll(Arrays.asList(members));
			}
			// The cast relies on the template handing back DistinguishedName names.
			DistinguishedName dn = (DistinguishedName) entry.getDn();
			List<String> ouList = new ArrayList<String>();
			// Walks from the most specific RDN toward the root, so ouList[0] is the unit nearest
			// the cn. For example, cn=Admins,ou=Roles,ou=App gives [Roles, App], which groupName
			// turns back into the same name.
			for (int i = dn.size() - 1; i >= 0; i--) {
				LdapRdn rdn = dn.getLdapRdn(i);
				if ("ou".equalsIgnoreCase(rdn.getKey())) {
					ouList.add(rdn.getValue());
				}
			}
			group.setOuList(ouList);
			return group;
		}
	};

	public void setLdapTemplate(LdapTemplate ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}

	/**
	 * @param groupsRoot the distinguished name under which groups named by cn alone are found
	 */
	public void setGroupsRoot(String groupsRoot) {
		this.groupsRoot = groupsRoot;
	}

	public void create(LdapGroup group) {
		// The entry name is relative to the template base, and groupName decides where the entry
		// lands.
		DirContextAdapter entry = new DirContextAdapter(groupName(group));
		// Object classes top and group make the new entry match groupFilter, so find and findAll
		// return it.
		entry.setAttributeValues("objectclass", new String[] { "top", "group" });
		entry.setAttributeValue("cn", group.getCnName());
		// Members are written as their DN strings; an empty member set gives the attribute no
		// values.
		entry.setAttributeValues("member", group.getMembers().toArray());
		ldapTemplate.bind(entry);
	}

	public void update(LdapGroup group) {
		// The stored entry is looked up first so that modifyAttributes can send only the changes
		// made against it. Only the member values are set here, so other stored attributes stay as
		// they are.
		DirContextOperations entry = ldapTemplate.lookupContext(groupName(group));
		entry.setAttributeValues("member", group.getMembers().toArray());
		ldapTemplate.modifyAttributes(entry);
	}

	public void delete(LdapGroup group) {
		ldapTemplate.unbind(groupName(group));
	}

	/**
	 * @param dn the group's distinguished name, or its cn alone for a group under the groups root
	 */
	public LdapGroup findByDistinguishedName(String dn) {
		// A string without '=' is taken as a bare cn under the groups root, so "Admins" becomes
		// cn=Admins under groupsRoot. Anything else is a full DN, trimmed to the template base.
		DistinguishedName name = dn.indexOf('=') < 0 ? cnUnderRoot(dn) : relativeName(ldapTemplate, dn);
		try {
			return (LdapGroup) ldapTemplate.lookup(name, groupMapper);
		} catch (NameNotFoundException e) {
			// A missing entry gives null; any other LDAP failure propagates.
			return null;
		}
	}

	public List findAll() {
		// An empty base searches from the template base, and encode renders the filter as an LDAP
		// filter string.
		return ldapTemplate.search("", groupFilter().encode(), groupMapper);
	}

	/**
	 * @return the groups whose cn is one of the criteria's role names, or every group when no role
	 * is named
	 */
	public List find(SearchCriteria criteria) {
		AndFilter filter = groupFilter();
		// Roles become an OR of cn equalities. Roles A and B give
		// (&(objectclass=group)(|(cn=A)(cn=B))), while an empty role list leaves only the group
		// filter.
		if (!criteria.getRoles().isEmpty()) {
			OrFilter names = new OrFilter();
			for (String role : criteria.getRoles()) {
				names.or(new EqualsFilter("cn", role));
			}
			filter.and(names);
		}
		return ldapTemplate.search("", filter.encode(), groupMapper);
	}

	private AndFilter groupFilter() {
		// A new filter is built on each call, because callers add terms to it.
		return new AndFilter().and(new EqualsFilter("objectclass", "group"));
	}

	private DistinguishedName groupName(LdapGroup group) {
		List<String> ouList = group.getOuList();
		// With no units, the group sits directly under groupsRoot.
		if (ouList == null || ouList.isEmpty()) {
			return cnUnderRoot(group.getCnName());
		}
		DistinguishedName name = new DistinguishedName();
		// Units are added from the last to the first, before the cn. [Roles, App] with cn Admins
		// gives cn=Admins,ou=Roles,ou=App, the mirror image of groupMapper.
		for (int i = ouList.size() - 1; i >= 0; i--) {
			name.add("ou", ouList.get(i));
		}
		name.add("cn", group.getCnName());
		return name;
	}

	private DistinguishedName cnUnderRoot(String cn) {
		DistinguishedName name = relativeName(ldapTemplate, groupsRoot);
		name.add("cn", cn);
		return name;
	}

	/**
	 * @return the distinguished name relative to the directory base the template works in
	 */
	static DistinguishedName relativeName(LdapTemplate ldapTemplate, String dn) {
		DistinguishedName name = new DistinguishedName(dn);
		// The cast requires a context source that implements BaseLdapPathSource.
		DistinguishedName base = ((BaseLdapPathSource) ldapTemplate.getContextSource()).getBaseLdapPath();
		// A DN outside the base is returned unchanged. With base dc=ex,dc=com, the DN
		// cn=G,ou=R,dc=ex,dc=com becomes cn=G,ou=R.
		if (name.startsWith(base)) {
			name.removeFirst(base);
		}
		return name;
	}
}
