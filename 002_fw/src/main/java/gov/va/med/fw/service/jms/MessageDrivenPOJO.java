/*
 * Receives JMS messages as a Spring-managed listener and routes each one to a service chosen by
 * the message's type property. onMessage reads that property and looks up a ServiceDescriptor bean
 * of that name in the injected application context. It runs the descriptor's builder over a
 * JMSMetaData wrapper of the message, then invokes the service through the injected bean factory.
 * Any failure goes to an exception handler taken from the bean factory and is then rethrown
 * unchecked. Both the context and the factory must be injected before the first message arrives.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.service.ServiceDescriptor;
import gov.va.med.fw.util.ExceptionHandler;
import gov.va.med.fw.util.ExceptionHandlerFactory;
import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class MessageDrivenPOJO implements MessageListener, ApplicationContextAware, BeanFactoryAware  {
	
	protected Log logger = LogFactory.getLog(getClass());
	
	private ApplicationContext applicationContext;
	
	private BeanFactory beanFactory;

	protected String getMessageTypeKey() {
		return "Message_Type";
	}

	protected String getMessageType(Message msg) throws InvalidMessageException {
		String type = null;
		try {
			// JMS returns null when the property is absent, so a message without the type key
			// yields a null type rather than an exception; only a JMSException is converted.
			type = msg.getStringProperty(getMessageTypeKey());
		} catch (JMSException e) {
			throw new InvalidMessageException("Failed to get a message type from a message", e);
		}
		return type;
	}

	protected Object processBuilder(Builder builder, Message jmsMsg) throws IllegalArgumentException, BuilderException {
		if (builder == null || jmsMsg == null) {
			throw new IllegalArgumentException("Missing required parameters (builder/jms message)");
		}
        return builder.build(new JMSMetaData(jmsMsg));		
	}
	
	
	protected void processServiceInvocation(ServiceDescriptor desc, Message message, Object structuredMsg) throws Throwable {
		// The built payload must be Serializable; otherwise the cast throws ClassCastException,
		// which onMessage hands to processException like any other failure.
		desc.invokeService(getBeanFactory(), (Serializable)structuredMsg, false);
    }

    
    protected void processException(Throwable e, Object input) {
        try {
        	BeanFactory factory = getBeanFactory();
            ExceptionHandlerFactory exceptionFactory = (ExceptionHandlerFactory)factory.getBean(ExceptionHandlerFactory.class.getName());
            ExceptionHandler handler = exceptionFactory.getExceptionHandler(e.getClass().getName());
            handler.handleException(e, e.getMessage(), input);
        } catch (Throwable t) {
            if (logger.isDebugEnabled()) {
                logger.debug("Failed to get an exception handler to process exception ", t);
            }
        }		
	}
	

	public void onMessage(Message message) {	
		
		try {
			
			String msgType = getMessageType(message);

			ServiceDescriptor desc = (ServiceDescriptor)getApplicationContext().getBean(msgType, ServiceDescriptor.class);

			Object builtPayload = processBuilder(desc.getBuilder(), message);

			processServiceInvocation(desc, message, builtPayload);
		} catch (Throwable e) {
			processException(e, message);
			
			// Checked exceptions are wrapped because MessageListener.onMessage declares none;
			// rethrowing makes the failure visible to whatever delivered the message.
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				throw new RuntimeException(e);
			}
		}  	
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;		
	}

	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;		
	}

	public BeanFactory getBeanFactory() {
		return this.beanFactory;
	}
	
}
