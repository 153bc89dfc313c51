package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A person entry of the directory. Besides the groups the person belongs to, it carries the
 * group changes to apply: groups to leave and groups to join, each by distinguished name.
 */
public class LdapPerson implements Serializable {

	private static final long serialVersionUID = -4119604339127618212L;

	private String dn;
	private String telephoneNumber;
	private String email;
	private List<String> groups = new ArrayList<String>();
	private List<String> newGroups = new ArrayList<String>();
	private List<String> deletedGroups = new ArrayList<String>();

	/**
	 * @return the distinguished name of the entry
	 */
	public String getDn() {
		return dn;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * @return the names of the groups the person belongs to
	 */
	public List<String> getGroups() {
		return groups;
	}

	/**
	 * @return the distinguished names of the groups the person is to join
	 */
	public List<String> getNewGroups() {
		return newGroups;
	}

	/**
	 * @return the distinguished names of the groups the person is to leave
	 */
	public List<String> getDeletedGroups() {
		return deletedGroups;
	}
}
