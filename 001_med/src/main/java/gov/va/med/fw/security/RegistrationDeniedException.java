/*
 * Login failure for a refused registration, thrown by the provider when the registration status is
 * missing or coded 3.
 */
package gov.va.med.fw.security;

import javax.security.auth.login.LoginException;

public class RegistrationDeniedException extends LoginException {
    private static final long serialVersionUID = 2813764745602897295L;

    public RegistrationDeniedException() {
        super();
    }

    public RegistrationDeniedException(String msg) {
        super(msg);
    }

    public RegistrationDeniedException(String msg, Throwable cause) {
        // LoginException has no constructor taking a cause, so initCause attaches it after the
        // message.
        super(msg);
        initCause(cause);
    }
}
