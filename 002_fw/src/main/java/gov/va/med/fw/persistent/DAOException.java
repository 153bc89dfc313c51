/*
 * Checked data-access failure with a message and, optionally, a cause. The two-argument
 * constructor passes the cause to Exception, which returns it from getCause and shows it in stack
 * traces.
 */
package gov.va.med.fw.persistent;

/**
 * Checked exception thrown by the data access objects. It carries the exception that caused it.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = -3410865325106742318L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
