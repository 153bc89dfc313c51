package gov.va.med.fw.security;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.config.EnvironmentParamService;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.AccountNotFoundException;
import javax.security.auth.login.CredentialException;
import javax.security.auth.login.LoginException;

import org.springframework.ldap.CommunicationException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.providers.AuthenticationProvider;

/**
  * Implementation of an AuthenticationProvider that specifically supports
  * our {@link AuthenticationToken AuthenticationToken} object.<br>
  * It delegate authentication back to an <code>LdapPersonService</code> and,
  * on failure, it updates the account information in the security
  * datastore by delegating to <code>SecurityService</code>.
  * <p>
  * If authentication is successful, an <code>AuthenticationToken</code> is
  * created and returned.  That Authentication object has a flag
  * which is set indicating authentication was successful.
  * As part of successful processing, the successful login is recorded
  * through the <code>SecurityService</code>.<br>
  *
**/
public class CchtAuthenticationProviderImpl extends AbstractComponent
  implements AuthenticationProvider {

    private LdapPersonService ldapPersonService = null;
    private SecurityService securityService = null;
    private boolean cacheModeAlwaysSupported = false;
    private EnvironmentParamService environmentParamService;

    private String defaultRole = "Default_Role";

    private String subsystemPrefixToCheck = "Login System ";
    private String subsystemSuffixToAdd = "_USER";
	private boolean restrictInactiveUsers = false;


    /**
     * Checks run in a fixed order: account exists, not locked, not inactive (only when
     * restrictInactiveUsers is set), registration approved, then the LDAP password check. An
     * account failing an earlier check never reaches LDAP, so it does not count as a failed login.
     */
    public Authentication authenticate(Authentication auth)
                               throws AuthenticationException {

		// Only AuthenticationToken is handled; any other type falls through to the null return.
		if (auth instanceof AuthenticationToken) {
			AuthenticationToken authToken = (AuthenticationToken)auth;
			//If the AuthenticationToken is "already logged in" simply return it.
			if ( authToken.isLoggedIn() ) {
				// A token already flagged as logged in is returned unchanged, with no account,
				// registration or password recheck.
				return auth;
			}
			// Every exception below, including the LoginException subclasses and LDAP
			// communication errors, ends in the catch at the bottom and is rethrown as
			// AuthenticationServiceException.
			try {
				//get the user object from the security store
				UserPrincipalImpl authUser = (UserPrincipalImpl) securityService.getUser(auth.getName());

				if (authUser == null) {
					throw new AccountNotFoundException("Account Not Found.");
				}

				if (authUser.isAccountLocked()) {
					throw new AccountLockedException("Account locked.");
				}
				// is user inactive?
				if (restrictInactiveUsers && authUser.isInactive()) {
					throw new AccountInactiveException("Account Inactive.");
				}
				
				//only a User can complete login
				User user = (User) authUser;
				//  REGISTRATION ISSUES
				//Todo: remove magic numbers or move to reference data table
				RegistrationStatus regStatus = user.getRegistrationStatus();

                //a missing status or code 3 means denied, code 1 means pending;
                //otherwise the registration is treated as approved
                if (regStatus == null || "3".equalsIgnoreCase(regStatus.getCode())) {
                   // A null status is denied rather than approved, so a user without registration
                   // data cannot log in.
                   throw new RegistrationDeniedException("Registration denied.");
                } else if ("1".equalsIgnoreCase(regStatus.getCode())) {
                   throw new RegistrationPendingException("Registration approval pending.");
                } 
                                                                        
				boolean ldapDown = false;
				//check the password credentials agains the LDAP server.
				try {
					// handleFailedLogin always throws, so a rejected password never falls through
					// to the success path.
					if ( !ldapPersonService.authenticate(authUser.getUserDn(), (String)auth.getCredentials()) ) {
						handleFailedLogin(auth.getName(), null);
					}
				} catch (CommunicationException ce) {
					ldapDown = true;
					logger.error("** LDAP is down; reported exception: " + ce.getMessage());
					// Rethrown after logging; the outer catch wraps it like any other failure.
					throw ce;
				}

				//At this point the user has authenticated.

				authUser.setName( auth.getName().toUpperCase() );
				authUser.setPassword((String)auth.getCredentials() );
				GrantedAuthority[] roles = null;

				//Retrieve the "roles" (i.e. from our perspective: 
				//1. named roles or 
				//2. permissions)
                // then, get the "permissions" for those authorities that are roles, the build the list
                // of authorities, which is used throughout the system.
                
                Set<String> masterRoles = authUser.getCachedRoles();  //retrieve the users saved roles
                // No cached roles yields an empty set, so the default role added below is always
                // present.
                if (masterRoles == null) {
                	masterRoles = new HashSet<String>();
                }                
                if (!masterRoles.contains(defaultRole)) {
                	//ensure the default role is assigned
                	masterRoles.add(defaultRole);
                }
                Set<String>permissions = new HashSet<String>();
                Iterator iter = masterRoles.iterator();
                while (iter.hasNext()) {
                	String roleName = (String) iter.next();
                	// A role unknown to the security service, or one without permissions,
                	// contributes only its own name.
                	Role role = securityService.getRole(roleName);
                	if (role != null && role.getPermissions() != null) {
                		Iterator i = role.getPermissions().iterator();
                		while (i.hasNext()) {
	            			Permission permission = (Permission) i.next();
	            			permissions.add(permission.getName());
	            		}
                	}
                }
                
                //Add the role names themselves as authorities
                permissions.addAll(masterRoles);
                
                //Create additional permissions specific to other subsystems.
                Set<String>transientPermissions = new HashSet<String>();
                // Derived names go into a separate set because adding to permissions while
                // iterating it would throw ConcurrentModificationException. They are not scanned
                // again for the prefix.
                for (String permName : permissions) {
                	if (permName.startsWith(subsystemPrefixToCheck)) {
                		// With the defaults, "Login System ABC" becomes "ABC_USER".
                		transientPermissions.add(permName.substring(subsystemPrefixToCheck.length(), permName.length()) + subsystemSuffixToAdd);
                	}
                }
                
                permissions.addAll(transientPermissions);                
                
                //add the user name
                permissions.add(auth.getName().toUpperCase());
                
             	//create new GrantedAuthority from newly read Permissions
                roles = new GrantedAuthority[permissions.size()];
                // Array order follows HashSet iteration and is unspecified.
                int location=0;
                for (Iterator iter1 = permissions.iterator(); iter1.hasNext(); ) {
                	GrantedAuthorityImpl impl = new GrantedAuthorityImpl((String)iter1.next());
                	roles[location++] = impl;
                }

                // set the user's authorities on the user principal
				authUser.setAuthorities(roles);
                
				//Create a new AuthenticationToken with the required
				//components from the old one, but specify the granted
				//authorities and the user.
                AuthenticationToken result = new AuthenticationToken(
                    authToken.getPrincipal() ,
                    authToken.getCredentials() , roles);
				result.setUserPrincipal(authUser);
                
                // user is logged in
				result.setLoggedIn(true);

				// record the successful login
				updateSuccessFulLogin(authUser, !ldapDown);
				// Failures while recording the login are logged and swallowed in
				// updateSuccessFulLogin, so they never fail an otherwise successful login.
				return result;
			} catch ( Exception e ) {
				// Leaves the incoming token marked not logged in, so reusing it goes through every
				// check again.
				authToken.setLoggedIn(false);
				throw new AuthenticationServiceException(e.getMessage(), e);
			}
        }
        // Under the AuthenticationProvider contract, null means this provider could not handle the
        // token, so other providers may try.
        return null;
    }


    /**
      * Handle the case where authentication failed by updating the failed
      * login attempt counter for the user in the Security Service Datastore.
      * If the account becomes locked, an AccountLockedException is thrown;
      * otherwise a CredentialException is thrown.
      *
     **/
    private void handleFailedLogin(String userName, String failureMessage)
        throws LoginException {
        // AccountLockedException is a LoginException, not a ServiceException, so it escapes this
        // catch. A ServiceException is only logged, and the caller still gets a
        // CredentialException.
        try {
            if ( securityService.updateFailedLogin(userName) ) {
                throw new AccountLockedException("Account locked.");
            }
        } catch (ServiceException se) {
            logger.error("handleFailedLogin encountered a ServiceException:  " + se.getDetailedMessage());            
        }
        if (failureMessage == null) {
        	// Default message when none is supplied; the only caller here always passes null.
        	failureMessage = "Invalid User Id or Password.";
        }
        throw new CredentialException(failureMessage);        
    }


    /**
      * This component supports our
      * {@link AuthenticationToken AuthenticationToken} object.<br>
      *
     **/
    public boolean supports(Class aClass) {
        // Accepts AuthenticationToken and any subclass of it.
        return (AuthenticationToken.class.isAssignableFrom(aClass));
    }


    public LdapPersonService getLdapPersonService() {
        return ldapPersonService;
    }

    public void setLdapPersonService(LdapPersonService ldapPersonService) {
        this.ldapPersonService = ldapPersonService;
    }


    public SecurityService getSecurityService() {
        return securityService;
    }

    public void setSecurityService(SecurityService securityService) {
        this.securityService = securityService;
    }

    public String getDefaultRole() {
		return defaultRole;
	}

	public void setDefaultRole(String defaultRole) {
		this.defaultRole = defaultRole;
	}
	/**
	 * Any ServiceException is logged with the user ID and not rethrown.
	 */
	private void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) {
		try {
			securityService.updateSuccessFulLogin(userPrincipal, updateRoles);
		} catch (ServiceException se) {
			logger.error("updateSuccessFulLogin ServiceException for :"+ userPrincipal.getUserCredentials().getUserID());
			logger.error(se.getDetailedMessage());
		}
	}


	public String getSubsystemPrefixToCheck() {
		return subsystemPrefixToCheck;
	}


	public void setSubsystemPrefixToCheck(String subsystemPrefixToCheck) {
		this.subsystemPrefixToCheck = subsystemPrefixToCheck;
	}


	public String getSubsystemSuffixToAdd() {
		return subsystemSuffixToAdd;
	}


	public void setSubsystemSuffixToAdd(String subsystemSuffixToAdd) {
		this.subsystemSuffixToAdd = subsystemSuffixToAdd;
	}


	public boolean isRestrictInactiveUsers() {
		return restrictInactiveUsers;
	}


	public void setRestrictInactiveUsers(boolean restrictInactiveUsers) {
		this.restrictInactiveUsers = restrictInactiveUsers;
	}


	public boolean isCacheModeAlwaysSupported() {
		return cacheModeAlwaysSupported;
	}


	public void setCacheModeAlwaysSupported(boolean cacheModeAlwaysSupported) {
		this.cacheModeAlwaysSupported = cacheModeAlwaysSupported;
	}


	public EnvironmentParamService getEnvironmentParamService() {
		return environmentParamService;
	}


	public void setEnvironmentParamService(
			EnvironmentParamService environmentParamService) {
		this.environmentParamService = environmentParamService;
	}

}
