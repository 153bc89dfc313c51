/*
 * Callers fill it through setters before login. hashUserCredentials overwrites the clear password
 * in place with a salted hex digest, so at any moment the object holds either the clear password
 * or its hash, never both.
 */
package gov.va.med.fw.security;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The identity a user logs in with: user ID and password, plus an optional logical ID that, when
 * set, is the name used for auditing. Anonymous credentials carry only a logical ID.
 */
public class UserCredentials implements Serializable {

	private static final long serialVersionUID = -2781590366227043655L;

	private static final String HASH_ALGORITHM = "SHA-256";
	private static final String HASH_ENCODING = "UTF-8";
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private String userID;
	private String password;
	private String logicalID;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean anonymous = false;
	private boolean verified = false;

	public UserCredentials() {
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogicalID() {
		return logicalID;
	}

	public void setLogicalID(String logicalID) {
		this.logicalID = logicalID;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	/**
	 * @return true when these credentials were already checked, so a later login need not
	 * check the password again
	 */
	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * Replaces the clear password with its one-way hash: SHA-256 over the upper-cased user ID,
	 * a colon and the password, written as lower-case hex. A null password is left as is.
	 */
	public void hashUserCredentials() {
		if (password == null) {
			return;
		}
		// Upper-casing makes the digest independent of the user ID's case: "jdoe" and "JDoe" both
		// hash "JDOE:" plus the password, and a null user ID hashes ":" plus the password.
		String salt = (userID != null) ? userID.toUpperCase() : "";
		try {
			MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			// A second call hashes the hex string itself, so the method must run once per clear
			// password; the digest is always 32 bytes.
			byte[] hash = digest.digest((salt + ":" + password).getBytes(HASH_ENCODING));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (int i = 0; i < hash.length; i++) {
				// Each signed byte becomes two hex characters, and the masks keep every index in
				// 0..15. For example, byte -85 (0xAB) gives (-85 >> 4) & 0x0f = 10, which is 'a',
				// and -85 & 0x0f = 11, which is 'b'. The result is therefore 64 characters long.
				hex.append(HEX_DIGITS[(hash[i] >> 4) & 0x0f]).append(HEX_DIGITS[hash[i] & 0x0f]);
			}
			password = hex.toString();
		}
		catch (NoSuchAlgorithmException e) {
			// Both failures become unchecked exceptions with the original kept as the cause, so
			// callers need not handle a checked exception.
			RuntimeException re = new IllegalStateException("Unable to hash user credentials");
			re.initCause(e);
			throw re;
		}
		catch (UnsupportedEncodingException e) {
			RuntimeException re = new IllegalStateException("Unable to hash user credentials");
			re.initCause(e);
			throw re;
		}
	}

	/**
	 * The password is never included.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("userID", userID)
			.append("logicalID", logicalID)
			.append("anonymous", anonymous)
			.append("verified", verified)
			.toString();
	}
}
