/*
 * Wraps a JMS Message as the data of an AbstractMetaData and exposes its body, either converted by
 * a MessageConverter or as text. The converter defaults to SimpleMessageConverter102.
 * getTextMessage runs the body through the converter and accepts only byte arrays and strings.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.hl7.builder.AbstractMetaData;

import javax.jms.JMSException;
import javax.jms.Message;

import org.springframework.jms.support.converter.MessageConversionException;
import org.springframework.jms.support.converter.MessageConverter;
import org.springframework.jms.support.converter.SimpleMessageConverter102;

/**
 * The A Meta Data Adaptor wraps JMS Messaging Objects and provides convience methods
 * for retrieving the message and its body.
 */

public class JMSMetaData extends AbstractMetaData {
	private static final long serialVersionUID = 6239636410042628897L;
	private MessageConverter converter = null;

		/**
		 * Instantiates a new jMS meta data.
		 * 
		 * @param data the data
		 */
		public JMSMetaData(Message data) {
			this(data, new SimpleMessageConverter102());
		}

		/**
		 * Instantiates a new jMS meta data.
		 * 
		 * @param data the data
		 * @param converter the converter
		 */
		public JMSMetaData(Message data, MessageConverter converter) {
			super(data);
			this.converter = converter;
		}

    // =========== JMS Provider Specific Methods ===========

	/**
	 * Gets the jMS message body.
	 * 
	 * @return the jMS message body
	 * 
	 * @throws JMSException the JMS exception
	 */
    public Object getJMSMessageBody() throws JMSException {
    	return converter.fromMessage(getJMSMessage());
	}

	public Message getJMSMessage() {
		// The cast holds because both constructors pass a Message to the superclass.
		return (Message) getData();
	}
    
	/**
	 * Gets the text message.
	 * 
	 * @return the text message
	 * 
	 * @throws JMSException the JMS exception
	 */
	public String getTextMessage() throws JMSException {
		return getMessageBody(getJMSMessage());
	}


	/**
	 * Gets the message body.
	 * 
	 * @param message the message
	 * 
	 * @return the message body
	 * 
	 * @throws JMSException the JMS exception
	 */
	protected String getMessageBody(Message message) throws JMSException {

		String text = null;
		// The body is taken from the wrapped message through getJMSMessageBody.
		Object body = getJMSMessageBody();
		
		// Bytes are decoded with the platform default charset, so the text depends on the JVM's
		// encoding setting.
		if (body instanceof byte[]) {
			// Convert to a text string
			text = new String((byte[]) body);
			
		} else if (body instanceof String) {
			text = (String)body;
			
		} else {
			// Any other body type, such as a map or an object, fails with Spring's unchecked
			// MessageConversionException.
			throw new MessageConversionException(
					"Invalid message body to convert to a string");
		}

		return text;
	}
	
}
