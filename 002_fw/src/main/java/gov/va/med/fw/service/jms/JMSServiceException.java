/*
 * Checked failure of the JMS provider itself, raised by QueueDescriptor when a lookup, connection
 * or session fails, with the cause kept.
 */
package gov.va.med.fw.service.jms;

/**
 * Thrown when the JMS provider fails to connect or to send a message.
 */
public class JMSServiceException extends MessageProducerException {

	private static final long serialVersionUID = 3120934526310984170L;

	public JMSServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
