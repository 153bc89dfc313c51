package gov.va.med.fw.security;

import gov.va.med.fw.model.UserPrincipalImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;

/**
 * Helper class to provide static convenience methods for getting list of permissions granted 
 * to the current operator, and checking the permissions granted.
 *  
 */
public class SecurityContextHelper 
{
		   
	
		/**
		 * Gets the current security context.
		 * @return The security context.
		 * @throws IllegalStateException if the security context is invalid
		 */
		public static SecurityContext getSecurityContext() {
            
			// The holder's context must be a Spring SecurityContext. Otherwise
			// IllegalStateException is thrown.
			if ((SecurityContextHolder.getContext() != null) 
					&& (SecurityContextHolder.getContext() instanceof org.springframework.security.context.SecurityContext)) 
			
			{
				org.springframework.security.context.SecurityContext sc = SecurityContextHolder.getContext();
				//get the user authentication
				Authentication authToken = sc.getAuthentication();
				if (authToken != null) {
					// An AuthenticationObject must be logged in. Each call marks its credentials
					// verified, so passing them later to LoginManager.login(credentials, timeZone)
					// takes the anonymous path instead of a password check.
					if(authToken instanceof AuthenticationObject) {
						AuthenticationObject auth = (AuthenticationObject) authToken;
						if (!auth.isLoggedIn()) {
							throw new IllegalStateException("SecurityContext invalid: Not yet logged in");
						}
						
						auth.getUserPrincipal().getUserCredentials().setVerified(true);
                        return new SecurityContext(auth.getUserPrincipal(), auth.getAuthorities(), auth.getDetails());
					}
					//check for anonymous principals
					Object prin = authToken.getPrincipal();
					// A String principal, from a plain anonymous token, is wrapped in an anonymous
					// UserPrincipalImpl. Any other principal must implement UserPrincipal, or the
					// cast throws ClassCastException.
					if(prin instanceof String) {
						prin = new UserPrincipalImpl((String)prin);
						((UserPrincipalImpl)prin).setAnonymous(true);
					}
					return new SecurityContext((UserPrincipal)prin, authToken.getAuthorities(), null);
				}
				else {
					// With no authentication, this returns a context around an empty principal
					// instead of throwing.
					return new SecurityContext(new UserPrincipalImpl(), null, null);
				}
			}
			else {
				throw new IllegalStateException("SecurityContext invalid: ["+SecurityContextHolder.getContext()+" context]. Probably not yet logged in.");
			}
		}
		
		
		/**
		 * Gets the current security context.
		 * @return The security context.
		 * @throws IllegalStateException if the security context is invalid.
		 */
		public static SecurityContext getSecurityContext(HttpServletRequest request) {

				// The request is not consulted. The result is the same as the no-argument form.
				return getSecurityContext();
		}
	
		
		/**
		 * Get the current user principal.
		 * @return the UserPrincipal for the current user.
		 * @throws IllegalStateException if the security context is invalid.
		 */
		public static UserPrincipal getCurrentUser() { 
			if ((SecurityContextHolder.getContext() != null)
					&& (SecurityContextHolder.getContext() instanceof org.springframework.security.context.SecurityContext))
 
			{
				org.springframework.security.context.SecurityContext sc = SecurityContextHolder.getContext();
				//get the user authentication
				Authentication authToken = sc.getAuthentication();
				if (authToken != null) {
					if(authToken instanceof AuthenticationObject) {
					AuthenticationObject auth = (AuthenticationObject) authToken;
					if (!auth.isLoggedIn()) {
						throw new IllegalStateException("SecurityContext invalid: Not yet logged in");
					}
					
					// Same side effect as getSecurityContext: the credentials are marked verified.
					auth.getUserPrincipal().getUserCredentials().setVerified(true);
                    return auth.getUserPrincipal();
					}
					//check for UserPrincipal
					Object prin = authToken.getPrincipal();
					//check for anonymous without logical ID
					if(prin instanceof String)
						prin = new UserPrincipalImpl((String)prin);
					// Unlike getSecurityContext, a wrapped String principal is not marked
					// anonymous here.
					return (UserPrincipal)prin;
				}
				else {
					// Returns null when there is no authentication, whereas getSecurityContext
					// returns an empty principal.
					return null;
				}
			}
			else {
				throw new IllegalStateException("SecurityContext invalid: ["+SecurityContextHolder.getContext()+" context]. Probably not yet logged in.");
			}
		}
		

		/**
		 * Returns user name associated with the given user principal.
		 *
		 * @param userPrincipal
		 * @return the user name
		 */
		public static String getUserName(UserPrincipal userPrincipal) {
			if(userPrincipal != null)
				return getUserName(userPrincipal.getUserCredentials());
			else 
				return null;
		}
		
		
		/**
		 * Returns the time zone ID of the given user principal.
		 *
		 * @param userPrincipal
		 * @return the user's timezone preference
		 */
		public static String getUserTimeZone(UserPrincipal userPrincipal) {
			if((userPrincipal != null) && (userPrincipal.getCurrentTimeZone() != null))
				return userPrincipal.getCurrentTimeZone().getID();
			else 
				return null;
		}
		
		
		/**
		 * Returns user name associated from UserCredentials.
		 * 
		 * @param cred
		 * @return the user name
		 */
		public static String getUserName(UserCredentials cred) {
			if (cred != null) {
				// The logical ID wins over the user ID, matching
				// SecurityContext.getUserName(false).
				return (cred.getLogicalID() != null) ? cred.getLogicalID() : cred.getUserID();
			}
			else {
				return null;
			}
		}

		/**
		 * Returns user name associated with the current session.
		 *
		 * @return the user name
		 */
		public static String getUserName() {
			// getSecurityContext throws rather than returning null when the holder has no valid
			// context.
			SecurityContext context = getSecurityContext();
			UserPrincipal prin = context != null ? context.getUserPrincipal() : null;
			return getUserName(prin);
		}
		
		/**
		 * Returns the user's TimZone preference if it is set on the current session.
		 *
		 * @return the user's timezone preference
		 */
		public static String getUserTimeZone() {
			SecurityContext context = getSecurityContext();
			UserPrincipal prin = context != null ? context.getUserPrincipal() : null;
			return getUserTimeZone(prin);
		}
	
		/**
		 * Returns a list of Strings, with each String representing a permission (role)
		 * that has been granted to the user currently logged into the application.
		 * @return List of Strings that the user has been granted
		 */
		public static List<String> getGrantedPermissions() {
		
			org.springframework.security.context.SecurityContext context = SecurityContextHolder.getContext();
			if (null == context) {
				// The empty result is immutable. The non-empty result is a fresh ArrayList the
				// caller may modify.
				return Collections.emptyList();
			} 
			
            Authentication currentUser = context.getAuthentication();
            
            if (currentUser == null || currentUser.getAuthorities() == null || currentUser.getAuthorities().length < 1) {
                return Collections.emptyList();
            } else {
            	GrantedAuthority[] authorities = currentUser.getAuthorities();
            	int count = authorities.length;
                List<String> permissions = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    permissions.add(authorities[i].getAuthority());
                }
                return permissions; 
            }
		}
		
		/**
		 * Determines if any of the passed permissions are granted to the current user 
		 * logged into the application.
		 * @param permissions Array of permissions to test
		 * @return true if any of of the permissions exist; false otherwise
		 */
		public static boolean isAnyPermissionGranted(String[] permissions) {
			
			// A null array throws NullPointerException.
			List<String> list = new ArrayList<String>(permissions.length);
			
			for ( int i = 0; i < permissions.length; i++) {
				list.add(permissions[i]);
			}
			return isAnyPermissionGranted(list);
		}
		
		
		/**
		 * Determines if any of the passed permissions are granted to the current user 
		 * logged into the application. 
		 * @param permissions List of permissions to test
		 * @return true if any of of the permissions exist; false otherwise
		 */
		public static boolean isAnyPermissionGranted(List<String> permissions) {
			
			List<String> grantedPermissions = getGrantedPermissions();
			
			// Works on the fresh list from getGrantedPermissions. In the empty case there is
			// nothing to remove, so the immutable list does not throw. Example: granted [A, B],
			// asked [B, C], leaves [B], giving true.
			grantedPermissions.retainAll(permissions);
			
			return (grantedPermissions.size() > 0);
		}
		
		/**
		 * Set the security context used for subsequent calls on the current thread. 
		 * This is usually called at the beginning of Thread.run.
		 * 
		 * @param loginManager The <code>LoginManager</code>
		 * @param userCredentials UserCredentails to use. If null, user will
		 * login anonymously.
		 * @throws LoginException if failed to establish the security context.
		 */
		public static void initSecurityContextOnThread(LoginManager loginManager, UserCredentials userCredentials) throws LoginException {
			initSecurityContextOnThread(loginManager, userCredentials, null);
		}
		
		/**
		 * Set the security context used for subsequent calls on the current thread. 
		 * This is usually called at the beginning of Thread.run.
		 * 
		 * @param loginManager The <code>LoginManager</code>
		 * @param userCredentials UserCredentails to use. If null, user will
		 * login anonymously.
		 * @param currentTimeZone The user's time zone, may be null.
		 * @throws LoginException if failed to establish the security context.
		 */
		public static void initSecurityContextOnThread(LoginManager loginManager, UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException {
			
			//check for anonymous
			if((userCredentials != null) && (userCredentials.isAnonymous()))
				loginManager.loginAnonymous(userCredentials.getLogicalID(), currentTimeZone);
			else
				loginManager.loginAnonymous(null, currentTimeZone); 
			
			
			// An anonymous login always runs first, so anonymous access must be configured or this
			// method throws. Non-anonymous credentials then replace the anonymous authentication
			// with a full login.
			if ((userCredentials != null) && (!userCredentials.isAnonymous())) {
				loginManager.login(userCredentials, currentTimeZone);
			}
		}
}
