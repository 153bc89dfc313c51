/*
 * Wraps one non-empty actor name, given directly or taken from a user principal, and treats it as
 * a value: equality, hash and text all come from the name alone.
 */
package gov.va.med.fw.model;

import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;

import java.io.Serializable;

import org.apache.commons.lang.Validate;

/**
 * The actor recorded in an entity's created-by and modified-by audit properties: the name of a
 * user or of a process.
 */
public class AuditInfo implements Serializable {

	private static final long serialVersionUID = -2214735010923871365L;

	/**
	 * Final and checked non-empty by both constructors, so equals and hashCode never meet a null
	 * name.
	 */
	private final String name;

	/**
	 * @param name the actor's name; must not be empty
	 */
	public AuditInfo(String name) {
		Validate.notEmpty(name, "An audit name is required");
		this.name = name;
	}

	/**
	 * Records the user's logical ID when it has one (a process acting for the user), else the
	 * user ID.
	 * 
	 * @param user the acting user
	 * @throws IllegalArgumentException when the user is null or has no name
	 */
	public AuditInfo(UserPrincipal user) {
		Validate.notNull(user, "A user is required");
		String userName = SecurityContextHelper.getUserName(user);
		Validate.notEmpty(userName, "The user has no name to audit");
		this.name = userName;
	}

	public String getName() {
		return name;
	}

	/**
	 * A record built from a name string and one built from a user with that same name are equal.
	 */
	public boolean equals(Object obj) {
		return obj instanceof AuditInfo && name.equals(((AuditInfo) obj).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
