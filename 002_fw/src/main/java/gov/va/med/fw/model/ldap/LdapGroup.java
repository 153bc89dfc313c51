/*
 * Mutable holder for a directory group. Members form a set, so a DN added twice is kept once,
 * while the OU list keeps both its order and any duplicates.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A group entry of the directory: its common name, the organizational units it sits under and
 * the distinguished names of its members.
 */
public class LdapGroup implements Serializable {

	private static final long serialVersionUID = 5912476606327408633L;

	private String cnName;
	/**
	 * Starts empty, not null, but setMembers can replace it with any set, null included.
	 */
	private Set<String> members = new HashSet<String>();
	private List<String> ouList = new ArrayList<String>();

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	/**
	 * @return the distinguished names of the members; changes to the set change the group
	 */
	public Set<String> getMembers() {
		return members;
	}

	public void setMembers(Set<String> members) {
		this.members = members;
	}

	/**
	 * @return the names of the organizational units the group sits under, the nearest first
	 */
	public List<String> getOuList() {
		return ouList;
	}

	/**
	 * Stores the list it is given, not a copy.
	 */
	public void setOuList(List<String> ouList) {
		this.ouList = ouList;
	}
}
