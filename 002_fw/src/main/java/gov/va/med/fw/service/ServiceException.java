/*
 * Root checked exception of the service layer. Subclasses add their own fields, and
 * getDetailedMessage flattens the cause chain into one string.
 */
package gov.va.med.fw.service;

/**
 * Checked exception thrown by the services. It carries the exception that caused it.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 3791606325867004938L;

	public ServiceException(String message) {
		super(message);
	}

	/**
	 * Java sets the message to cause.toString(), or to null when the cause is null.
	 */
	public ServiceException(Throwable cause) {
		super(cause);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Gives the message of this exception followed by the class and message of every cause in
	 * the chain, one per line.
	 * 
	 * @return the detailed message
	 */
	public String getDetailedMessage() {
		StringBuilder buffer = new StringBuilder();
		// Example: a ServiceException "save failed" caused by an IOException "disk" yields two
		// lines, the second being "Caused by: java.io.IOException: disk". Subclasses print their
		// own class name.
		buffer.append(getClass().getName()).append(": ").append(getMessage());
		// The depth is bounded so that a cyclic cause chain cannot loop forever.
		Throwable cause = getCause();
		for (int depth = 0; cause != null && depth < 20; depth++) {
			buffer.append("\nCaused by: ").append(cause.getClass().getName()).append(": ").append(cause.getMessage());
			cause = cause.getCause();
		}
		return buffer.toString();
	}
}
