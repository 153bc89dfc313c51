/*
 * Mutable search form with three text fields that have getters and setters, and four lists that
 * are created empty and exposed only through getters. Criteria are added to the returned lists in
 * place. Nothing here checks which combination of fields has been filled.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Criteria of a user search: an account name, or a last name with an optional first name, or role
 * names optionally narrowed by VISN names, station numbers and vendor names. The lists are never
 * null.
 */
public class SearchCriteria implements Serializable {

	private static final long serialVersionUID = -1263012964727425706L;

	/**
	 * The accessors are named getSAMAccountName and setSAMAccountName, so JavaBeans property
	 * lookup sees the property as SAMAccountName, keeping its capital S.
	 */
	private String sAMAccountName;
	private String lastName;
	private String firstName;
	/**
	 * No setter replaces these four lists, which is what keeps them non-null.
	 */
	private List<String> roles = new ArrayList<String>();
	private List<String> visns = new ArrayList<String>();
	private List<String> stations = new ArrayList<String>();
	private List<String> vendors = new ArrayList<String>();

	/**
	 * @return the account (login) name
	 */
	public String getSAMAccountName() {
		return sAMAccountName;
	}

	/**
	 * @param sAMAccountName the account (login) name
	 */
	public void setSAMAccountName(String sAMAccountName) {
		this.sAMAccountName = sAMAccountName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the role names
	 */
	public List<String> getRoles() {
		// Returns the live list, not a copy.
		return roles;
	}

	/**
	 * @return the VISN names
	 */
	public List<String> getVisns() {
		return visns;
	}

	/**
	 * @return the station numbers
	 */
	public List<String> getStations() {
		return stations;
	}

	/**
	 * @return the vendor names
	 */
	public List<String> getVendors() {
		return vendors;
	}
}
