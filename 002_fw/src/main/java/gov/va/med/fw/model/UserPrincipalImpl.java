/*
 * Models a logged-in user. The name, password, anonymous flag and logical name are handed to a
 * credentials object, which is created on demand, while personal, directory and account-state
 * fields sit on this object. Permission checks scan the authorities array set at login, and role
 * checks reuse the permission check for each role name. Account state comes from two dates, and
 * getInactiveMessage turns that state into the text used to refuse a login. buildToString adds the
 * name fields and the directory DN after the inherited id, version and audit values.
 */
package gov.va.med.fw.model;

import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;

import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.security.GrantedAuthority;

/**
 * A user as seen by the security layer. The user name (the principal's name) and the password are
 * kept in the user's credentials, which always exist; the anonymous flag and the logical name
 * live there too.
 * <p>
 * Authorities are the permission and role names granted at login. A user is locked once a lock
 * date is set and inactive from its inactive date on.
 */
public class UserPrincipalImpl extends AbstractVersionedEntity implements UserPrincipal {

	private static final long serialVersionUID = -3048265337213850386L;

	/**
	 * Created up front, and getUserCredentials recreates it if the field is null, so the
	 * delegating accessors never dereference null.
	 */
	private UserCredentials userCredentials = new UserCredentials();
	private String givenName;
	private String middleName;
	private String familyName;
	/**
	 * setAuthorities stores the caller's array without copying it, so later changes to that array
	 * change the results of permission checks.
	 */
	private GrantedAuthority[] authorities;
	private TimeZone currentTimeZone;
	private Date inactiveDate;
	private Date accountLockDate;
	private String userDn;
	private String department;
	private String title;
	private String description;
	private String office;
	private String telephoneNumber;
	private String email;
	/**
	 * Has no initializer, so it is null until assigned, and getLdapRoles returns the field itself.
	 */
	private Set<String> ldapRoles;

	public UserPrincipalImpl() {
	}

	/**
	 * Both name constructors go through setName, so the name is stored in the credentials and not
	 * in a field of this class.
	 */
	public UserPrincipalImpl(String name) {
		setName(name);
	}

	public UserPrincipalImpl(String name, String password) {
		setName(name);
		setPassword(password);
	}

	/**
	 * @return the user ID of the credentials
	 */
	public String getName() {
		return getUserCredentials().getUserID();
	}

	public void setName(String name) {
		getUserCredentials().setUserID(name);
	}

	public String getPassword() {
		return getUserCredentials().getPassword();
	}

	public void setPassword(String password) {
		getUserCredentials().setPassword(password);
	}

	/**
	 * Never null: credentials are created when missing.
	 */
	public UserCredentials getUserCredentials() {
		if (userCredentials == null) {
			userCredentials = new UserCredentials();
		}
		return userCredentials;
	}

	public boolean isAnonymous() {
		return getUserCredentials().isAnonymous();
	}

	public void setAnonymous(boolean anonymous) {
		getUserCredentials().setAnonymous(anonymous);
	}

	/**
	 * Sets the logical ID of the credentials, the name a process acts under. When set it is the
	 * user name reported by the security context.
	 */
	public void setLogicalName(String logicalName) {
		getUserCredentials().setLogicalID(logicalName);
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	/**
	 * Joins the given, middle and family names with single spaces, skipping blank parts, for
	 * example "John Q Public". Without any name part it gives the user name.
	 */
	public String getFullName() {
		StringBuilder buf = new StringBuilder();
		// The parts are read in the fixed order given, middle, family, and each is trimmed before
		// it is appended.
		String[] parts = { givenName, middleName, familyName };
		for (int i = 0; i < parts.length; i++) {
			if (StringUtils.isNotBlank(parts[i])) {
				// A space is added only before the second or a later part, so there are no leading
				// or doubled spaces. Example: given " John ", middle null and family "Public" give
				// "John Public".
				if (buf.length() > 0) {
					buf.append(' ');
				}
				buf.append(parts[i].trim());
			}
		}
		// When all three parts are blank the result is the user name, which can itself be null.
		return buf.length() > 0 ? buf.toString() : getName();
	}

	public GrantedAuthority[] getAuthorities() {
		return authorities;
	}

	public void setAuthorities(GrantedAuthority[] authorities) {
		this.authorities = authorities;
	}

	/**
	 * @return true when one of the authorities is named permissionID
	 */
	public boolean isPermissionGranted(String permissionID) {
		// A null permission or an authorities array that was never set means nothing is granted,
		// and no exception is thrown.
		if (permissionID == null || authorities == null) {
			return false;
		}
		for (int i = 0; i < authorities.length; i++) {
			// Null entries are skipped, and the match on the authority text is exact and
			// case-sensitive.
			if (authorities[i] != null && permissionID.equals(authorities[i].getAuthority())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Role names are granted as authorities at login, so a role is granted when an authority
	 * carries its name.
	 * 
	 * @return true when at least one of the role names is granted
	 */
	public boolean isRoleGranted(Collection roleIDs) {
		if (roleIDs != null) {
			for (Object roleID : roleIDs) {
				// Each role ID is turned into text with toString, so IDs that are not strings also
				// work. Null entries are skipped, and a null or empty collection gives false.
				if (roleID != null && isPermissionGranted(roleID.toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return true from the inactive date on
	 */
	public boolean isInactive() {
		// Not after now means the inactive date is now or already past. A date of yesterday gives
		// true and a date of tomorrow gives false. The clock is read again on every call.
		return inactiveDate != null && !inactiveDate.after(new Date());
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	/**
	 * @return true once a lock date is set
	 */
	public boolean isAccountLocked() {
		// The date is never compared with the clock, so any non-null date counts as locked, even
		// one in the future.
		return accountLockDate != null;
	}

	public void setAccountLockDate(Date accountLockDate) {
		this.accountLockDate = accountLockDate;
	}

	/**
	 * Tells why the user may not log in: locked (with the lock date) or inactive (with the
	 * inactive date).
	 * 
	 * @return the message, or null when the user is neither locked nor inactive
	 */
	public String getInactiveMessage() {
		// Lock is tested before inactivity, so a user who is both locked and inactive gets the
		// locked message.
		if (isAccountLocked()) {
			// The date is appended through Date.toString, which formats it in the JVM's default
			// time zone.
			return "User " + getName() + " is locked since " + accountLockDate;
		}
		if (isInactive()) {
			return "User " + getName() + " is inactive since " + inactiveDate;
		}
		return null;
	}

	public TimeZone getCurrentTimeZone() {
		return currentTimeZone;
	}

	public void setCurrentTimeZone(TimeZone currentTimeZone) {
		this.currentTimeZone = currentTimeZone;
	}

	/**
	 * @return the distinguished name of the user's directory entry
	 */
	public String getUserDn() {
		return userDn;
	}

	public void setUserDn(String userDn) {
		this.userDn = userDn;
	}

	public String getDepartment() {
		return department;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getOffice() {
		return office;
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
	 * @return the names of the user's directory groups
	 */
	public Set<String> getLdapRoles() {
		return ldapRoles;
	}

	/**
	 * A plain principal has no stored roles; a persistent user gives the names of its roles.
	 * 
	 * @return the names of the roles stored for the user, or null when none are known
	 */
	public Set<String> getCachedRoles() {
		return null;
	}

	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		// The name is read through the credentials. The password is not appended.
		builder.append("name", getName());
		builder.append("givenName", givenName);
		builder.append("middleName", middleName);
		builder.append("familyName", familyName);
		builder.append("anonymous", isAnonymous());
		builder.append("userDn", userDn);
	}
}
