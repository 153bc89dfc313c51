/*
 * Holds the JNDI settings of one JMS queue and turns them into live JMS objects. A caller picks a
 * URL from getProviderURLs, then calls createQueueConnection, createQueueSession on that
 * connection, and getQueue with the same URL. The descriptor keeps no connection or context, so
 * every call does a fresh JNDI lookup. Failures come back as JMSServiceException, except in
 * getQueue, which throws InvalidDestinationException so it fits plain JMS code.
 */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.Validate;

/**
 * Describes a JMS queue reached through JNDI: the provider URLs to try in order of preference,
 * the initial context factory, and the JNDI names of the queue connection factory and of the
 * queue.
 */
public class QueueDescriptor implements Serializable {

	private static final long serialVersionUID = -1592467739510183954L;

	/**
	 * Shared with callers as is: the setter stores and the getter returns the same list object.
	 */
	private List providerURLs = new ArrayList();
	private String initialContextFactory;
	private String connectionFactoryName;
	private String queueName;

	/**
	 * @return the provider URLs (Strings), in the order they are tried
	 */
	public List getProviderURLs() {
		return providerURLs;
	}

	public void setProviderURLs(List providerURLs) {
		this.providerURLs = providerURLs;
	}

	public void setInitialContextFactory(String initialContextFactory) {
		this.initialContextFactory = initialContextFactory;
	}

	public void setConnectionFactoryName(String connectionFactoryName) {
		this.connectionFactoryName = connectionFactoryName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	/**
	 * Looks up the queue connection factory at the provider and opens a connection.
	 */
	public QueueConnection createQueueConnection(String providerURL) throws ServiceException {
		// Checked before the try, so a missing name surfaces as IllegalArgumentException, not as
		// JMSServiceException.
		Validate.notNull(connectionFactoryName, "A connectionFactoryName is required");
		try {
			QueueConnectionFactory factory = (QueueConnectionFactory) lookup(providerURL, connectionFactoryName);
			// The caller owns the returned connection and must close it; sessions are made from it
			// through createQueueSession.
			return factory.createQueueConnection();
		}
		catch (NamingException e) {
			throw new JMSServiceException("Unable to find queue connection factory " + connectionFactoryName + " at " + providerURL, e);
		}
		catch (JMSException e) {
			throw new JMSServiceException("Unable to create queue connection at " + providerURL, e);
		}
	}

	public QueueSession createQueueSession(QueueConnection connection, boolean transacted, int ackMode) throws ServiceException {
		Validate.notNull(connection, "A queue connection is required");
		try {
			return connection.createQueueSession(transacted, ackMode);
		}
		catch (JMSException e) {
			throw new JMSServiceException("Unable to create queue session", e);
		}
	}

	/**
	 * Looks up the queue at the provider.
	 * 
	 * @throws InvalidDestinationException if the queue is not found
	 */
	public Queue getQueue(String providerURL) throws JMSException {
		Validate.notNull(queueName, "A queueName is required");
		try {
			return (Queue) lookup(providerURL, queueName);
		}
		catch (NamingException e) {
			// Wrapped as a JMS exception with the naming error linked, so a caller catching
			// JMSException still reaches the original cause through getLinkedException.
			JMSException jmsException = new InvalidDestinationException("Unable to find queue " + queueName + " at " + providerURL);
			jmsException.setLinkedException(e);
			throw jmsException;
		}
	}

	private Object lookup(String providerURL, String name) throws NamingException {
		// Only non-null settings go into the environment, so a null factory or URL leaves JNDI to
		// its defaults, such as jndi.properties or system properties.
		Hashtable env = new Hashtable();
		if (initialContextFactory != null) {
			env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
		}
		if (providerURL != null) {
			env.put(Context.PROVIDER_URL, providerURL);
		}
		Context context = new InitialContext(env);
		try {
			return context.lookup(name);
		}
		finally {
			// Closing in finally releases the context whether the lookup succeeds or throws.
			context.close();
		}
	}
}
