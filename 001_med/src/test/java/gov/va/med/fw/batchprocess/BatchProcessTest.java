package gov.va.med.fw.batchprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.SimpleMailMessage;

import stubs.SmtpStandIn;

import com.icegreen.greenmail.util.GreenMail;

/** Batch processing through the application's context files. */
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
		// Built on the context's own data source so that the rows these tests insert and count are
		// the ones the purge job deletes.
		jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("batchTest");
	}

	@AfterClass
	public static void stop() {
		((LoginManager) context.getBean("LoginManager")).logout();
		// Logout runs first because the LoginManager bean belongs to the context being closed
		// here.
		ApplicationContexts.stop(context);
		smtp.stop();
	}

	@Test
	public void aJobResultOverlaidWithStatisticsCompletesAtItsTotal() throws Exception {
		JobResult result = new JobResult();
		result.setJobName("load");
		result.setJobGroup("loads");
		result.setStatus(JobStatus.IN_PROCESS);
		// The stored statistics start at 40 successful records and no errors.
		result.setStatistics(statistics(40, 0).exportAsCSV());
		batch.saveJobResult(result);
		EntityKey<JobResult> key = result.getEntityKey();

		// Overlay adds 5 successes: 40 + 5 = 45, which is below the total of 50, so the job stays
		// IN_PROCESS.
		ProcessStatistics merged = batch.saveAndOverlayJobResult(key, statistics(5, 0), 50).getProcessStatistics();
		assertSame(JobStatus.IN_PROCESS, batch.getJobResult(key).getStatus());
		assertEquals(45, merged.getNumberOfTotalRecords());

		// Adding 4 successes and 1 error gives 45 + 5 = 50, which reaches the total; because one
		// record failed, the status becomes COMPLETE_WITH_ERROR.
		merged = batch.saveAndOverlayJobResult(key, statistics(4, 1), 50).getProcessStatistics();
		assertSame(JobStatus.COMPLETE_WITH_ERROR, batch.getJobResult(key).getStatus());
		assertEquals(50, merged.getNumberOfTotalRecords());
		assertEquals(1, merged.getNumberOfErrorRecords());

		JobConfig config = new JobConfig();
		config.setJobName("load");
		config.setJobGroup("loads");
		batch.saveJobConfig(config);
		assertEquals("loads", batch.getJobConfig("load", "loads").getJobGroup());
	}

	@Test
	public void theScheduledPurgeRunsByItsBeanAndMethod() throws Exception {
		// The row is 400 days old; the L suffix keeps 400 * 86400000 (34,560,000,000 ms) in long
		// arithmetic, where an int would overflow.
		jdbc.update("INSERT INTO ht.completed_report (user_name, completed_date) VALUES ('jdoe', ?)",
				new Object[] { new Date(System.currentTimeMillis() - 400 * 86400000L) });
		((Scheduler) context.getBean("scheduler")).triggerJob("purgeCompletedReportsJobDetail", Scheduler.DEFAULT_GROUP);
		// Polls up to 100 times at 100 ms, about 10 seconds, because triggerJob hands the job to a
		// scheduler thread and returns at once.
		for (int i = 0; i < 100 && jdbc.queryForInt("SELECT COUNT(*) FROM ht.completed_report") > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM ht.completed_report"));

		jdbc.update("INSERT INTO ht.completed_report (user_name, completed_date) VALUES ('jdoe', ?)",
				new Object[] { new Date(System.currentTimeMillis() - 400 * 86400000L) });
		ScheduledProcessInvocationContext byBean = new ScheduledProcessInvocationContext();
		byBean.setJobDetailBeanName("purgeCompletedReportsJobDetail");
		byBean.setInvocationArguments(new Object[0]);
		// The count is checked immediately with no polling, so this test relies on executeJob
		// finishing the purge before it returns.
		batch.executeJob(byBean);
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

		// A null group matches on the job name alone; polling follows because JMS delivery and the
		// job run are asynchronous.
		List<BatchJobExecution> history = batch.getFinishedJobResults("purgeCompletedReportsJob", null);
		for (int i = 0; i < 100 && history.isEmpty(); i++) {
			Thread.sleep(100);
			history = batch.getFinishedJobResults("purgeCompletedReportsJob", null);
		}
		assertEquals(1, history.size());
		BatchJobExecution run = history.get(0);
		assertEquals("COMPLETED", run.getStatus());
		// The user id "aadmin" from the JMS map comes back as the display name "Admin, Ann".
		assertEquals("Admin, Ann", run.getRunBy());
		assertFalse(run.getEndDate().before(run.getStartDate()));
	}

	@Test
	public void statisticsComeBackFromTheirCsvAndEveryMailReachesEveryRecipient() throws Exception {
		ProcessStatistics stats = statistics(3, 2);
		stats.setProcessName("load");
		ProcessStatistics copy = new ProcessStatistics();
		copy.importFromCSV(stats.exportAsCSV());
		// Importing and re-exporting must reproduce the exact CSV text, so every exported field
		// has to survive the round trip.
		assertEquals(stats.exportAsCSV(), copy.exportAsCSV());
		// statistics() never sets the executing server, so it stays null after the import.
		assertNull(copy.getExecutedOnServer());

		ProcessStatisticsMailer mailer = (ProcessStatisticsMailer) context.getBean("processStatisticsMailer");
		mailer.processStatistics(stats);
		mailer.processStatistics(stats);
		// Two mailings to two configured recipients each make 4 messages; the wait allows up to 10
		// seconds.
		smtp.waitForIncomingEmail(10000, 4);
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(4, mails.length);
		for (MimeMessage mail : mails) {
			assertEquals("Batch process statistics (LOCAL 1.0)", mail.getSubject());
			assertEquals("[ops@example.org, support@example.org]",
					Arrays.toString(mail.getRecipients(RecipientType.TO)));
		}

		// a failure notice after one sent to other recipients, its subject without the token,
		// still reaches both configured recipients: 4 + 1 + 2 mails
		SimpleMailMessage failed = mailer.getFailedMessageTemplate();
		// The failure template belongs to the mailer bean, so its subject is saved here and put
		// back afterwards.
		String subject = failed.getSubject();
		failed.setSubject("Batch process failed");
		mailer.processFailure("load", "timeout", Arrays.asList("dev@example.org"));
		mailer.processFailure("load", null, null);
		failed.setSubject(subject);
		// Total expected: the 4 earlier mails, 1 to the explicit recipient and 2 to the configured
		// recipients when none is given, which makes 7.
		assertTrue(smtp.waitForIncomingEmail(10000, 7));
		assertEquals(7, smtp.getReceivedMessages().length);
	}

	/**
	 * The fixed start date makes the exported CSV the same on every run.
	 */
	private static ProcessStatistics statistics(int successes, int errors) {
		ProcessStatistics stats = new ProcessStatistics();
		stats.incrementNumberOfSuccessfulRecords(successes);
		stats.incrementNumberOfErrorRecords(errors);
		stats.setProcessingStartDate(new Date(1700000000000L));
		return stats;
	}
}
