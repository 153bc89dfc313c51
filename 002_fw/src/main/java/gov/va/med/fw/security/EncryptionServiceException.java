/*
 * Checked service exception raised when encryption or decryption fails; the two-argument form
 * keeps the underlying failure as its cause.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.service.ServiceException;

/**
 * Thrown when a value cannot be encrypted or decrypted.
 */
public class EncryptionServiceException extends ServiceException {
	private static final long serialVersionUID = 4353197826712530984L;

	public EncryptionServiceException(String message) {
		super(message);
	}

	public EncryptionServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
