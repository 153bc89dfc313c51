/*
 * Turns an incoming JMS message into a service call. extractMessage reads the target service key
 * from the Message_Type property and either unwraps a SecureMessageWrapper or takes the converted
 * body as is. It then builds credentials, logs them in on the current thread and returns
 * ServiceArguments. executeService resolves the ServiceDescriptor bean by that key, runs its
 * optional Builder, invokes the named method on the named bean by reflection and logs out in its
 * finally block. The two calls must run in that order on the same thread, because the security
 * context set by the first is what the second clears.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.service.ServiceDescriptor;
import gov.va.med.fw.util.Reflector;
import gov.va.med.fw.util.builder.Builder;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.security.auth.login.LoginException;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jms.listener.adapter.MessageListenerAdapter;

/**
 * The primary responsibilities of this class is to
 * extract a message payload from a JMS Message and initiate service and its
 * action
 */

public class DefaultMessageListenerAdapter extends MessageListenerAdapter
		implements ApplicationContextAware {
	private ApplicationContext applicationContext;
	private LoginManager loginManager;


	/**
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.jms.listener.adapter.MessageListenerAdapter#extractMessage(javax.jms.Message)
	 */
	@Override
	protected Object extractMessage(final Message message) throws JMSException {
		// Read before conversion so it is available for the redelivery log; a missing property
		// gives null.
		String messageTargetServiceKey = message.getStringProperty(getMessageTargetServiceKey());

		// A redelivered message is only logged and is then processed like any other.
		if (message.getJMSRedelivered()) {
			logger.info("Dealing with a redelivered JMS Message with messageTargetServiceKey: "+messageTargetServiceKey);
		}

		Object obj = super.extractMessage(message);
		
		Object convertedPayload = obj;
		UserCredentials initiater = null;
		SecureMessageWrapper secureWrapper = null;
		
		// If the obj is not a secure wrapper, it is used as the payload as is.
		if (obj instanceof SecureMessageWrapper) {
			secureWrapper = (SecureMessageWrapper)obj;
			convertedPayload = secureWrapper.getPayload();
			initiater = secureWrapper.getUserCredentials();
		}
		
		// Covers both a plain body and a wrapper that carries no credentials.
		if (initiater == null) {
			// No credentials came with the message, so anonymous credentials are
			// built with the message's initiater property as the LogicalID.
			initiater = new UserCredentials();
			initiater.setAnonymous(true);
			initiater.setLogicalID(getMessageInitiater(message));
			
			// The anonymous credentials are also put on the wrapper; a plain body has no wrapper
			// to update.
			if (secureWrapper != null)
				secureWrapper.setUserCredentials(initiater);
		}

		// Set the security context based on the UserCredentials.
		authenticate(initiater);

		// Set the service descriptor and service arguments
		ServiceArguments svc = new ServiceArguments();
		svc.setServiceId(messageTargetServiceKey);
		svc.setServiceArguments(convertedPayload);

		return svc;
	}

	/**
	 * Execute the service.
	 * 
	 * @param svc the svc
	 * 
	 * @throws Throwable the throwable
	 */
	public void executeService(final ServiceArguments svc) throws Throwable {
		// Argument shaping: an Object[] is passed as the argument list, any other non-null value
		// becomes a one-element list, and null leaves args null. Example: a String body "abc"
		// yields args {"abc"}.
		try {
			// Obtain service info
			ServiceDescriptor config = (ServiceDescriptor) applicationContext.getBean(
					svc.getServiceId(), ServiceDescriptor.class);
			Object serviceArguments = svc.getServiceArguments();

			// When the descriptor has a Builder, it converts the payload before the argument list
			// is built.
			Builder customBuilder = config.getBuilder();
			if (customBuilder != null) {
				serviceArguments = customBuilder.build(serviceArguments);
			}

			// Obtain the service object
			Object service = applicationContext.getBean(config.getServiceName());

			// Construct params for service call
			Object[] args = null;
			if (serviceArguments instanceof Object[]) {
			  args = ((Object[]) serviceArguments);
			}
			else if (serviceArguments != null) {
			  args = new Object[] { serviceArguments };
			}

			Reflector.invoke(service, config.getMethodName(), args);

		} catch (Throwable t) {
			logger.error("Unable to execute service due to Throwable...", t);
			// Rethrown after logging so the caller sees the failure.
			throw t;

		} finally {
			//Finally block to ensure that the credentials are cleaned up
			//even if errors are encountered.
			logout();
		}
	}

	/**
	 * Logout.
	 */
	protected void logout() {
		// Does nothing without a LoginManager, matching authenticate, which sets no context in
		// that case.
		if (loginManager == null) {
			return;
		}
		// Every Throwable is swallowed so that a failing logout in executeService's finally block
		// cannot replace the exception being thrown.
		try {
			getLoginManager().logout();
		} catch (Throwable t) {
			// intentionally ignored
		}
	}

	/**
	 * Authenticate.
	 * 
	 * @param cred the cred
	 */
	protected void authenticate(UserCredentials cred) {
		// Without a LoginManager no security context is set, and the message is processed without
		// a login.
		if (loginManager == null) {
			return;
		}
		try {
			SecurityContextHelper.initSecurityContextOnThread(loginManager, cred);
		} catch (LoginException e) {
			// The checked LoginException becomes an unchecked exception, which leaves
			// extractMessage before any ServiceArguments are built.
			throw new IllegalStateException(
					"Unable to login with credentials: " + cred, e);
		}
	}

	/**
	 * Gets the message initiater.
	 * 
	 * @param msg the msg
	 * 
	 * @return the message initiater
	 */
	protected String getMessageInitiater(final Message msg) {
		String initiater = null;
		String key = getMessageInitiaterKey();

		// A JMSException while reading the property is only logged at debug level, and the
		// initiater stays null.
		try {
			initiater = msg.getStringProperty(key);

		} catch (JMSException e) {
			if (logger.isDebugEnabled()) {
				logger.debug(key+ " key is not transfered in a message");
			}
		}

		return initiater;
	}

	/**
	 * Gets the message initiater key.
	 * 
	 * @return the message initiater key
	 */
	protected String getMessageInitiaterKey() {
		// Must match the header name that AsynchronousMessageProducerServiceImpl writes;
		// subclasses can override it.
		return "Message_Initiater";
	}

	/**
	 * Gets the message target service key.
	 * 
	 * @return the message target service key
	 */
	protected String getMessageTargetServiceKey() {
		// Must match the Message_Type header that the producer sets from the payload's target
		// service descriptor.
		return "Message_Type";
	}

	/**
	 * Gets the login manager.
	 * 
	 * @return the login manager
	 */
	public LoginManager getLoginManager() {
		return loginManager;
	}

	/**
	 * Sets the login manager.
	 * 
	 * @param loginManager the new login manager
	 */
	public void setLoginManager(final LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;
	}

}
