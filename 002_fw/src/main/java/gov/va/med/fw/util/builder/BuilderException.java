/*
 * Checked exception that a Builder throws when it cannot build, keeping the message and the
 * underlying cause.
 */
package gov.va.med.fw.util.builder;

/**
 * Thrown when a Builder cannot build its object.
 */
public class BuilderException extends Exception {

	private static final long serialVersionUID = 1858312087437093525L;

	public BuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}
