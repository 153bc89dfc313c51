/*
 * Unchecked, so it can be thrown from methods that declare no checked exceptions; it keeps only a
 * message, no cause.
 */
package gov.va.med.fw.util;

/**
 * Unchecked exception thrown when a component is configured wrongly, typically from
 * afterPropertiesSet().
 */
public class InvalidConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 6049383862730412578L;

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
