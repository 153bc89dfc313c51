/*
 * Login failure for a registration still awaiting approval, thrown by the provider when the status
 * code is 1.
 */
package gov.va.med.fw.security;

import javax.security.auth.login.LoginException;

public class RegistrationPendingException extends LoginException {
    private static final long serialVersionUID = 4477351381878145523L;

    public RegistrationPendingException() {
        super();
    }

    public RegistrationPendingException(String msg) {
        super(msg);
    }

    public RegistrationPendingException(String msg, Throwable cause) {
        // The cause is attached through initCause, since LoginException's constructors take only a
        // message.
        super(msg);
        initCause(cause);
    }
}
