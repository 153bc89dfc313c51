/*
 * Checked DAOException with a message only and no cause.
 */
package gov.va.med.fw.persistent;

/**
 * Thrown when the record asked for does not exist.
 */
public class NoRecordFoundException extends DAOException {

	private static final long serialVersionUID = 2201738846018257432L;

	public NoRecordFoundException(String message) {
		super(message);
	}
}
