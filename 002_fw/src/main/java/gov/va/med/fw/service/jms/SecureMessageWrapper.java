/*
 * Pairs a serializable message body with the sender's credentials so both travel in one
 * ObjectMessage; it serializes only if the payload and UserCredentials do.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.security.UserCredentials;

import java.io.Serializable;

/**
 * Message body that carries the credentials of the user who sent it, so the consumer can run
 * the service under that user instead of anonymously.
 */
public class SecureMessageWrapper implements Serializable {

	private static final long serialVersionUID = -8213385401936487617L;

	private Serializable payload;
	/**
	 * Not transient, so it is serialized along with the payload.
	 */
	private UserCredentials userCredentials;

	/**
	 * @param payload the message body
	 * @param userCredentials the sender's credentials, may be null
	 */
	public SecureMessageWrapper(Serializable payload, UserCredentials userCredentials) {
		this.payload = payload;
		this.userCredentials = userCredentials;
	}

	public Serializable getPayload() {
		return payload;
	}

	public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	/**
	 * The credentials can be replaced after construction, while the payload stays fixed.
	 */
	public void setUserCredentials(UserCredentials userCredentials) {
		this.userCredentials = userCredentials;
	}
}
