/*
 * Maps person entries to LdapPerson through personMapper, which every lookup and search uses. For
 * each person the mapper runs a second search for the group entries that name the person's full DN
 * as a member, and keeps their cn values. Searches start at the template base, with a filter built
 * from the person object class plus any criteria. authenticate does not use the template's own
 * connection; it opens and closes a context bound with the given DN and password.
 */
package gov.va.med.fw.persistent.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;

import javax.naming.directory.DirContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.ldap.AuthenticationException;
import org.springframework.ldap.NameNotFoundException;
import org.springframework.ldap.core.ContextMapper;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.filter.LikeFilter;
import org.springframework.ldap.support.LdapUtils;

/**
 * Person entries of an Active Directory style directory (object class person, account name in
 * sAMAccountName) through Spring LDAP. A person's groups are the group entries that list the
 * person's distinguished name as a member.
 */
public class LdapPersonDaoImpl implements LdapPersonDao {

	private LdapTemplate ldapTemplate;

	private final ContextMapper personMapper = new ContextMapper() {
		public Object mapFromContext(Object ctx) {
			DirContextOperations entry = (DirContextOperations) ctx;
			LdapPerson person = new LdapPerson();
			// The full DN comes from getNameInNamespace, not the relative name, and the group
			// search below matches it against member values.
			person.setDn(entry.getNameInNamespace());
			person.setTelephoneNumber(entry.getStringAttribute("telephoneNumber"));
			person.setEmail(entry.getStringAttribute("mail"));
			// This is one extra search per mapped person, so findAll issues as many group searches
			// as it finds persons.
			AndFilter groupFilter = new AndFilter().and(new EqualsFilter("objectclass", "group")).and(
					new EqualsFilter("member", person.getDn()));
			person.getGroups().addAll(ldapTemplate.search("", groupFilter.encode(), new ContextMapper() {
				public Object mapFromContext(Object group) {
					// Only each group's cn is kept, as the person's group name.
					return ((DirContextOperations) group).getStringAttribute("cn");
				}
			}));
			return person;
		}
	};

	public void setLdapTemplate(LdapTemplate ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}

	public LdapPerson findByDistinguishedName(String dn) {
		try {
			// Full DNs are made relative to the template base first, as LdapGroupDaoImpl does for
			// groups.
			return (LdapPerson) ldapTemplate.lookup(LdapGroupDaoImpl.relativeName(ldapTemplate, dn), personMapper);
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	public List findAll() {
		return search(personFilter());
	}

	/**
	 * Matches the account name and the last name exactly and the first name as a pattern ('*'
	 * for any characters); criteria left empty are not applied.
	 */
	public List find(SearchCriteria criteria) {
		AndFilter filter = personFilter();
		// Each non-empty criterion narrows the AND filter. With none set, the result is the same
		// as findAll.
		if (StringUtils.isNotEmpty(criteria.getSAMAccountName())) {
			filter.and(new EqualsFilter("sAMAccountName", criteria.getSAMAccountName()));
		}
		if (StringUtils.isNotEmpty(criteria.getLastName())) {
			filter.and(new EqualsFilter("sn", criteria.getLastName()));
		}
		if (StringUtils.isNotEmpty(criteria.getFirstName())) {
			// LikeFilter keeps '*' as a wildcard, so "Jo*" matches every given name that starts
			// with Jo.
			filter.and(new LikeFilter("givenName", criteria.getFirstName()));
		}
		return search(filter);
	}

	public LdapPerson findBySamAccountName(String sAMAccountName) {
		List persons = search(personFilter().and(new EqualsFilter("sAMAccountName", sAMAccountName)));
		// When several entries share the account name, the first one returned is used.
		return persons.isEmpty() ? null : (LdapPerson) persons.get(0);
	}

	/**
	 * A refused bind gives false; a directory that cannot be reached throws
	 * org.springframework.ldap.CommunicationException.
	 */
	public boolean authenticate(String userDn, String password) {
		DirContext ctx = null;
		try {
			// Getting a context with the user's DN and password performs the bind; the context is
			// not otherwise used.
			ctx = ldapTemplate.getContextSource().getContext(userDn, password);
			return true;
		} catch (AuthenticationException e) {
			// Spring reports a refused bind as AuthenticationException.
			return false;
		} finally {
			// Runs on every path. ctx is still null when getContext threw, and
			// LdapUtils.closeContext skips a null context.
			LdapUtils.closeContext(ctx);
		}
	}

	private AndFilter personFilter() {
		return new AndFilter().and(new EqualsFilter("objectclass", "person"));
	}

	private List search(AndFilter filter) {
		return ldapTemplate.search("", filter.encode(), personMapper);
	}
}
