/*
 * Message-only ServiceException subtype, so callers can catch schedule failures separately from
 * other service errors.
 */
package gov.va.med.fw.service;

/**
 * Thrown when a schedule cannot be turned into a trigger, for example an invalid cron expression.
 */
public class InvalidScheduleException extends ServiceException {

	private static final long serialVersionUID = 7325130893657286105L;

	public InvalidScheduleException(String message) {
		super(message);
	}
}
