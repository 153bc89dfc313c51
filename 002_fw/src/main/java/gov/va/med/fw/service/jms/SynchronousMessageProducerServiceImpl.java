/*
 * Delivers a MessagePayload synchronously instead of through JMS: the payload names a
 * ServiceDescriptor bean, which is fetched from the application context and invoked in the calling
 * thread. The other send overloads all funnel into this path, so the payload must be a
 * MessagePayload and any header properties are not used.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceDescriptor;
import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

public class SynchronousMessageProducerServiceImpl  extends AbstractComponent implements MessageProducerService {

	private static final long serialVersionUID = 3000126742842857458L;

	
	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#send(gov.va.med.fw.service.jms.MessagePayload)
	 */
	@Override
	public void send(MessagePayload payload) throws MessageProducerException {
		// The target bean name comes from the payload itself; the lookup sits outside the try, so
		// a missing bean surfaces as Spring's BeansException rather than MessageProducerException.
		ServiceDescriptor serviceDescriptorForMessageConsumer = (ServiceDescriptor) super.getApplicationContext().getBean(payload.getTargetServiceDescriptor());
		try {
			// Unlike the JMS consumers, which pass false, this invocation passes true as the final
			// argument; a ServiceException is wrapped in MessageProducerException.
			serviceDescriptorForMessageConsumer.invokeService(super.getApplicationContext(), payload, true);
		} catch (ServiceException e) {
			throw new MessageProducerException("Unable to invoke service", e);
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#send(java.io.Serializable)
	 */
	@Override
	public void send(Serializable payload) throws MessageProducerException {
		if (!(payload instanceof MessagePayload)) {
			// A non-MessagePayload argument, including null, fails with an unchecked
			// IllegalArgumentException instead of MessageProducerException.
			throw new IllegalArgumentException("Argument must of type MessagePayload");
		}
		send((MessagePayload) payload);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#send(java.io.Serializable, java.util.Map)
	 */
	@Override
	public void send(Serializable payload, Map<String, Serializable> headerProperties) throws MessageProducerException {
		// Header properties are ignored; the call behaves exactly like send(payload).
		send(payload);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#send(java.io.Serializable, java.util.Properties)
	 */
	@Override
	public void send(Serializable payload, Properties headerProperties) throws MessageProducerException {
		// As with the Map variant, the Properties argument has no effect on delivery.
		send(payload);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#sendToAll(gov.va.med.fw.service.jms.MessagePayload)
	 */
	@Override
	public void sendToAll(MessagePayload payload) throws MessageProducerException {
		throw new MessageProducerException("Unimplemented method!");
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#sendToAll(java.io.Serializable)
	 */
	@Override
	public void sendToAll(Serializable payload) throws MessageProducerException {
		throw new MessageProducerException("Unimplemented method!");
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#sendToAll(java.io.Serializable, java.util.Map)
	 */
	@Override
	public void sendToAll(Serializable payload, Map<String, Serializable> headerProperties) throws MessageProducerException {
		throw new MessageProducerException("Unimplemented method!");
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.jms.MessageProducerService#sendToAll(java.io.Serializable, java.util.Properties)
	 */
	@Override
	public void sendToAll(Serializable payload, Properties headerProperties) throws MessageProducerException {
		throw new MessageProducerException("Unimplemented method!");
	}
}
