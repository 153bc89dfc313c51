package gov.va.med.fw.service.jms;

import java.io.Serializable;

/**
 * A message body together with the name of the ServiceDescriptor that consumes it.
 */
public interface MessagePayload extends Serializable {

	/**
	 * @return the bean name of the ServiceDescriptor that handles this payload; it is sent as
	 * the message type
	 */
	public String getTargetServiceDescriptor();

	/**
	 * @return the body to send
	 */
	public Serializable getPayload();
}
