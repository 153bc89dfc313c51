package gov.va.med.fw.service.jms;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

/**
 * Service for publishing messages directed at a single target or all of the configured queues
 */
public interface MessageProducerService extends Serializable {
	
	/**
	 * Sends message to the target specified in the payload
	 * @param payload The object to be sent
	 * @throws MessageProducerException JMS Error 
	 */
	void send(MessagePayload payload) throws MessageProducerException;
	
	
	/**
	 * Sends message to the target specified in the object
	 * @param payload The object to be sent
	 * @throws MessageProducerException JMS Error 
	 */
	void send(Serializable payload) throws MessageProducerException;
	
	
	/**
	 * Sends message to the target specified in the object
	 * @param payload The object to be sent
	 * @param headerProperties The map of values of header properties to be added to the message
	 * @throws MessageProducerException JMS Error 
	 */
	void send(Serializable payload, Map<String, Serializable> headerProperties) throws MessageProducerException;
	
    /**
     * Sends message to the target specified in the object
     *
     * @param payload The object to be sent
     * @param headerProperties The values of header properties to be added to the message
     * @throws MessageProducerException JMS Error
     */
	void send(Serializable payload, Properties headerProperties) throws MessageProducerException;
	
	
	/**
	 * Sends message to all the configured JMS queues
	 * @param payload The object to be sent
	 * @throws MessageProducerException JMS Error
	 */
	void sendToAll(MessagePayload payload) throws MessageProducerException;
	
	
	/**
	 * Sends message to all the configured JMS queues
	 * @param payload The object to be sent
	 * @throws MessageProducerException JMS Error 
	 */
	void sendToAll(Serializable payload) throws MessageProducerException;
	
	
	/**
	 * Sends message to all the configured JMS queues
	 * @param payload The object to be sent
	 * @param headerProperties The map of values of header properties to be added to the message
	 * @throws MessageProducerException JMS Error 
	 */
	void sendToAll(Serializable payload, Map<String, Serializable> headerProperties) throws MessageProducerException;
	
	/**
	 * Sends message to all the configured JMS queues
	 * @param payload
	 * @param headerProperties
	 * @throws MessageProducerException
	 */
	void sendToAll(Serializable payload, Properties headerProperties) throws MessageProducerException;
}
