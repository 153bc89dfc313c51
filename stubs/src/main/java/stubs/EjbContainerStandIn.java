/*
 * Stand-in for the EJB container that hosts a message-driven bean (an EJB 2.x javax.ejb.MessageDrivenBean that is
 * a javax.jms.MessageListener): it creates the bean by class name, gives it a MessageDrivenContext and its
 * java:comp/env entries (through stubs.java.javaURLContextFactory), calls ejbCreate, and delivers the messages of
 * one queue to onMessage, one at a time, each in a local JMS transaction that a RuntimeException rolls back (so the
 * message is redelivered); stop() calls ejbRemove. It works through the javax.ejb and javax.jms interfaces only.
 */
package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.NameNotFoundException;

public class EjbContainerStandIn implements MessageListener {

	/** The env entries of the bean whose container method runs on this thread. */
	private static final ThreadLocal<Map<String, Object>> ENVIRONMENT = new ThreadLocal<Map<String, Object>>();

	private final String beanClassName;
	private final Map<String, Object> environment;
	private final ConnectionFactory connectionFactory;
	private final Queue queue;
	private MessageDrivenBean bean;
	private Connection connection;
	private Session session;

	/**
	 * @param environment the bean's env entries, by name under java:comp/env/
	 */
	public EjbContainerStandIn(String beanClassName, Map<String, Object> environment,
			ConnectionFactory connectionFactory, Queue queue) {
		this.beanClassName = beanClassName;
		this.environment = environment;
		this.connectionFactory = connectionFactory;
		this.queue = queue;
	}

	public void start() throws Exception {
		String packages = System.getProperty(Context.URL_PKG_PREFIXES);
		if (packages == null || !(":" + packages + ":").contains(":stubs:")) {
			System.setProperty(Context.URL_PKG_PREFIXES, packages == null ? "stubs" : packages + ":stubs");
		}
		ENVIRONMENT.set(environment);
		try {
			bean = (MessageDrivenBean) Class.forName(beanClassName, true,
					Thread.currentThread().getContextClassLoader()).newInstance();
			bean.setMessageDrivenContext(createContext());
			bean.getClass().getMethod("ejbCreate").invoke(bean);
		} finally {
			ENVIRONMENT.remove();
		}
		connection = connectionFactory.createConnection();
		session = connection.createSession(true, Session.SESSION_TRANSACTED);
		session.createConsumer(queue).setMessageListener(this);
		connection.start();
	}

	public void onMessage(Message message) {
		ENVIRONMENT.set(environment);
		try {
			((MessageListener) bean).onMessage(message);
			session.commit();
		} catch (RuntimeException e) {
			// A RuntimeException only rolls the message back here, and the same bean instance
			// keeps getting messages; an EJB container instead discards an instance after such a
			// system exception and uses a new one.
			rollback();
		} catch (JMSException e) {
			rollback();
		} finally {
			ENVIRONMENT.remove();
		}
	}

	private void rollback() {
		try {
			session.rollback();
		} catch (JMSException e) {
			// the connection is gone; the broker redelivers the message
		}
	}

	public void stop() throws Exception {
		if (connection != null) {
			connection.close();
		}
		ENVIRONMENT.set(environment);
		try {
			bean.ejbRemove();
		} finally {
			ENVIRONMENT.remove();
		}
	}

	/** A message-driven bean's context: env lookups; the other calls are not allowed to such a bean here. */
	private MessageDrivenContext createContext() {
		return (MessageDrivenContext) Proxy.newProxyInstance(MessageDrivenContext.class.getClassLoader(),
				new Class[] { MessageDrivenContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("lookup")) {
							return lookup((String) args[0]);
						}
						// Every call except lookup throws here, setRollbackOnly and
						// getUserTransaction included, although an EJB container allows those to a
						// message-driven bean under container-managed and bean-managed
						// transactions respectively.
						throw new IllegalStateException(method.getName() + " is not allowed for a message-driven bean");
					}
				});
	}

	/** Gives the env entry of the bean whose container method runs on this thread. */
	public static Object lookup(String name) throws NameNotFoundException {
		Map<String, Object> environment = ENVIRONMENT.get();
		String key = name.startsWith("java:comp/env/") ? name.substring("java:comp/env/".length()) : name;
		if (environment == null || !environment.containsKey(key)) {
			throw new NameNotFoundException(name);
		}
		return environment.get(key);
	}
}
