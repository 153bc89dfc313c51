/*
 * Base failure of message production; catching it also catches JMSServiceException, which extends
 * it for provider errors.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceException;

/**
 * Thrown when a message cannot be produced or delivered to its consumer.
 */
public class MessageProducerException extends ServiceException {

	private static final long serialVersionUID = -6427730518216153052L;

	public MessageProducerException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause so the provider's own error stays visible to
	 * callers.
	 */
	public MessageProducerException(String message, Throwable cause) {
		super(message, cause);
	}
}
