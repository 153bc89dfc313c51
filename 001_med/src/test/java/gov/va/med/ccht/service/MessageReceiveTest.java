/*
 * Starts the web application's context as web.xml configures it, registers a recording service in
 * its parent context, and runs the message-driven bean class in EjbContainerStandIn on queue
 * ccht.mdb.queue. Messages go out through the asynchronous producer, the queue producer and a
 * plain JmsTemplate to the adapter queue. Each path ends in Recorder.record, which puts the
 * payload, user name and time zone it sees on a shared queue that the tests poll. A payload with a
 * "fail" key makes the recorder throw, and the test waits for both failures to appear in
 * ht.exception_log. start needs its steps in order: database URL, web context, recorder,
 * container, login.
 */
package gov.va.med.ccht.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.ServiceDescriptor;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.service.jms.QueueMessageProducer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessagePostProcessor;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.EjbContainerStandIn;

/**
 * The listener of the application's queue, the listener adapter on its own queue and the
 * message-driven bean, hosted by the EJB container stand-in beside the web application (as web.xml starts it)
 * in the same JVM, each run the service of a message; a message whose service throws ends in the exception log.
 */
public class MessageReceiveTest {

	/**
	 * Handed to the container as locatorFactorySelector, beside the key "ccht.context".
	 */
	private static final String SELECTOR = "classpath*:beanRefContext.xml";

	/**
	 * Static so that stop closes the same web context that start created.
	 */
	private static MockServletContext servletContext = new MockServletContext();
	private static ContextLoader contextLoader = new ContextLoader();
	private static ConfigurableApplicationContext context;
	private static EjbContainerStandIn container;

	/** The target service: keeps each call's payload, user and time zone; fails on a "fail" entry. */
	public static class Recorder {
		/**
		 * Static and also read by MessageSendTest; entries stay until polled or cleared, so a
		 * leftover call would be returned to a later poll.
		 */
		static final BlockingQueue<Object[]> CALLS = new LinkedBlockingQueue<Object[]>();

		public void record(Map<String, Object> payload) {
			String user = null;
			String zone = null;
			try {
				// User and zone stay null when SecurityContextHelper throws.
				user = SecurityContextHelper.getUserName();
				zone = SecurityContextHelper.getUserTimeZone();
			} catch (RuntimeException notLoggedIn) {
			}
			// Recorded before the "fail" check, so a failing call still lands in CALLS, which is
			// why the failure test clears it.
			CALLS.add(new Object[] { payload, user, zone });
			if (payload.containsKey("fail")) {
				throw new IllegalStateException("cannot record " + payload.get("fail"));
			}
		}
	}

	/** Adds the recorder, under "recordDescriptor" with the batch job builder, under "plainRecordDescriptor" without. */
	static void registerRecorder(ConfigurableApplicationContext context) {
		// The definitions go on the already-refreshed factory, so each bean is created when it is
		// first looked up by name.
		DefaultListableBeanFactory factory = (DefaultListableBeanFactory) context.getBeanFactory();
		factory.registerBeanDefinition("recorder", BeanDefinitionBuilder.rootBeanDefinition(Recorder.class).getBeanDefinition());
		factory.registerBeanDefinition("recordDescriptor", BeanDefinitionBuilder.rootBeanDefinition(ServiceDescriptor.class)
				.addPropertyValue("serviceName", "recorder").addPropertyValue("methodName", "record")
				.addPropertyReference("builder", "batchJobDetailsBuilder").getBeanDefinition());
		factory.registerBeanDefinition("plainRecordDescriptor", BeanDefinitionBuilder.rootBeanDefinition(ServiceDescriptor.class)
				.addPropertyValue("serviceName", "recorder").addPropertyValue("methodName", "record").getBeanDefinition());
	}

	/**
	 * Returns a HashMap because payload() takes one as its body; equals compares entries, so
	 * assertions can use a freshly built map.
	 */
	static HashMap<String, Object> map(String key, String value) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	static JMSPayload payload(String descriptor, HashMap<String, Object> body) {
		JMSPayload payload = new JMSPayload();
		payload.setTargetServiceDescriptor(descriptor);
		payload.setPayload(body);
		return payload;
	}

	@BeforeClass
	public static void start() throws Exception {
		// The property is JVM-wide, so it is set before any context starts and cleared in stop.
		System.setProperty("jdbc.url", ApplicationContexts.databaseUrl("messageReceive"));
		// the web application's context, with the context parameters of web.xml
		NodeList parameters = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("context-param");
		// Each context-param of web.xml is copied into the mock servlet context so ContextLoader
		// sees the deployed parameters; an entry missing its param-name or param-value would make
		// item(0) null here.
		for (int i = 0; i < parameters.getLength(); i++) {
			Element parameter = (Element) parameters.item(i);
			servletContext.addInitParameter(parameter.getElementsByTagName("param-name").item(0).getTextContent().trim(),
					parameter.getElementsByTagName("param-value").item(0).getTextContent().trim());
		}
		WebApplicationContext webContext = contextLoader.initWebApplicationContext(servletContext);
		// Fetching encryptionService shows that the web context's own beans started.
		assertNotNull(webContext.getBean("encryptionService"));
		// the application's beans stand in its parent, the context that the message-driven bean locates
		context = (ConfigurableApplicationContext) webContext.getParent();
		registerRecorder(context);
		Map<String, Object> environment = new HashMap<String, Object>();
		environment.put("locatorFactorySelector", SELECTOR);
		environment.put("locatorFactoryKey", "ccht.context");
		// The container gets the bean class by name, the locator environment, the application's
		// JMS connection factory and the queue the bean listens on.
		container = new EjbContainerStandIn("gov.va.med.fw.service.jms.MessageDrivenService", environment,
				(ConnectionFactory) context.getBean("jmsConnectionFactory"), new ActiveMQQueue("ccht.mdb.queue"));
		container.start();
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("sender");
	}

	@AfterClass
	public static void stop() throws Exception {
		((LoginManager) context.getBean("LoginManager")).logout();
		container.stop();
		contextLoader.closeWebApplicationContext(servletContext);
		System.clearProperty("jdbc.url");
	}

	private static Object[] nextCall() throws InterruptedException {
		// Waits up to 20 seconds for an asynchronous delivery and returns null on timeout.
		return Recorder.CALLS.poll(20, TimeUnit.SECONDS);
	}

	private static Properties headers(String type, String initiater, String timeZone) {
		Properties headers = new Properties();
		// The receiving side takes the user and time zone from these headers, as the checks on
		// call[1] and call[2] show.
		headers.setProperty("Message_Type", type);
		headers.setProperty("Message_Initiater", initiater);
		headers.setProperty("Message_Initiater_Timezone", timeZone);
		return headers;
	}

	@Test
	public void eachListenerRunsTheServiceOfAMessage() throws Exception {
		((MessageProducerService) context.getBean("messageProducerService")).send(payload("recordDescriptor", map("jobName", "async")));
		// Only the payload is checked on this path.
		assertEquals(map("jobName", "async"), nextCall()[0]);

		QueueMessageProducer queueProducer = (QueueMessageProducer) context.getBean("queueMessageProducerService");
		queueProducer.send(map("jobName", "mdb"), headers("recordDescriptor", "mdbSender", "America/Chicago"));
		Object[] call = nextCall();
		assertEquals(map("jobName", "mdb"), call[0]);
		assertEquals("mdbSender", call[1]);
		// User and zone come from the message headers, not from the local login "sender".
		assertEquals("America/Chicago", call[2]);

		JmsTemplate jmsTemplate = (JmsTemplate) context.getBean("jmsTemplate");
		// The post-processor sets the descriptor and the initiator but no time zone, so the
		// recorder is expected to see a null zone.
		jmsTemplate.convertAndSend((Destination) context.getBean("adapterQueue"), map("jobName", "adapter"), new MessagePostProcessor() {
			public Message postProcessMessage(Message message) throws JMSException {
				message.setStringProperty("Message_Type", "plainRecordDescriptor");
				message.setStringProperty("Message_Initiater", "adapterSender");
				return message;
			}
		});
		call = nextCall();
		assertEquals(map("jobName", "adapter"), call[0]);
		assertEquals("adapterSender", call[1]);
		assertNull(call[2]);
	}

	@Test
	public void aMessageWhoseServiceThrowsEndsInTheExceptionLog() throws Exception {
		((MessageProducerService) context.getBean("messageProducerService")).send(payload("recordDescriptor", map("fail", "async")));
		((QueueMessageProducer) context.getBean("queueMessageProducerService")).send(map("fail", "mdb"),
				headers("recordDescriptor", "mdbSender", "UTC"));
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		// Polls up to 200 times at 100 ms, about 20 seconds, until both failures are logged; the
		// count covers the whole table.
		for (int i = 0; i < 200 && jdbc.queryForInt("select count(*) from ht.exception_log") < 2; i++) {
			Thread.sleep(100);
		}
		// Both failing calls were recorded before they threw; clearing keeps them from being
		// returned to a later nextCall.
		Recorder.CALLS.clear();
		String sql = "select count(*) from ht.exception_log where message = ?";
		// The log holds the exception's message, one row for each failed message.
		assertEquals(1, jdbc.queryForInt(sql, new Object[] { "cannot record async" }));
		assertEquals(1, jdbc.queryForInt(sql, new Object[] { "cannot record mdb" }));
	}
}
