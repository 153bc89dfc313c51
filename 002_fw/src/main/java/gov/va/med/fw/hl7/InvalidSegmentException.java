/*
 * Checked exception for segment text or parts that do not form a valid segment.
 */
package gov.va.med.fw.hl7;

/**
 * Raised when the text or the parts of an HL7 segment do not make a valid segment.
 */
public class InvalidSegmentException extends Exception {

	private static final long serialVersionUID = 4826130578113302764L;

	public InvalidSegmentException(String message) {
		super(message);
	}

	public InvalidSegmentException(String message, Throwable cause) {
		super(message, cause);
	}
}
