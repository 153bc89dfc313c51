package gov.va.med.fw.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextImpl;
import org.springframework.security.ui.WebAuthenticationDetails;

/**
 * This security context encapsulates user authentication details,  user roles,
 * and user preferences.
 * 
 */
public class SecurityContext extends SecurityContextImpl{
   //audit id max length
	public static final int AUDIT_ID_MAX_LENGTH = 30;
	
	private static final long serialVersionUID = -1823587167685741329L;
	
	//the user details
	private UserPrincipal userPrincipal;
    //the extra details
	private Object details = null;
	//the user roles
	private List roles = new ArrayList();

	/**
     * Create a security context with the supplied user authentication details.
     * 
     * @param userPrincipal The user's authentiction details
     */

	public SecurityContext(UserPrincipal userPrincipal) {
    	// Only this constructor rejects a null principal. Methods that read the principal need it
    	// to be non-null.
    	if(userPrincipal == null)
    		throw new IllegalArgumentException("UserPrincipal can not be NULL.");
		this.userPrincipal = userPrincipal;
	}
    /**
     * Create a security context with the supplied user authentication details and authorities.
     * 
     * @param userPrincipal The user's authentiction details
     * @param authorities The authorities
     * @param details The other details
     */
	public SecurityContext(UserPrincipal userPrincipal, GrantedAuthority[] authorities, Object details) {
		this.userPrincipal = userPrincipal;
		//set details
		this.details = details;
		//set the roles
			if(authorities != null){
			 //set the roles
			 for (int i = 0; i < authorities.length; i++) {
		            // Each authority is stored as its getAuthority string, in array order. A null
		            // array leaves the roles empty.
		            GrantedAuthority authority = authorities[i];
		            roles.add(authority.getAuthority());
		        }
		    }
	}
	
    
	/**
     * Gets the user principal.
     * 
     * @return The <code>UserPrincipal</code>
     * @see UserPrincipal
     */
	public UserPrincipal getUserPrincipal() {
		return userPrincipal;
	}

	/**
     * Gets the user name for auditing purposes.
     * 
     * @param shouldStandardize If true, the ID will be standardized for auditing purposes. 
     * @return The user name
     */
	public String getUserName(boolean shouldStandardize) {
		// A logical ID, when set, takes precedence over the user ID. The principal's credentials
		// must be non-null.
		UserCredentials cred = getUserPrincipal().getUserCredentials();
		String id = (cred.getLogicalID() != null) ? cred.getLogicalID(): cred.getUserID(); 
		return shouldStandardize ? standardizeAuditId(id) : id;
	}
	
	/**
     * Gets the user name.
     * 
     * @return The user name
     */
	public String getUserName() {
		return getUserName(true);
	}
	
	/**
	 * Standardize an ID.
	 * 
	 * @param id The ID to standardize
	 * @return The standardized ID.
	 */
	public static String standardizeAuditId(String id)
	{
		// A 35-character ID becomes its first 30 characters. IDs of 30 characters or fewer, and
		// null, are returned unchanged.
		if((id != null) && (id.length() > AUDIT_ID_MAX_LENGTH))
        	id = id.substring(0,AUDIT_ID_MAX_LENGTH);
		return id;
	}

	
	/**
     * Gets the rolenames for the current user.
     * 
     * @return The roles as strings
     */
	public String[] getRolesAsStrings()
	{
	        return (String[]) roles.toArray(new String[0]);
	}

	/**
     * Determine if the current user is in the specified role.
     * 
     * @param roleName The role name
     * @return  True if the user is in the role, false if they are not
     */
	public boolean isUserInRole(String roleName)
	{
		if(roleName == null)
			return false;
		
		 for(int i =0;i < roles.size(); i++)
		 {
			 // Exact, case-sensitive match against the stored authority strings.
			 if(roleName.equals(roles.get(i)))
				 return true;
		 }
		 return false;
	}
	
	 /**
     * Get the web authentication details.
     * 
     * @return The webauthentication details.
     */
	public WebAuthenticationDetails getWebAuthenticationDetails() {
		// Details of any other type yield null here, although getDetails still returns their
		// string form.
		if(details != null && details instanceof WebAuthenticationDetails)
			return (WebAuthenticationDetails)details;
		else return null;
	}

	 /**
     * Get the details.
     * 
     * @return The details as a string.
     */
	public String getDetails() {
		if(details == null) 
			return null;
		else
			return details.toString();
	}
	
	
	/** 
     * Returns the string for this instance.
     * 
     * @return The name 
     */
	public String toString() {
    	// Returns an empty string rather than null when there is no principal.
    	if(userPrincipal != null)
    		return userPrincipal.getName();
    	else
    		return "";
    }
	
	/**
	 * Changes the logical ID on the credentials object the principal holds. This alters
	 * getUserName for every context built on that principal.
	 */
	public void setLogicalName(String name) {
		this.getUserPrincipal().getUserCredentials().setLogicalID(name);
	}

}
