/*
 * Decrypts request values for the filter layer: the request, which must be a KeyCache, supplies
 * the session's secret key, a cipher for the key's own algorithm decrypts the Base64-decoded text,
 * and the bytes are read as UTF-8. Encryption is on unless configured off, and the error URL comes
 * from configuration.
 */
package gov.va.med.fw.ui.security;

import gov.va.med.fw.security.EncryptionServiceException;
import gov.va.med.fw.security.KeyCache;
import gov.va.med.fw.service.AbstractComponent;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.servlet.http.HttpServletRequest;

/**
 * Decrypts request values with the secret key kept in the user's session (the request is a
 * KeyCache, see DecryptedRequest), using the key's own algorithm. The cipher text travels Base64
 * encoded, and the plain text is read in the default character encoding.
 */
public class UIEncryptionServiceImpl extends AbstractComponent implements UIEncryptionService {

	private static final long serialVersionUID = 2271650325404834113L;

	private static final String DEFAULT_CHARACTER_ENCODING = "UTF-8";

	private boolean encryptionEnabled = true;
	private String encryptionErrorUrl;

	public String decrypt(HttpServletRequest request, String cipherText) throws EncryptionServiceException {
		// Outside the try, so a request that is not a KeyCache fails with ClassCastException
		// rather than EncryptionServiceException.
		SecretKey key = ((KeyCache) request).getKey();
		try {
			// A new Cipher each call, since Cipher instances hold state and are not shared between
			// threads.
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), DEFAULT_CHARACTER_ENCODING);
		}
		catch (Exception e) {
			throw new EncryptionServiceException("Unable to decrypt a request value", e);
		}
	}

	public boolean isEncryptionEnabled() {
		return encryptionEnabled;
	}

	public void setEncryptionEnabled(boolean encryptionEnabled) {
		this.encryptionEnabled = encryptionEnabled;
	}

	public String getDefaultCharacterEncoding() {
		return DEFAULT_CHARACTER_ENCODING;
	}

	public String getEncryptionErrorUrl() {
		return encryptionErrorUrl;
	}

	public void setEncryptionErrorUrl(String encryptionErrorUrl) {
		this.encryptionErrorUrl = encryptionErrorUrl;
	}
}
