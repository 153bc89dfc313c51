/*
 * Consumes JMS messages inside an EJB container and dispatches each one to a service selected by
 * its type property, running the call under a security context built from the message.
 * setMessageDrivenContext points Spring's bean factory locator at a selector and key read from
 * JNDI environment entries. The bean factory it yields supplies the ServiceDescriptor, the login
 * manager and the exception handler factory. onMessage builds the payload, derives the caller's
 * credentials and time zone, logs in, invokes the service and logs out if the login succeeded.
 * Failures reach the exception handler and are rethrown only when shouldFailConsumption says so.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.hl7.InvalidMessageException;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.service.ServiceDescriptor;
import gov.va.med.fw.util.ExceptionHandler;
import gov.va.med.fw.util.ExceptionHandlerFactory;
import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import java.io.Serializable;
import java.util.TimeZone;

import javax.ejb.MessageDrivenContext;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.ejb.support.AbstractJmsMessageDrivenBean;

/**
 * A Message Driven Service implemented as a Message Driven Bean. It converts the contents
 * of an incoming JMS message (using a Builder) and passes the structured data to the service
 * described by the message type's ServiceDescriptor.
 */
public class MessageDrivenService extends AbstractJmsMessageDrivenBean {
	private static final long serialVersionUID = 8095918876990648447L;

    /**
	 * Environment entry key used to select an instance of a locator factory on this container.
	 */
	public static final String FACTORY_LOCATOR_SELECTOR = "locatorFactorySelector";
	
	
    /**
     * Environment entry key for the bean factory locator key.
     */	
	public static final String FACTORY_LOCATOR_KEY = "locatorFactoryKey";
	
	protected Log logger = LogFactory.getLog(getClass());

    /**
     * Looked up lazily on first use and then cached for the life of this bean instance.
     */
    private LoginManager loginManager;
    
    
    
    @Override
    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        super.setMessageDrivenContext(ctx);
        // The locator and key are set here because the container calls setMessageDrivenContext
        // before ejbCreate, which is when the Spring superclass loads its bean factory through
        // that locator; a missing environment entry makes getEnvEntry throw and the bean fails to
        // initialise.
        setBeanFactoryLocator(ContextSingletonBeanFactoryLocator.getInstance(getEnvEntry(FACTORY_LOCATOR_SELECTOR)));
        setBeanFactoryLocatorKey(getEnvEntry(FACTORY_LOCATOR_KEY));
    }
    
    
    public void onMessage(Message message) {	
		
		// Set only after authentication succeeds, so the finally block logs out only a caller that
		// was actually logged in.
		boolean isLoggedIn = false;
		
		try {
			// log a warning if the message was not a persistent JMS message
			if (message.getJMSDeliveryMode() == javax.jms.DeliveryMode.NON_PERSISTENT && logger.isWarnEnabled()) {
				logger.warn("Received a non-persistent JMS Message...if a persistent JMS store is configured, advise sending system to set JMSDeliveryMode to DeliveryMode.PERSISTENT");
			}
			
			preProcessMessage(message);
			
			String msgType = getMessageType(message);

			BeanFactory factory = getBeanFactory();
			ServiceDescriptor desc = (ServiceDescriptor)factory.getBean(msgType, ServiceDescriptor.class);
			if (logger.isDebugEnabled()) {
				logger.debug("Got a service descriptor " + desc + " to process message " + msgType);
			}
			Object builtPayload = processBuilder(desc.getBuilder(), message);
			UserCredentials initiater = null;
			// A builder may return a SecureMessageWrapper carrying both the real payload and the
			// caller's credentials; only the unwrapped payload is passed to the service.
			if (builtPayload instanceof SecureMessageWrapper) {
				SecureMessageWrapper secureWrapper = (SecureMessageWrapper) builtPayload;
				builtPayload = secureWrapper.getPayload();
				initiater = secureWrapper.getUserCredentials();
			} else {
				// if we did not get secure wrapper, we will assume anonymous
				initiater = new UserCredentials();
				initiater.setAnonymous(true);
				// The logical ID comes from the Message_Initiater property and is null when that
				// property is absent.
				initiater.setLogicalID(getMessageInitiater(message));
			}
			TimeZone originatingTimeZoneOfMessage = null;
			String id = message.getStringProperty("Message_Initiater_Timezone");
			if (id != null) {
				// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a
				// misspelt zone such as "America/Chicgo" gives GMT rather than an error; without
				// the property the time zone stays null.
				originatingTimeZoneOfMessage = TimeZone.getTimeZone(id);
			}
			processAuthenticate(initiater, originatingTimeZoneOfMessage);
			
			isLoggedIn = true;
			
			processServiceInvocation(desc, message, builtPayload);
		} catch (Throwable e) {
			processException(e, message);
			// By default shouldFailConsumption returns false, so after the handler runs the
			// exception is swallowed and the message counts as consumed; a subclass returning true
			// makes the exception escape as a RuntimeException.
			if (shouldFailConsumption(e)) {
				if (logger.isErrorEnabled()) {
					logger.error("Failed consumption of JMS Message with exception class: " + e.getClass().getName() + " and message: " + e.getMessage());
				}
				
				if (e instanceof RuntimeException) {
					throw (RuntimeException)e;
				} else {
					throw new RuntimeException(e);
				}
			}
		} finally {
			try {
				// Logout errors are caught so they cannot replace an exception already leaving the
				// try or catch block.
				if (isLoggedIn) {
					getLoginManager().logout();					
				}
			} catch (Throwable t) {
				// log out exceptions are ignored; we don't want to fail the EJB here
			}
		}
		
	}
    
    

    /**
     * Override to specify whether this message driven bean should fail consuming a message
     * based on a Throwable. In the event that it should but the Throwable is not a runtime exception,
     * it will be wrapped around runtime exception, which will inform the container to roll back
     * the consumption of the message.
     * 
     * Default behavior is to never fail consumption
     * 
     * @param t The Throwable to evaluate
     * @return true if it should fail consumption, false otherwise.
     */
    protected boolean shouldFailConsumption(Throwable t) {
    	return false;
    }
    
    
    private void processAuthenticate(UserCredentials cred, TimeZone originatingTimeZoneOfMessage) throws LoginException {
    	SecurityContextHelper.initSecurityContextOnThread(getLoginManager(), cred, originatingTimeZoneOfMessage);		
    }
    
    private LoginManager getLoginManager() {
    	if (loginManager == null) {
    		// The bean is found under LoginManager's short class name, so the bean name is
    		// "LoginManager", and it must also be of type LoginManager.
    		loginManager = (LoginManager)getBeanFactory().getBean(ClassUtils.getShortClassName(LoginManager.class), LoginManager.class);
    	}
    	return loginManager;
    }
	
	/**
	 * just marking that this Message Driven Service is being shutdown
	 */
    public void onEjbRemove() {
    	// let's just log for now as this bean is being destroyed by container (EJB Callback)
    	if (logger.isDebugEnabled()) {
    		logger.debug("In onEjbRemove method");
    	}
    }

    /**
     * Processes the ejbCreate() method
     */
    public void onEjbCreate() {
    	// let's just log for now as we prepare this bean for access
    	if (logger.isDebugEnabled()) {
    		logger.debug("In onEjbCreate method");
    	}
    }
	
	
	protected void preProcessMessage(Message message) {
		if (message == null 
				|| !(message instanceof TextMessage ||
						message instanceof BytesMessage ||
						message instanceof ObjectMessage ||
						message instanceof MapMessage)) {
			processException(new InvalidMessageException("Invalid message"), message);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Incoming message: " + message);
		}
	}
	
	protected void processServiceInvocation(ServiceDescriptor desc, Message message, Object structuredMsg) throws Throwable {
		desc.invokeService(getBeanFactory(), (Serializable)structuredMsg, false);
    }
	
    /**
     * Any failure while finding or running a handler, including a null bean factory, is swallowed
     * with only a debug log, so the caller's own error path continues.
     */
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

	protected Object processBuilder(Builder builder, Message jmsMsg) throws IllegalArgumentException, BuilderException {
		if (builder == null || jmsMsg == null) {
			throw new IllegalArgumentException("Missing required parameters (builder/jms message)");
		}
        // The builder sees the message only through a JMSMetaData wrapper; a null builder or
        // message is rejected before build is called.
        return builder.build(new JMSMetaData(jmsMsg));		
	}
	
	protected String getMessageType(Message msg) throws InvalidMessageException {
		String type = null;
		try {
			// Returns null when the property is absent; only a JMSException becomes an
			// InvalidMessageException.
			type = msg.getStringProperty(getMessageTypeKey());
		} catch (JMSException e) {
			throw new InvalidMessageException("Failed to get a message type from a message", e);
		}
		return type;
	}


	/**
	 * Obtains the logical user ID that initiated the message 
	 * @param msg
	 * @return the logical user ID that initiated the message
	 */
	protected String getMessageInitiater(Message msg) {
		String initiater = null;
		try {
			// A JMSException here is logged at debug level and the method returns null, so a
			// missing initiator never stops processing.
			initiater = msg.getStringProperty(getMessageInitiaterKey());
		} catch (JMSException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("DEFAULT_MESSAGE_INITIATER key is not transfered in a message");
			}
		}
		return initiater;
	}

	protected String getMessageTypeKey() {
		return "Message_Type";
	}


	/**
	 * Returns the key used for obtaining the logical user ID in a message
	 */
	protected String getMessageInitiaterKey() {
		return "Message_Initiater";
	}
	
	
    /**
     * Looks up an entry in the EJB environment naming context (java:comp/env/)
     *
     * @param key
     * @return String value of the environment entry key
     */
    protected String getEnvEntry(String key)  {
        String envEntry = null;
        try {
            Context ctx = new InitialContext();
            // Keys are resolved under java:comp/env/, so FACTORY_LOCATOR_KEY becomes
            // java:comp/env/locatorFactoryKey; any lookup or cast failure is rethrown unchecked
            // with the key in its message.
            envEntry = (String) ctx.lookup("java:comp/env/" + key);
        } catch (Exception e) {
			throw new RuntimeException("Failed to get Environment Entry for: " + key, e);
        }
        return envEntry;
    }    	
}
