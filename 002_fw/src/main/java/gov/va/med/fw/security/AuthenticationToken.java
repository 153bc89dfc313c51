/*
 * Spring Security username/password token that also carries the framework's UserPrincipal and a
 * separate logged-in flag. The two-argument constructor builds the unauthenticated request, and
 * the constructor with authorities builds the accepted result. Neither constructor sets the
 * principal or the flag, so whoever accepts the credentials must call setUserPrincipal and
 * setLoggedIn(true) afterwards.
 */
package gov.va.med.fw.security;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * User ID and password authentication request, and, once an authentication provider has
 * accepted it, the authenticated result holding the user principal and granted authorities.
 */
public class AuthenticationToken extends UsernamePasswordAuthenticationToken implements AuthenticationObject {

	private static final long serialVersionUID = -3392845913276508245L;

	private UserPrincipal userPrincipal;
	/**
	 * Stays false until setLoggedIn(true) is called, whatever the inherited authenticated flag
	 * says.
	 */
	private boolean loggedIn = false;

	/**
	 * Creates an authentication request, not yet authenticated.
	 * 
	 * @param principal The user ID
	 * @param credentials The password
	 */
	public AuthenticationToken(Object principal, Object credentials) {
		super(principal, credentials);
	}

	/**
	 * Creates an authenticated token with the granted authorities.
	 * 
	 * @param principal The user ID
	 * @param credentials The password
	 * @param authorities The granted authorities
	 */
	public AuthenticationToken(Object principal, Object credentials, GrantedAuthority[] authorities) {
		super(principal, credentials, authorities);
	}

	public UserPrincipal getUserPrincipal() {
		return userPrincipal;
	}

	public void setUserPrincipal(UserPrincipal userPrincipal) {
		this.userPrincipal = userPrincipal;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}
