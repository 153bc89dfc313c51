/*
 * Sends one object as a JMS message to a queue described by a configured QueueDescriptor, trying
 * the descriptor's provider URLs in order until one yields a connection and session. The session
 * is transacted only when the superclass reports no support for distributed transactions. A sender
 * for that provider's queue gets the requested delivery mode, priority and time to live. The
 * message is built by the inherited createJMSMessageByType and sent, and the sender, session and
 * connection are closed in a finally block.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceConfigurationException;
import gov.va.med.fw.service.ServiceException;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jms.DeliveryMode;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.springframework.jms.support.JmsUtils;

public class QueueMessageProducerService extends AbstractMessageProducerService implements QueueMessageProducer {
	
	
	private static final long serialVersionUID = 2808696406833332275L;

	private QueueDescriptor descriptor = null;
	
	public QueueDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(QueueDescriptor descriptor) {
		this.descriptor = descriptor;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Failing at startup keeps send from ever running without a descriptor.
		if (descriptor == null) {
			throw new ServiceConfigurationException("Required JMS descriptor property needs to be configured");
		}
	}
	
	@Override
	public void send(Object object, Properties properties) throws ServiceException {
		// The short form sends persistently with the JMS default priority and time to live.
		send(object, properties, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
	}

	
	@Override
	public void send(Object object, Properties properties, int deliveryMode, int priority, long timeToLive) throws ServiceException {
		
		// Properties must be non-empty; a null object or null or empty properties is rejected
		// before any connection is opened.
		if (object == null || properties == null || properties.isEmpty())
			throw new ServiceConfigurationException("Invalid message and properties");
		
		QueueConnection connection = null;
		QueueSession session = null;
		
		// JMS ignores the acknowledge mode on a transacted session, so AUTO_ACKNOWLEDGE only
		// matters when distributed transactions are supported.
		boolean transactedJMSSession = !super.isSupportsDistributedTransactions();
		int sessionAckMode = javax.jms.Session.AUTO_ACKNOWLEDGE;
		
		// ok get our list of providers that will accept messages
		List providerURLs = descriptor.getProviderURLs();
		Iterator itr = providerURLs.iterator();
		String providerURL = null;
		while (itr.hasNext()) {
			// try each provider url in turn until a session is established
			providerURL = (String) itr.next();
			if (logger.isDebugEnabled()) {
				logger.debug("Connecting to JMS server at: " + providerURL);
			}
			try {
				connection = descriptor.createQueueConnection(providerURL);
				session = descriptor.createQueueSession(connection, transactedJMSSession, sessionAckMode);
				break;
			} catch (ServiceException e) {
				logger.error("Unable to establish JMS connectivity to " + providerURL + " due to exception: " , e);
				// Partly opened resources are closed before the next URL is tried; with URLs A, B
				// and C, a failure on A falls back to B, and only a failure on C is rethrown.
				JmsUtils.closeSession(session);
				session = null;
				JmsUtils.closeConnection(connection);
				connection = null;
				if (itr.hasNext()) {
					logger.error("...Attempting fallback to lower priority providerURL");
				} else {
					throw e;
				}
			}
		}
		
		QueueSender sender = null;
		try {
			// providerURL still holds the URL whose connection succeeded, so the queue is resolved
			// on that same provider.
			sender = session.createSender(descriptor.getQueue(providerURL));

			sender.setDeliveryMode(deliveryMode);
            sender.setPriority(priority);
            sender.setTimeToLive(timeToLive);	
            
            // by default, make sure the timestamp is always set (True = not set)
            sender.setDisableMessageTimestamp(false);
            
			// by default, make sure the message ID is always set (True = not set)
			sender.setDisableMessageID(false);
            
            
            Message jmsMessage = createJMSMessageByType(session, object, properties);
            sender.send(jmsMessage);
		} catch (MessageFormatException e) {
			throw new JMSServiceException("Invalid meessage format.", e);
		} catch (InvalidDestinationException e) {
			throw new JMSServiceException("Invalid message queue.", e);
		} catch (JMSException e) {
			throw new JMSServiceException("Failed to send a meessage.", e);
		} catch (UnsupportedOperationException e) {
			throw new JMSServiceException("Missing a valid queue.", e);
		}  finally {
			JmsUtils.closeMessageProducer(sender);
			sender = null;
            close(session);
            session = null;
            JmsUtils.closeConnection(connection);
            connection = null;
		}	
	}
}
