/*
 * Checked exception for messages that cannot be read, with an optional cause.
 */
package gov.va.med.fw.hl7;

/**
 * Raised when a message (an HL7 text or a JMS message) cannot be read: a missing header, bad
 * delimiters, segments that do not parse or a missing message property.
 */
public class InvalidMessageException extends Exception {

	private static final long serialVersionUID = -6318295740362771209L;

	public InvalidMessageException(String message) {
		super(message);
	}

	public InvalidMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
