/*
 * ServiceException subtype that WorkflowServiceImpl throws around any runtime failure of a jBPM
 * call, keeping that failure as the cause.
 */
package gov.va.med.fw.service.bpm;

import gov.va.med.fw.service.ServiceException;

/**
 * Thrown when a workflow process cannot be started, advanced, cancelled or read.
 */
public class WorkflowException extends ServiceException {

	private static final long serialVersionUID = -2018663417458937105L;

	public WorkflowException(String message, Throwable cause) {
		super(message, cause);
	}
}
