package gov.va.med.fw.security;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.security.GrantedAuthority;

/**
 * Every Spring principal other than a String must implement this, because the helpers cast to it.
 * getUserCredentials must be non-null for user-name lookups. The time zone is set after
 * authentication, so implementations must allow it to change.
 */
public interface UserPrincipal extends Principal, Serializable {

	/**
     * Gets the given name.
     * 
     * @return The given name
     */
	public String getGivenName();

	/**
     * Gets the middle name.
     * 
     * @return The middle name
     */
	public String getMiddleName();
	
	/**
     * Gets the family name.
     * 
     * @return The family name
     */
	public String getFamilyName();

	/**
	 * Gets the password.
	 * 
	 * @return The password
	 */
	public String getPassword();

    /**
     * Indicates if this is an annoymous user.
     * @return True if the user is annoymous, false if the user is not anonymous.
     */
    public boolean isAnonymous();

	/**
     * Gets the user's authorities,
     * 
     * @return The authorities
     */
	public GrantedAuthority[] getAuthorities();

	/**
     * Gets the user's credentails,
     * 
     * @return The credentials
     */
	public UserCredentials getUserCredentials();

	/**
     * Is the permission granted to this user?.
     * 
     * @param permissionID The permission ID to check
     * @return True if the permission has been granted
     */
	public boolean isPermissionGranted(String permissionID);

	/**
     * Has one of the roles in the colleciton been granted to this user?.
     * 
     * @param roleIDs The roles IDs to check
     * @return True if one of the roles has been granted.
     */
	public boolean isRoleGranted(Collection roleIDs);
	
	/**
	 * Gets the full name.
	 * 
	 * @return The full name
	 */
	public String getFullName();
	
	/**
	 * Is the user inactive?
	 * 
	 * @return True if the user is inactive
	 */
	public boolean isInactive();
	
	/**
	 * Gets the date the user became inactive.
	 * 
	 * @return The inactive date.
	 */
	public Date getInactiveDate();
	
	/**
	 * Gets the username and reason they are not allowed to login.
	 * Message includes username details such as lockout reasons and 
	 * locked until date.
	 * @return message The inactive message.
	 */
	public String getInactiveMessage();

	public boolean isAccountLocked();

	/**
     * Gets the user preference for current TimeZone.
     * 
	 * @return The current time zone
	 */
	public TimeZone getCurrentTimeZone();
	
	/**
     * Sets the user preference for current TimeZone.
     * 
	 * @param currentTimeZone The current TimeZone
	 */
	public void setCurrentTimeZone(TimeZone currentTimeZone);
	
	/**
	 * Get department from userCredentials
	 * @return department
	 */
	public String getDepartment();

	/**
	 * Get title from userCredentials
	 * @return title
	 */
	public String getTitle();

	/**
	 * Get description from userCredentials
	 * @return description
	 */
	public String getDescription();

	/**
	 * Get office from userCredentials
	 * @return office
	 */
	public String getOffice();

	/**
	 * Get telephone number from userCredentials
	 * @return telephoneNumber
	 */
	public String getTelephoneNumber();

	/**
	 * Get email from userCredentials
	 * @return email
	 */
	public String getEmail();

	/**
	 * @return the ldapRoles
	 */
	public Set<String> getLdapRoles();

}
