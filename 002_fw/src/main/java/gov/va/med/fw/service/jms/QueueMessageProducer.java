package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceException;

import java.util.Properties;

/**
 * Sends an object as a JMS message to a queue, with the given properties set on the message.
 */
public interface QueueMessageProducer {

	/**
	 * Sends with the producer's default delivery mode, priority and time to live.
	 * 
	 * @param object the message body
	 * @param properties the message properties; must not be empty
	 * @throws ServiceException if the message cannot be sent
	 */
	public void send(Object object, Properties properties) throws ServiceException;

	/**
	 * @param object the message body
	 * @param properties the message properties; must not be empty
	 * @param deliveryMode a javax.jms.DeliveryMode value
	 * @param priority the message priority, 0 to 9
	 * @param timeToLive the message lifetime in milliseconds, 0 for no expiry
	 * @throws ServiceException if the message cannot be sent
	 */
	public void send(Object object, Properties properties, int deliveryMode, int priority, long timeToLive) throws ServiceException;
}
