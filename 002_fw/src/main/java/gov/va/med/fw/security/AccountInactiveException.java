/*
 * JAAS AccountException signalling a login attempt by an inactive account; the constructor only
 * passes the message on to the superclass.
 */
package gov.va.med.fw.security;

import javax.security.auth.login.AccountException;

/**
 * Thrown when an inactive account attempts to log in.
 */
public class AccountInactiveException extends AccountException {
	private static final long serialVersionUID = -6011523466239712474L;

	public AccountInactiveException(String msg) {
		super(msg);
	}
}
