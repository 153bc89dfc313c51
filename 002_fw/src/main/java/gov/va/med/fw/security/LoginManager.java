package gov.va.med.fw.security;

import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

/**
 * Logs users in and out of the current thread's security context. Password logins go through
 * the configured authentication manager; anonymous logins carry an optional logical ID that
 * becomes the audit name.
 */
public interface LoginManager {

	/**
	 * Authenticates the credentials and attaches the request's web details.
	 * 
	 * @param httpServletRequest The http request, may be null
	 * @param userCredentials The user credentials used for authentication
	 * @param currentTimeZone The user's time zone, may be null
	 * @throws LoginException If login fails
	 */
	public void login(HttpServletRequest httpServletRequest, UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException;

	/**
	 * Authenticates the credentials and attaches the request's web details.
	 * 
	 * @param httpServletRequest The http request, may be null
	 * @param userCredentials The user credentials used for authentication
	 * @throws LoginException If login fails
	 */
	public void login(HttpServletRequest httpServletRequest, UserCredentials userCredentials) throws LoginException;

	/**
	 * Login without an HttpServletRequest.
	 * 
	 * @param userCredentials The user credentials used for authentication
	 * @throws LoginException If login fails
	 */
	public void login(UserCredentials userCredentials) throws LoginException;

	/**
	 * Login without an HttpServletRequest. Verified credentials are logged in anonymously under
	 * their logical ID (or user ID) without a password check.
	 * 
	 * @param userCredentials The user credentials used for authentication
	 * @param currentTimeZone The user's time zone, may be null
	 * @throws LoginException If login fails
	 */
	public void login(UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException;

	/**
	 * Creates an anonymous user.
	 */
	public void loginAnonymous() throws IllegalStateException;

	/**
	 * Creates an anonymous user with the supplied logical ID.
	 * 
	 * @param logicalID An optional logical ID for this anonymous user
	 */
	public void loginAnonymous(String logicalID) throws IllegalStateException;

	/**
	 * Creates an anonymous user with the supplied logical ID and time zone.
	 * 
	 * @param logicalID An optional logical ID for this anonymous user
	 * @param currentTimeZone The user's time zone, may be null
	 */
	public void loginAnonymous(String logicalID, TimeZone currentTimeZone) throws IllegalStateException;

	/**
	 * Clears the current authentication.
	 */
	public void logout();

	/**
	 * Clears the current authentication and removes the security context kept in the session.
	 * 
	 * @param request The http request
	 */
	public void logout(HttpServletRequest request);
}
