/*
 * Starts a context whose primary broker URL is a free local port where nothing listens and whose
 * fallback URL is an in-JVM broker this class starts, then checks where each producer delivers.
 * The fallback JmsTemplate reads back what the asynchronous and queue producers sent, in order and
 * with their headers, and stopping the fallback broker makes a send fail. All tests share the
 * fallback broker's queues, so each must take off every message it puts there or the next test
 * reads it. The synchronous producer runs MessageReceiveTest's recorder directly and is checked
 * through Recorder.CALLS.
 */
package gov.va.med.ccht.service;

import static gov.va.med.ccht.service.MessageReceiveTest.map;
import static gov.va.med.ccht.service.MessageReceiveTest.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.service.MessageReceiveTest.Recorder;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.ServiceConfigurationException;
import gov.va.med.fw.service.jms.AsynchronousMessageProducerServiceImpl;
import gov.va.med.fw.service.jms.JMSServiceException;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.service.jms.QueueMessageProducer;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.jms.MapMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jms.core.JmsTemplate;

/**
 * The asynchronous send and the queue send take the fallback broker while the primary one
 * is down, with the message's headers, and fail when both are down; the asynchronous send tries each
 * fallback in turn and a broadcast reaches the fallback once; the synchronous send calls the service
 * in process.
 */
public class MessageSendTest {

	private static ClassPathXmlApplicationContext context;
	private static JmsTemplate fallback;
	private static BrokerService fallbackBroker;

	private static BrokerService startFallbackBroker() throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("messageSendFallback");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		return broker;
	}

	@BeforeClass
	public static void start() throws Exception {
		fallbackBroker = startFallbackBroker();
		context = ApplicationContexts.start("messageSend", "jms.brokerUrl",
				"tcp://127.0.0.1:" + ApplicationContexts.freePort(), // nothing listens there
				"jms.fallbackBrokerUrl", "vm://messageSendFallback?create=false");
		MessageReceiveTest.registerRecorder(context);
		fallback = (JmsTemplate) context.getBean("jmsTemplateFallback");
		// JmsTemplate's default receive waits without limit; ten seconds makes a missing message
		// fail the test instead of hanging it.
		fallback.setReceiveTimeout(10000);
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("sender");
	}

	@AfterClass
	public static void stop() throws Exception {
		((LoginManager) context.getBean("LoginManager")).logout();
		fallbackBroker.stop();
		ApplicationContexts.stop(context);
	}

	@Test
	public void anAsynchronousSendTakesTheFallbackBrokerWhileThePrimaryIsDown() throws Exception {
		MessageProducerService producer = (MessageProducerService) context.getBean("messageProducerService");
		producer.send(payload("batchJobDescriptor", map("jobName", "first")));
		producer.send(payload("batchJobDescriptor", map("jobName", "second")));
		for (String jobName : new String[] { "first", "second" }) {
			MapMessage message = (MapMessage) fallback.receive();
			assertEquals(jobName, message.getString("jobName"));
			assertEquals("batchJobDescriptor", message.getStringProperty("Message_Type"));
			assertEquals("sender", message.getStringProperty("Message_Initiater"));
			assertNull(message.getStringProperty("Message_Initiater_Timezone")); // an anonymous login has none
		}
		// With both brokers down the send must throw; finally starts a new broker instance for the
		// other tests.
		fallbackBroker.stop();
		try {
			producer.send(payload("batchJobDescriptor", map("jobName", "lost")));
			fail("a send that no broker takes must fail");
		} catch (JMSServiceException expected) {
		} finally {
			fallbackBroker = startFallbackBroker();
		}
	}

	@Test
	public void anAsynchronousSendTriesEachFallbackBrokerInTurn() throws Exception {
		AsynchronousMessageProducerServiceImpl producer = (AsynchronousMessageProducerServiceImpl) context
				.getBean("messageProducerService");
		// The producer is a shared singleton, so its fallback list and interval are saved here and
		// restored in finally.
		List<JmsTemplate> wired = producer.getJmsTemplatesFallback();
		int interval = producer.getCheckIntervalSecsAfterFallback();
		JmsTemplate down = new JmsTemplate(new ActiveMQConnectionFactory("tcp://127.0.0.1:" + ApplicationContexts.freePort()));
		down.setDefaultDestination(fallback.getDefaultDestination());
		// The first fallback points at another free port and fails, so the message arriving on
		// "fallback" shows the next template was tried.
		producer.setJmsTemplatesFallback(Arrays.asList(down, fallback));
		producer.setCheckIntervalSecsAfterFallback(0); // each send starts at the primary
		try {
			producer.send(payload("batchJobDescriptor", map("jobName", "third")));
			assertEquals("third", ((MapMessage) fallback.receive()).getString("jobName"));
		} finally {
			producer.setJmsTemplatesFallback(wired);
			producer.setCheckIntervalSecsAfterFallback(interval);
		}
	}

	@Test
	public void aBroadcastReachesTheFallbackBrokerOnceWhileThePrimaryIsDown() throws Exception {
		MessageProducerService producer = (MessageProducerService) context.getBean("messageProducerService");
		producer.send(payload("batchJobDescriptor", map("jobName", "before")));
		producer.sendToAll(payload("batchJobDescriptor", map("jobName", "everywhere")));
		producer.send(payload("batchJobDescriptor", map("jobName", "after")));
		// The broadcast sits between two plain sends and is expected exactly once, in send order.
		for (String jobName : new String[] { "before", "everywhere", "after" }) {
			assertEquals(jobName, ((MapMessage) fallback.receive()).getString("jobName"));
		}
	}

	@Test
	public void aQueueSendTakesTheNextProviderUrlWhileTheFirstIsDown() throws Exception {
		QueueMessageProducer producer = (QueueMessageProducer) context.getBean("queueMessageProducerService");
		Properties headers = new Properties();
		headers.setProperty("Message_Type", "recordDescriptor");
		producer.send(map("jobName", "queued"), headers);
		// The queue producer's message lands on the fallback broker's ccht.mdb.queue.
		MapMessage message = (MapMessage) fallback.receive(new ActiveMQQueue("ccht.mdb.queue"));
		assertEquals("queued", message.getString("jobName"));
		assertEquals("recordDescriptor", message.getStringProperty("Message_Type"));
		try {
			// Empty properties carry no Message_Type.
			producer.send(map("jobName", "unsent"), new Properties());
			fail("a message without properties is refused");
		} catch (ServiceConfigurationException expected) {
		}
	}

	@Test
	public void aSynchronousSendCallsTheServiceInProcess() throws Exception {
		MessageProducerService producer = (MessageProducerService) context.getBean("synchronousMessageProducerService");
		producer.send(payload("plainRecordDescriptor", map("jobName", "inProcess")));
		// poll without waiting is enough because the recorder runs on this thread before send
		// returns; the user is the login "sender".
		Object[] call = Recorder.CALLS.poll();
		assertEquals(map("jobName", "inProcess"), call[0]);
		assertEquals("sender", call[1]);
		try {
			// A plain string names no service descriptor and is refused.
			producer.send("not a payload");
			fail("only a MessagePayload names its service");
		} catch (IllegalArgumentException expected) {
		}
	}
}
