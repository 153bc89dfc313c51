package gov.va.med.fw.util;

/**
 * Handles an exception raised while processing some input, e.g. a received message.
 */
public interface ExceptionHandler {

	/**
	 * @param exception the exception
	 * @param message a description of the failure
	 * @param input what was being processed when the exception was raised
	 */
	void handleException(Throwable exception, String message, Object input);
}
