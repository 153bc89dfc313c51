/*
 * Mutable holder for a directory person, with DN, phone and email, plus three group lists that
 * start empty and have only getters. Callers fill the lists by adding to the lists the getters
 * return.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A person entry of the directory. Besides the groups the person belongs to, it carries the
 * group changes to apply: groups to leave and groups to join.
 */
public class LdapPerson implements Serializable {

	private static final long serialVersionUID = -4119604339127618212L;

	private String dn;
	private String telephoneNumber;
	private String email;
	/**
	 * Each getter returns the field itself, so adding or removing through it changes this object.
	 */
	private List<String> groups = new ArrayList<String>();
	/**
	 * newGroups and deletedGroups are independent of each other and of groups, so nothing here
	 * stops one name from appearing in more than one of them.
	 */
	private List<String> newGroups = new ArrayList<String>();
	private List<String> deletedGroups = new ArrayList<String>();

	/**
	 * @return the distinguished name of the entry
	 */
	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the names (cn) of the groups the person belongs to
	 */
	public List<String> getGroups() {
		return groups;
	}

	/**
	 * @return the groups the person is to join, each by name (cn) or distinguished name
	 */
	public List<String> getNewGroups() {
		return newGroups;
	}

	/**
	 * @return the groups the person is to leave, each by name (cn) or distinguished name
	 */
	public List<String> getDeletedGroups() {
		return deletedGroups;
	}
}
