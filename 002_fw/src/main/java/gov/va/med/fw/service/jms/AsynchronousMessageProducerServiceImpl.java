/*
 * Sends serializable payloads as JMS messages through Spring JmsTemplates, failing over from a
 * primary template to an ordered list of fallbacks. send tries the active template; on any
 * exception, attemptFallbackConnections tries the other templates and leaves the one that worked
 * as active. sendToAll instead pushes the message through the active template and every other
 * fallback. The active template and the time of the switch are fields shared by all calls on the
 * instance, and getActiveJmsTemplate returns to the primary once checkIntervalSecsAfterFallback
 * seconds have passed. copyJMSProperties turns header values into string properties on each
 * message.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.StopWatchLogger;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.commons.lang.Validate;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessagePostProcessor;

/**
 * This implementation provides failover capabilities, whereby if the listed active jmsTemplate
 * is no longer sending messages, it will attempt to use a failove or fallback jms server in order
 * to post a JMS message.
 *
 * With that being said, the active jmsTemplate utilized during a specfic send() call will be the one
 * which had previously switched over as a result of the best matched jms server
 *
 */
public class AsynchronousMessageProducerServiceImpl extends AbstractComponent implements MessageProducerService {

	private static final long serialVersionUID = 2808696406833332275L;
	/**
	 * Seconds to stay on a fallback before the primary is tried again; the default is 120.
	 */
	private int checkIntervalSecsAfterFallback = 120;
	private boolean supportsFailover = true;
	private JmsTemplate jmsTemplatePrimary;
	private List<JmsTemplate> jmsTemplatesFallback;
	/**
	 * The template the next send starts with; it is null until the first send, when
	 * getActiveJmsTemplate sets it to the primary.
	 */
	private JmsTemplate jmsTemplateActive;
	/**
	 * Time of the last switch to a fallback; it is null whenever the primary is in use, and
	 * getActiveJmsTemplate reads null as "use the primary".
	 */
	private Date switchedToFallbackAtThisTime;
	private boolean supportsDistributedTransactions;

	/**
	 * If true, the JmsTemplate instances will be configured to not
	 * participate in any local JMS transactions (setSessionTransacted(false)).
	 * @return
	 */
	public boolean isSupportsDistributedTransactions() {
		return supportsDistributedTransactions;
	}

	public void setSupportsDistributedTransactions(
			boolean supportsDistributedTransactions) {
		this.supportsDistributedTransactions = supportsDistributedTransactions;
	}
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// The primary is the only template that must be configured; a null or empty fallback list
		// turns failover off.
		Validate.notNull(jmsTemplatePrimary, "jmsTemplatePrimary is required");
		// Session transactions are switched off on every template, fallbacks included, so a
		// failover target sends the same way the primary does.
		if (supportsDistributedTransactions) {
			jmsTemplatePrimary.setSessionTransacted(false);
			if (jmsTemplatesFallback != null) {
				for (JmsTemplate target : jmsTemplatesFallback) {
					target.setSessionTransacted(false);
				}
			}
		}

	}

	public void send(Serializable payload) throws MessageProducerException {
		// The cast selects the Properties overload; a null map means no header properties are
		// copied.
		send(payload,(Properties)null);
	}
	public void sendToAll(Serializable payload) throws MessageProducerException {
		sendToAll(payload,(Properties)null);
	}
	/**
	 * Builds the headers that a receiving DefaultMessageListenerAdapter reads: Message_Type
	 * selects the service descriptor bean, and Message_Initiater becomes the logical id of
	 * anonymous credentials.
	 */
	public void send(MessagePayload payload)
		throws MessageProducerException {
		final Map<String,Serializable> props = new HashMap<String,Serializable>();
		props.put("Message_Type", payload.getTargetServiceDescriptor());
		props.put("Message_Initiater", SecurityContextHelper.getUserName());
		props.put("Message_Initiater_Timezone", SecurityContextHelper.getUserTimeZone());
		// payloadSummary calls toString on the payload, so it is added only when debug logging is
		// on.
		if (logger.isDebugEnabled()) {
			props.put("payloadSummary", payload.getPayload().toString());
		}
		send(payload.getPayload(), props);
	}
	/**
	 * Uses the same headers as send(MessagePayload) but delivers through every template.
	 */
	public void sendToAll(MessagePayload payload)
		throws MessageProducerException {
		final Map<String,Serializable> props = new HashMap<String,Serializable>();
		props.put("Message_Type", payload.getTargetServiceDescriptor());
		props.put("Message_Initiater", SecurityContextHelper.getUserName());
		props.put("Message_Initiater_Timezone", SecurityContextHelper.getUserTimeZone());
		if (logger.isDebugEnabled()) {
			props.put("payloadSummary", payload.getPayload().toString());
		}
		sendToAll(payload.getPayload(), props);
	}
	public void send(final Serializable payload, final Map<String,Serializable> headerProperties)
			throws MessageProducerException {
		StopWatchLogger watch = new StopWatchLogger("send JMS");
		watch.start();
		boolean attemptedFallback = false;
		// Resolved once, so the same template is both the send target and the one reported as
		// failed to attemptFallbackConnections.
		JmsTemplate targetJmsTemplate = getActiveJmsTemplate();
		try {
			targetJmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
				public Message postProcessMessage(Message message) throws JMSException  {
					return copyJMSProperties(message, headerProperties);
				}
			});

		} catch (Exception e) {
			// Any exception, not only a JMS one, starts failover; attemptFallbackConnections
			// either delivers through another template or throws JMSServiceException.
			attemptedFallback = true;
			attemptFallbackConnections(e, targetJmsTemplate, payload, headerProperties);
			return;

		}finally {
			// Logs the elapsed time on every path, including a failover that ends by throwing.
			watch.stopAndLog("attemptedFallback="+attemptedFallback);
		}
	}

	/**
	 * Tries the active template, then each fallback that is not the active one; when a fallback is
	 * active, the primary is not among the targets. A failure is logged and does not stop the
	 * later sends, and only the last failure is kept and thrown at the end, so an exception does
	 * not mean that no server got the message. This method does not switch templates on failure.
	 */
	public void sendToAll(final Serializable payload, final Map<String,Serializable> headerProperties) throws MessageProducerException {
		StopWatchLogger watch = new StopWatchLogger("send JMS");
		watch.start();
		Exception failure = null;
		JmsTemplate targetJmsTemplate = getActiveJmsTemplate();
		try {
			targetJmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
				public Message postProcessMessage(Message message) throws JMSException  {
					return copyJMSProperties(message, headerProperties);
				}
			});

		} catch (Exception e) {
			getLogger().error(e);
			failure = e;
		}
		if (jmsTemplatesFallback != null) {
			for (JmsTemplate jmsTemplate : jmsTemplatesFallback) {
				// The active template may be a fallback; it has the message already.
				if (jmsTemplate == targetJmsTemplate)
					continue;
				try {
					jmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
						public Message postProcessMessage(Message message) throws JMSException {
							return copyJMSProperties(message, headerProperties);
						}
					});
				} catch (Exception e) {
					getLogger().error(e);
					failure = e;
				}
			}
		}
		watch.stopAndLog("");
		if (failure != null)
			throw new JMSServiceException("Unable to send JMS Message with every JmsTemplate - exception:", failure);

	}
	/**
	 * Same flow as the Map overload; Properties is a Map, so copyJMSProperties and the failover
	 * path take it unchanged.
	 */
	public void send(final Serializable payload, final Properties headerProperties)
			throws MessageProducerException {
		StopWatchLogger watch = new StopWatchLogger("send JMS");
		watch.start();

		boolean attemptedFallback = false;
		JmsTemplate targetJmsTemplate = getActiveJmsTemplate();
		try {
			targetJmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
				public Message postProcessMessage(Message message) throws JMSException  {
					return copyJMSProperties(message, headerProperties);
				}
			});
		} catch (Exception e) {
			attemptedFallback = true;
			attemptFallbackConnections(e, targetJmsTemplate, payload, headerProperties);
			return;
		}finally {
			watch.stopAndLog("attemptedFallback="+attemptedFallback);
		}
	}
	/**
	 * Same broadcast as the Map overload of sendToAll.
	 */
	public void sendToAll(final Serializable payload, final Properties headerProperties)
			throws MessageProducerException {
		StopWatchLogger watch = new StopWatchLogger("send JMS");
		watch.start();
		Exception failure = null;
		JmsTemplate targetJmsTemplate = getActiveJmsTemplate();
		try {
			targetJmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
				public Message postProcessMessage(Message message) throws JMSException  {
					return copyJMSProperties(message, headerProperties);
				}
			});
		} catch (Exception e) {
			getLogger().error(e);
			failure = e;
		}
		if (jmsTemplatesFallback != null) {
			for (JmsTemplate jmsTemplate : jmsTemplatesFallback) {
				// The active template may be a fallback; it has the message already.
				if (jmsTemplate == targetJmsTemplate)
					continue;
				try {
					jmsTemplate.convertAndSend(payload, new MessagePostProcessor() {
						public Message postProcessMessage(Message message) throws JMSException  {
							return copyJMSProperties(message, headerProperties);
						}
					});
				} catch (Exception e) {
					getLogger().error(e);
					failure = e;
				}
			}
		}
		watch.stopAndLog("");
		if (failure != null)
			throw new JMSServiceException("Unable to send JMS Message with every JmsTemplate - exception:", failure);
	}
	/**
	 * Chooses the template for the next send. On the first call the active template is null, so
	 * the primary is chosen, and with no switch time recorded the primary is always returned.
	 * After a switch the fallback stays until the whole elapsed seconds reach the interval: a
	 * switch 119.9 s ago gives 119 < 120 and keeps the fallback, while 120.0 s gives 120, returns
	 * to the primary and clears the switch time.
	 */
	private JmsTemplate getActiveJmsTemplate() {
		// The switch time is read once into a local, so the branch tests and the elapsed time use
		// the same value.
		Date switchedAt = switchedToFallbackAtThisTime;
		if (jmsTemplateActive == null) {
			jmsTemplateActive = jmsTemplatePrimary;
			switchedToFallbackAtThisTime = null;
		} else if (switchedAt == null) {
			jmsTemplateActive = jmsTemplatePrimary;
		} else if (switchedAt != null) {
			long currentTimeMillis = System.currentTimeMillis();
			long switchedAtTimeMillis = switchedAt.getTime();
			long elaspedTimeSecs = (currentTimeMillis - switchedAtTimeMillis)/1000;
			if (elaspedTimeSecs >= checkIntervalSecsAfterFallback) {
				if (logger.isInfoEnabled())
					logger.info(this.getBeanName()+" had previously falled back to a fallback JmsTemplate....checkInterval of " +
						checkIntervalSecsAfterFallback+" has expired.....trying primary again");
				jmsTemplateActive = jmsTemplatePrimary;
				switchedToFallbackAtThisTime = null;
			}
		}
		return jmsTemplateActive;

	}
	private boolean isConfiguredForFallback() {
		// Failover needs the flag on and at least one fallback; an empty list counts as not
		// configured.
		return supportsFailover && jmsTemplatesFallback != null && !jmsTemplatesFallback.isEmpty();
	}
	/**
	 * Called after the given template failed. The switch time is set before any retry. Fallbacks
	 * are then tried in list order, skipping the failed one, and each becomes active before its
	 * attempt, so the first that succeeds stays active. Example: primary P fails with fallbacks
	 * [F1, F2]; F1 fails and F2 succeeds, so F2 serves later sends until the check interval
	 * passes.
	 */
	private void attemptFallbackConnections(Exception e,
			JmsTemplate jmsTemplateFailure, Serializable payload,
			final Map headerProperties) throws JMSServiceException {
		if (!isConfiguredForFallback()) {
			throw new JMSServiceException("Unable to send JMS Message" +
					" and not configured for failover to fallback JmsTemplates - exception:", e);
		}

		if (logger.isWarnEnabled())
			logger.warn("Unable to send JMS Message" +
					", attempting failover to fallback JmsTemplates due to exception:", e);

		switchedToFallbackAtThisTime = new Date();
		// Starts at -1 so that, after the increment, the count equals the list position, skipped
		// entries included, for the log message.
		int i= -1;
		boolean fallbackResult = false;
		for (JmsTemplate target : jmsTemplatesFallback) {
			i++;
			if (target != jmsTemplateFailure) {
				jmsTemplateActive = target;
				fallbackResult = attemptFallbackConnection(jmsTemplateActive, payload, headerProperties, "index: "+i);
				if (fallbackResult)
					break;
			}
		}
		// If every fallback failed and the failed template was a fallback, the primary gets one
		// more try, and success restores it and clears the switch time. Otherwise the original
		// exception is thrown, and the active template stays on the last fallback tried, if any,
		// with the switch time set.
		if (!fallbackResult) {
			if (jmsTemplateFailure != jmsTemplatePrimary) {
				if (attemptFallbackConnection(jmsTemplatePrimary, payload,headerProperties, "looped back to primary")) {
					jmsTemplateActive = jmsTemplatePrimary;
					switchedToFallbackAtThisTime = null;
					return;
				}
			}
			throw new JMSServiceException("Unable to send JMS Message with the primary or a fallback JmsTemplate - exception:", e);
		}
	}
	/**
	 * Returns true when the send went through. Only Spring's JmsException is caught and turned
	 * into false; any other runtime exception leaves this method and the whole send call.
	 */
	private boolean attemptFallbackConnection(JmsTemplate target, Serializable payload,
			final Map headerProperties, String logMessage) {
		try {
			target.convertAndSend(payload, new MessagePostProcessor() {
				public Message postProcessMessage(Message message) throws JMSException  {
					return copyJMSProperties(message, headerProperties);
				}
			});

			if (logger.isInfoEnabled())
				logger.info("[SUCCESS JMS FALLBACK]: "+logMessage);
			return true;

		} catch (JmsException e) {
			if (logger.isErrorEnabled())
				logger.error("[FAILURE JMS FALLBACK]: "+logMessage, e);
			return false;
		}
	}

	/**
	 * Copies each entry whose value is non-null as a string message property, using toString on
	 * both key and value. Null values are skipped, and a null map leaves the message unchanged.
	 * Example: {Message_Type=X, payloadSummary=null} sets only Message_Type.
	 */
	protected Message copyJMSProperties(Message message, Map headerProperties) throws JMSException  {
		if  (headerProperties != null) {
			Object key = null;
			 for (Iterator it = headerProperties.keySet().iterator(); it.hasNext(); ) {
				 key =  it.next();
				if (headerProperties.get(key) != null)
					message.setStringProperty(key.toString(), headerProperties.get(key).toString());
			}
		}
		return message;
	}

	public JmsTemplate getJmsTemplatePrimary() {
		return jmsTemplatePrimary;
	}

	/**
	 * Sets the primary JmsTemplate for sending JMS messages.
	 * This will generally represent a connection to a primary/initial JMS server.
	 * @param jmsTemplatePrimary
	 */
	public void setJmsTemplatePrimary(JmsTemplate jmsTemplatePrimary) {
		this.jmsTemplatePrimary = jmsTemplatePrimary;
	}

	public List<JmsTemplate> getJmsTemplatesFallback() {
		return jmsTemplatesFallback;
	}

	/**
	 * If {@link #setSupportsFailover(boolean)} is true, this represents
	 * one or more JmsTemplates which will attempt to send JMS messages if the primary
	 * JmsTemplate fails to connect.
	 * @param jmsTemplatesFallback
	 */
	public void setJmsTemplatesFallback(List<JmsTemplate> jmsTemplatesFallback) {
		this.jmsTemplatesFallback = jmsTemplatesFallback;
	}
	public boolean isSupportsFailover() {
		return supportsFailover;
	}

	/**
	 * Defines whether there are any failover JmsTemplates which will
	 * attempt to connect and send JMS messages if the primary
	 * JmsTemplate fails to connect.
	 * @param supportsFailover
	 */
	public void setSupportsFailover(boolean supportsFailover) {
		this.supportsFailover = supportsFailover;
	}

	public int getCheckIntervalSecsAfterFallback() {
		return checkIntervalSecsAfterFallback;
	}

	/**
	 * The value is compared against whole elapsed seconds; zero or a negative value retries the
	 * primary on every send after a switch.
	 */
	public void setCheckIntervalSecsAfterFallback(
			int checkIntervalSecsAfterFallback) {
		this.checkIntervalSecsAfterFallback = checkIntervalSecsAfterFallback;
	}
}
