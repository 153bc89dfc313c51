package gov.va.med.fw.security;

import gov.va.med.fw.model.UserPrincipalImpl;

import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.ui.WebAuthenticationDetails;
import org.springframework.security.userdetails.memory.UserAttribute;

/**
 * Manager responsible for the user login process. This class is responsible 
 * for logging in and logging out the user and considering creating an anonymous user.
 * 
 * To setup the anonymous user, set the anonymousKey and anonymousUserAttribute 
 * properties.
 * 
 */
public class LoginManagerImpl implements InitializingBean, LoginManager 
{
    /**
     * Shared logger; the login failure handler decides at which level failures are written.
     */
    protected transient Log log = LogFactory.getLog(getClass());

    /**
     * Required. afterPropertiesSet rejects a null manager at startup, and both password and
     * anonymous logins go through it.
     */
    private AuthenticationManager authenticationManager;
    
    /**
     * Anonymous logins work only when both anonymousKey and anonymousUserAttribute are set. If
     * either is null, every loginAnonymous variant throws.
     */
    private String anonymousKey;
    //the anonymous details
    private UserAttribute anonymousUserAttribute;

    /**
     * Gets the authentication manager.
     * @return the configured authentication manager
     */
    public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}

    /**
     * Sets the authentication manager.
     * @param authenticationManager the authentication manager
     */
    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

    /**
     * Gets the anonymous key.
     * @return The anonymous key
     */
	public String getAnonymousKey() {
		return anonymousKey;
	}

	/**
	 * Sets the anonymous key.
	 * @param anonymousKey The anonymous key
	 */
	public void setAnonymousKey(String anonymousKey) {
		this.anonymousKey = anonymousKey;
	}

	/**
	 * Gets the anonymous UserAttribute.
	 * @return The user attribute for anonymous users.
	 */
	public UserAttribute getAnonymousUserAttribute() {
		return anonymousUserAttribute;
	}

	/**
	 * Sets the anonymous user attribute.
	 * @param anonymousUserAttribute The user attribute for anonymous users.
	 */
	public void setAnonymousUserAttribute(UserAttribute anonymousUserAttribute) {
		this.anonymousUserAttribute = anonymousUserAttribute;
	}

    /**
     * Invokes <code>AuthenticationManager.authenticate()</code> with the supplied password 
     * and username in order to authenticate the current session.
     * 
     * @param httpServletRequest The http request
     * @param userCredentials The user credentials used for authentication
     * @param currentTimeZone The user's time zone, may be null.
     * @throws LoginException If login fails
     */
    @Override
    public void login(HttpServletRequest httpServletRequest, UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException {
    	// A null credentials object, user ID or password fails here with IllegalArgumentException
    	// before authentication starts. The failure handler does not run, so the current context
    	// is left unchanged.
    	Validate.notNull(userCredentials, "Null UserCredentails not allowed.");
    	Validate.notNull(userCredentials.getUserID(), "Null username not allowed.");
    	Validate.notNull(userCredentials.getPassword(), "Null password not allowed.");
    	doAuthentication(httpServletRequest, userCredentials, currentTimeZone);
    }

    /**
     * Invokes <code>AuthenticationManager.authenticate()</code> with the supplied password 
     * and username in order to authenticate the current session.
     * 
     * @param httpServletRequest The http request
     * @param userCredentials The user credentials used for authentication
     * @throws LoginException If login fails
     */
    @Override
    public void login(HttpServletRequest httpServletRequest, UserCredentials userCredentials) throws LoginException {
    	Validate.notNull(userCredentials, "Null UserCredentails not allowed.");
    	Validate.notNull(userCredentials.getUserID(), "Null username not allowed.");
    	Validate.notNull(userCredentials.getPassword(), "Null password not allowed.");
    	doAuthentication(httpServletRequest, userCredentials, null);
    }

    /**
     * Login without an HttpServletRequest.
     * 
     * @param userCredentials The user credentials used for authentication
     * @throws LoginException If login fails
     */
    @Override
    public void login(UserCredentials userCredentials) throws LoginException {
    	// Uses the time-zone overload with no time zone. No request is available on this path, so
    	// no web details are attached to the authentication.
    	login(userCredentials, null);
    }
    
    /**
     * Initialize a user.
     * 
     * @param userCredentials The user credentials used for authentication
     */
    private void initializeUser(UserCredentials userCredentials) {
    	
    	//check logical id. We need the user's ID in the anonymous case.
    	String id = userCredentials.getLogicalID() != null ? userCredentials.getLogicalID() : userCredentials.getUserID();
    	//login anonymous
    	this.loginAnonymous(id);
    }
    
    
	/**
	 * Create an anonymous user.
	 * 
	 * @throws IllegalArgumentException for anonymous logins when anonymous logins are prohibited
	 */
	@Override
	public void loginAnonymous() throws IllegalStateException {
		this.loginAnonymous(null);
	}

	/**
	 * Create an anonymous user with the supplied logical ID.
	 * This is the most common way to integrate the framework with and existing 
	 * application whose users are already authenticated.  Just use the already 
	 * authenticated user name as the logicalID.
	 * @param logicalID An optional logical ID for this anonymous user. 
	 * @throws IllegalArgumentException for anonymous logins when anonymous logins are prohibited
	 */
	@Override
	public void loginAnonymous(String logicalID) throws IllegalStateException {
		this.loginAnonymous(logicalID, null);
	}
	
	/**
	 * Create an anonymous user with the supplied logical ID.
	 * This is the most common way to integrate the framework with and existing 
	 * application whose users are already authenticated.  Just use the already 
	 * authenticated user name as the logicalID.
	 * @param logicalID An optional logical ID for this anonymous user. 
	 * @param currentTimeZone The user's time zone, may be null.
	 * 
	 * @throws IllegalArgumentException for anonymous logins when anonymous logins are prohibited
	 */
	@Override
	public void loginAnonymous(String logicalID, TimeZone currentTimeZone) throws IllegalStateException {
    	// There is no fallback. Without both anonymous properties configured, the call throws
    	// instead of leaving the context empty.
    	if(allowAnonymous())
    		doAnonymousAuthentication(logicalID, currentTimeZone);
    	else
    		throw new IllegalArgumentException("Anonymous login not allowed.");
	}
	
	/**
	 * Return true if anonymous users are allowed.
	 * 
	 * @return anonymous
	 */
    private boolean allowAnonymous() {
    	// Both values are needed to build the AnonymousAuthenticationToken in
    	// doAnonymousAuthentication.
    	return (anonymousKey != null) && (anonymousUserAttribute != null);
    }

    /**
     * Do the actual authentication.
     * 
     * @param httpServletRequest The http request
     * @param userCredentials The user credentials used for authentication
     * @param currentTimeZone The user's time zone, may be null.
     * 
     * @return The result of authetication.
     * @throws LoginException If login fails
     */
    private AuthenticationToken doAuthentication(HttpServletRequest httpServletRequest, UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException {

    	//create authentication token
    	AuthenticationToken authToken = new AuthenticationToken(userCredentials.getUserID(), userCredentials.getPassword());
        // The manager must return an AuthenticationToken. Any other type throws
        // ClassCastException, which the AuthenticationException handler below does not catch. The
        // time zone is set on the principal before the token is published to the context.
        try {	
        	//call the authentication manager
        	AuthenticationToken result = (AuthenticationToken)this.getAuthenticationManager().authenticate(authToken);
        	//set the user's time zone
        	result.getUserPrincipal().setCurrentTimeZone(currentTimeZone);
        	//handle successful authentication
        	onSuccessfulAuthentication(httpServletRequest, result);
        	return result;
        }catch(AuthenticationException e) {
			// When error logging is enabled, only failures caused by a LoginException are logged.
			// Info logging is used only when error logging is off.
			String errMsg = "Error while authenticating user "+userCredentials.getUserID();
			if (log.isErrorEnabled()){
				String exClassName = e.getCause() != null ? e.getCause().getClass().getName() : null;
				String aEx = LoginException.class.getName();
			
				if (aEx.equals(exClassName)){
					log.error(errMsg, e);
				}
			}else if (log.isInfoEnabled()){
				log.info(errMsg, e);
			}
			//handle unsuccessful authentication
			onUnsuccessfulAuthentication(httpServletRequest, e);
			// The context is cleared before rethrowing. A LoginException cause is rethrown as is,
			// so callers see its message. Any other failure becomes a new LoginException carrying
			// only the exception's toString text.
			if(e.getCause() instanceof LoginException)
				throw (LoginException)e.getCause();
			else
				throw new LoginException(e.toString());
		}
    }
    
    /**
     * Handle unsuccessful authentication.
     * 
     * @param httpServletRequest The http request
     * @param authenticationException The unsuccessful authentication exception.
     * 
     */    
	protected void onUnsuccessfulAuthentication(HttpServletRequest httpServletRequest, AuthenticationException authenticationException) {
		//clear the context
		this.setAcegiSecureContext(null);
	}

	/**
	 * Handle successful authentication.
	 * 
	 * @param httpServletRequest The http request.
	 * @param response The authentication response token.
	 */
    protected void onSuccessfulAuthentication(HttpServletRequest httpServletRequest, AuthenticationToken response) {
        // Web details are attached only when a request exists. They are set before the token is
        // placed in the context.
        if(httpServletRequest != null)
        	setDetails(httpServletRequest, response);
        setAcegiSecureContext(response);
    }
    
    /**
     * Do the authentication for an anonymous user.
     * 
     * @param logicalID The anonymous user's logical id.
     * @param currentTimeZone The user's time zone, may be null.
     *  
     * @return The anonymous authentication
     */
	private Authentication doAnonymousAuthentication(String logicalID, TimeZone currentTimeZone) {
		//create anonymous token
        AnonymousAuthenticationToken token = new AnonymousAuthenticationToken(anonymousKey, anonymousUserAttribute.getPassword(), anonymousUserAttribute.getAuthorities());
		// The same manager must accept the anonymous token. A rejection propagates as
		// AuthenticationException, unlike login, which converts failures to LoginException.
		Authentication result = authenticationManager.authenticate(token);
		//create the anonymous user token
		UserPrincipalImpl anonPrin = new UserPrincipalImpl(result.getName(), (String)result.getCredentials());
		anonPrin.setAnonymous(true);
		anonPrin.setLogicalName(logicalID);
		anonPrin.setCurrentTimeZone(currentTimeZone);
		//set the granted authorities
		result = new AnonymousAuthenticationToken(anonymousKey, anonPrin, result.getAuthorities());
		//set the acegi context
		setAcegiSecureContext(result);
		return result;
	}

	 /**
     * Clears the current authentication.
     */
	@Override
    public void logout() {
		// Only the authentication is cleared. The context object stays in the holder.
		org.springframework.security.context.SecurityContext ctxt = SecurityContextHolder.getContext();
    	if(ctxt != null)
    		ctxt.setAuthentication(null);
    }

	/**
	 * Call the logout method without a request and remove the SPRING_SECURITY_CONTEXT session attribute.
	 * 
	 * @param request The http request
	 * @see LoginManager
	 */
    @Override
	public void logout(HttpServletRequest request) {
		this.logout();
		
		// getSession(false) means logout never creates a session. The request must not be null.
		HttpSession httpSession = request.getSession(false);
		if(httpSession != null)
			httpSession.removeAttribute("SPRING_SECURITY_CONTEXT");
	}
	/**
     * @param authentication
     */
	private void setAcegiSecureContext(Authentication authentication) {
		//check the login context
		if(SecurityContextHolder.getContext() == null) 
		{
			// A new context is created only when the holder has none. Otherwise the existing
			// context is reused.
			try {
			SecurityContextHolder.setContext(generateNewContext());
			}
			catch(Exception e){
				// Any failure creating the context surfaces as IllegalStateException, with the
				// original exception as its cause.
				RuntimeException re =new IllegalStateException("Unable to generateNewContext");
				re.initCause(e);
				throw re;
			}
		}
		//get the context and set the authentication
		org.springframework.security.context.SecurityContext  sc = SecurityContextHolder.getContext();
		// A null authentication clears the current user. This is how failed logins are handled.
		sc.setAuthentication(authentication);
		//set the authentication
		SecurityContextHolder.setContext(sc);
	}

	/**
	 * Protected so subclasses can attach other details. It is called only when a request is
	 * present.
	 */
	protected void setDetails(HttpServletRequest request, AuthenticationToken authRequest) {
        authRequest.setDetails(new WebAuthenticationDetails(request));
    }    
    
    //generate a new security context
	private org.springframework.security.context.SecurityContext generateNewContext() throws Exception {
		return org.springframework.security.context.SecurityContext.class.newInstance();
	}
  
	/**
	 * Fails fast at container startup rather than on the first login.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		if(authenticationManager == null)
			throw new IllegalArgumentException("Missing required property - AuthenticationManager: Must be specified.");
	}

	/**
	 * Verified credentials skip the password check. The user is logged in anonymously under the
	 * logical ID, or under the user ID when no logical ID is set, and the time zone is not passed
	 * on. Unverified credentials are authenticated without a request. A null argument throws
	 * NullPointerException at isVerified.
	 */
	@Override
	public void login(UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException {
		//if credentials are verfied, initialize the user
		if(userCredentials.isVerified())
			initializeUser(userCredentials);
		else	//login regularly
			login(null, userCredentials, currentTimeZone);
		
	}

}
