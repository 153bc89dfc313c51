package gov.va.med.fw.batchprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.SmtpStandIn;

import com.icegreen.greenmail.util.GreenMail;

/** Batch processing (F1-F4) through the application's context files. */
public class BatchProcessTest {

	private static ClassPathXmlApplicationContext context;
	private static BatchProcessService batch;
	private static JdbcTemplate jdbc;
	private static GreenMail smtp;

	@BeforeClass
	public static void start() throws Exception {
		int port = ApplicationContexts.freePort();
		smtp = SmtpStandIn.start("127.0.0.1", port, System.out);
		context = ApplicationContexts.start("batch", "mail.port", String.valueOf(port), "jms.brokerUrl",
				"vm://batch?broker.persistent=false&broker.useJmx=false");
		batch = (BatchProcessService) context.getBean("batchProcessService");
		jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("batchTest");
	}

	@AfterClass
	public static void stop() {
		((LoginManager) context.getBean("LoginManager")).logout();
		ApplicationContexts.stop(context);
		smtp.stop();
	}

	@Test
	public void aJobResultOverlaidWithStatisticsCompletesAtItsTotal() throws Exception {
		jdbc.update("INSERT INTO ht.job_result (job_name, status, statistics) VALUES ('load', 'IN_PROCESS', ?)",
				new Object[] { statistics(40, 0).exportAsCSV() });
		SimpleEntityKey<JobResult> key = new SimpleEntityKey<JobResult>(JobResult.class,
				Long.valueOf(jdbc.queryForLong("SELECT MAX(id) FROM ht.job_result")));

		batch.saveAndOverlayJobResult(key, statistics(5, 0), 50);
		assertSame(JobStatus.IN_PROCESS, batch.getJobResult(key).getStatus());
		assertEquals(45, stored(key).getNumberOfTotalRecords());

		batch.saveAndOverlayJobResult(key, statistics(4, 1), 50);
		assertSame(JobStatus.COMPLETE_WITH_ERROR, batch.getJobResult(key).getStatus());
		assertEquals(50, stored(key).getNumberOfTotalRecords());
		assertEquals(1, stored(key).getNumberOfErrorRecords());
	}

	@Test
	public void theScheduledPurgeRunsByItsBeanAndMethod() throws Exception {
		jdbc.update("INSERT INTO ht.completed_report (user_name, completed_date) VALUES ('jdoe', ?)",
				new Object[] { new Date(System.currentTimeMillis() - 400 * 86400000L) });
		((Scheduler) context.getBean("scheduler")).triggerJob("purgeCompletedReportsJobDetail", Scheduler.DEFAULT_GROUP);
		for (int i = 0; i < 100 && jdbc.queryForInt("SELECT COUNT(*) FROM ht.completed_report") > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM ht.completed_report"));
	}

	@Test
	public void aBatchJobSentAsAJmsMapRunsAndShowsInItsHistory() throws Exception {
		HashMap<String, String> job = new HashMap<String, String>();
		job.put("jobName", "purgeCompletedReportsJob");
		job.put("userId", "aadmin");
		JMSPayload payload = new JMSPayload();
		payload.setPayload(job);
		payload.setTargetServiceDescriptor("batchJobDescriptor");
		((MessageProducerService) context.getBean("messageProducerService")).send(payload);

		List<BatchJobExecution> history = batch.getFinishedJobResults("purgeCompletedReportsJob", null);
		for (int i = 0; i < 100 && history.isEmpty(); i++) {
			Thread.sleep(100);
			history = batch.getFinishedJobResults("purgeCompletedReportsJob", null);
		}
		assertEquals(1, history.size());
		String run = ToStringBuilder.reflectionToString(history.get(0));
		assertTrue(run, run.contains("status=COMPLETED,") && run.contains("runBy=Admin, Ann,"));
	}

	@Test
	public void statisticsComeBackFromTheirCsvAndEveryMailReachesEveryRecipient() throws Exception {
		ProcessStatistics stats = statistics(3, 2);
		stats.setProcessName("load");
		ProcessStatistics copy = new ProcessStatistics();
		copy.importFromCSV(stats.exportAsCSV());
		assertEquals(stats.exportAsCSV(), copy.exportAsCSV());

		ProcessStatisticsMailer mailer = (ProcessStatisticsMailer) context.getBean("processStatisticsMailer");
		mailer.processStatistics(stats);
		mailer.processStatistics(stats);
		smtp.waitForIncomingEmail(10000, 4);
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(4, mails.length);
		for (MimeMessage mail : mails) {
			assertEquals("Batch process statistics (LOCAL 1.0)", mail.getSubject());
			assertEquals("[ops@example.org, support@example.org]",
					Arrays.toString(mail.getRecipients(RecipientType.TO)));
		}
	}

	private static ProcessStatistics stored(SimpleEntityKey<JobResult> key) throws Exception {
		ProcessStatistics stats = new ProcessStatistics();
		stats.importFromCSV(batch.getJobResult(key).getStatistics());
		return stats;
	}

	private static ProcessStatistics statistics(int successes, int errors) {
		ProcessStatistics stats = new ProcessStatistics();
		stats.incrementNumberOfSuccessfulRecords(successes);
		stats.incrementNumberOfErrorRecords(errors);
		stats.setProcessingStartDate(new Date(1700000000000L));
		return stats;
	}
}
