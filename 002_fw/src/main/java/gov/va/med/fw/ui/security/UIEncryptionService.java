package gov.va.med.fw.ui.security;

import gov.va.med.fw.security.EncryptionServiceException;

import javax.servlet.http.HttpServletRequest;

/**
 * Decrypts the request values that pages send encrypted. It is the Spring bean
 * "encryptionService" used by the DecryptionFilter.
 */
public interface UIEncryptionService {

	/**
	 * @return whether request values are encrypted; when false the filter passes requests on as
	 *         they are
	 */
	boolean isEncryptionEnabled();

	/**
	 * Decrypts a value sent with the request, with the key of the user's session (the request
	 * is a KeyCache that holds it).
	 * 
	 * @param request the request the value came with
	 * @param cipherText the encrypted value
	 * @return the plain text
	 * @throws EncryptionServiceException if the value cannot be decrypted
	 */
	String decrypt(HttpServletRequest request, String cipherText) throws EncryptionServiceException;

	/**
	 * @return the character encoding of decrypted query strings when the request names none
	 */
	String getDefaultCharacterEncoding();

	/**
	 * @return the URL the user is forwarded to when a request cannot be decrypted
	 */
	String getEncryptionErrorUrl();
}
