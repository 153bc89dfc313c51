/*
 * Subclasses open a QueueSession, turn their object into a message with createJMSMessageByType and
 * send it. They then finish with close, which commits a transacted session before closing it. The
 * distributed-transaction flag is only read through its getter here.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.AbstractComponent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.QueueSession;

import org.springframework.jms.support.JmsUtils;

/**
 * Base class of services that build and send JMS messages over their own sessions.
 */
public abstract class AbstractMessageProducerService extends AbstractComponent {

	private static final long serialVersionUID = -4730928356512907312L;

	private boolean supportsDistributedTransactions = false;

	/**
	 * If true, sessions take part in a distributed (container) transaction and are not
	 * transacted locally; otherwise each send runs in a local JMS transaction committed on close.
	 */
	public boolean isSupportsDistributedTransactions() {
		return supportsDistributedTransactions;
	}

	/**
	 * Creates the message that fits the object: a TextMessage for a String, a BytesMessage for
	 * a byte[], a MapMessage for a Map and an ObjectMessage for any other Serializable. Every
	 * property is set on the message as a String property.
	 * 
	 * @throws MessageFormatException if the object is of no supported type
	 */
	protected Message createJMSMessageByType(QueueSession session, Object object, Properties properties) throws JMSException {
		Message message = null;
		// The order matters: String, byte[] and most Maps are Serializable too, so testing
		// Serializable first would turn them all into ObjectMessages.
		if (object instanceof String) {
			message = session.createTextMessage((String) object);
		}
		else if (object instanceof byte[]) {
			BytesMessage bytesMessage = session.createBytesMessage();
			bytesMessage.writeBytes((byte[]) object);
			message = bytesMessage;
		}
		else if (object instanceof Map) {
			MapMessage mapMessage = session.createMapMessage();
			for (Iterator itr = ((Map) object).entrySet().iterator(); itr.hasNext();) {
				Map.Entry entry = (Map.Entry) itr.next();
				// Keys become strings via String.valueOf. A JMS MapMessage accepts only primitive
				// wrappers, String and byte[] as values, so any other value fails with a
				// MessageFormatException.
				mapMessage.setObject(String.valueOf(entry.getKey()), entry.getValue());
			}
			message = mapMessage;
		}
		else if (object instanceof Serializable) {
			message = session.createObjectMessage((Serializable) object);
		}
		else {
			// A null object also lands here and is reported as type null.
			throw new MessageFormatException("Unsupported message object type: "
					+ (object != null ? object.getClass().getName() : null));
		}

		if (properties != null) {
			for (Iterator itr = properties.keySet().iterator(); itr.hasNext();) {
				Object key = itr.next();
				Object value = properties.get(key);
				// Null values are skipped, and other values become strings via toString. keySet
				// holds only keys set directly, not Properties defaults.
				if (value != null) {
					message.setStringProperty(key.toString(), value.toString());
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Created JMS message of type [" + message.getClass().getName() + "] with properties " + properties);
		}
		return message;
	}

	/**
	 * Commits a transacted session, then closes it. Failures are logged, not thrown.
	 */
	protected void close(QueueSession session) {
		if (session == null) {
			return;
		}
		try {
			// Commit before closing, because closing a transacted JMS session rolls back
			// uncommitted sends; commitIfNecessary does nothing for a non-transacted session.
			JmsUtils.commitIfNecessary(session);
		}
		catch (JMSException e) {
			logger.error("Unable to commit JMS session", e);
		}
		finally {
			// In finally so the session is closed even if the commit failed; closeSession itself
			// logs and ignores close errors.
			JmsUtils.closeSession(session);
		}
	}
}
