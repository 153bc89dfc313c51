package gov.va.med.fw.security;

import javax.crypto.SecretKey;

/**
 * Holds the secret key used to encrypt and decrypt values exchanged with a client.
 */
public interface KeyCache {

	/**
	 * @return the cached key, or null when none is cached
	 */
	public SecretKey getKey();

	/**
	 * @param key the key to cache
	 */
	public void setKey(SecretKey key);
}
