/*
 * Stateless helper that turns a received JMS message into a plain Java object according to its
 * body type, wrapping any JMSException in BuilderException.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.util.builder.BuilderException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

/**
 * Gets the object carried in the body of a JMS message.
 */
public class WrappedObjectBuilder {

	/**
	 * Returns the object of an ObjectMessage, a Map of the entries of a MapMessage, the text of
	 * a TextMessage and the bytes of a BytesMessage. A null message, or one of any other kind
	 * (which has no body), gives null.
	 * 
	 * @param message the received message
	 * @return the body of the message
	 * @throws BuilderException if the body cannot be read
	 */
	public static Object getWrappedObject(Message message) throws BuilderException {
		try {
			if (message instanceof ObjectMessage) {
				return ((ObjectMessage) message).getObject();
			}
			if (message instanceof MapMessage) {
				MapMessage mapMessage = (MapMessage) message;
				// The entries are copied into a new HashMap, which keeps no fixed order of the
				// names.
				Map<String, Object> map = new HashMap<String, Object>();
				Enumeration names = mapMessage.getMapNames();
				while (names.hasMoreElements()) {
					String name = (String) names.nextElement();
					map.put(name, mapMessage.getObject(name));
				}
				return map;
			}
			if (message instanceof TextMessage) {
				return ((TextMessage) message).getText();
			}
			if (message instanceof BytesMessage) {
				BytesMessage bytesMessage = (BytesMessage) message;
				// reset() switches the body to read mode and rewinds it, so all of it is read even
				// if part was read before.
				bytesMessage.reset();
				// The buffer is sized to the whole body so readBytes fills it in one call; a
				// 512-byte body gives a 512-element array.
				byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
				bytesMessage.readBytes(bytes);
				return bytes;
			}
			return null;
		}
		catch (JMSException e) {
			throw new BuilderException("Unable to get the object wrapped in JMS message", e);
		}
	}
}
