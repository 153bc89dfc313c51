package gov.va.med.fw.security;

import org.springframework.security.Authentication;

/**
 * An authentication that carries the framework's user principal and knows whether the login
 * completed. Only a logged-in object is accepted as the current user.
 */
public interface AuthenticationObject extends Authentication {

	/**
	 * @return true once the authentication provider has accepted the credentials
	 */
	public boolean isLoggedIn();

	/**
	 * @return the authenticated user's principal
	 */
	public UserPrincipal getUserPrincipal();
}
