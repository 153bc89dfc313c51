/*
 * QuartzJobBean fills the four fields from the job data through the setters before executeInternal
 * runs. Each run wraps the setup id in a one-entry map, addresses it to the descriptor, logs in,
 * sends, and logs out whatever the outcome. The job holds no state between runs apart from what
 * the job data sets.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerException;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.util.HashMap;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * The Quartz job of a scheduled report: queues the id of its stored report setup (the
 * "reportSetupId" of its job data) to the service descriptor that builds reports, as
 * StandardReportService.generateReport queues a new setup. Its other job data names the message
 * producer, the login manager that logs the job's thread in under the job's name, and the
 * descriptor.
 */
public class ScheduledReportJob extends QuartzJobBean {

	private MessageProducerService messageProducerService;
	private LoginManager loginManager;
	private String targetServiceDescriptor;
	private String reportSetupId;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The id stays a String, as it arrives from the job data.
		HashMap<String, String> reportData = new HashMap<String, String>();
		reportData.put("reportSetupId", reportSetupId);
		JMSPayload payload = new JMSPayload();
		payload.setPayload(reportData);
		payload.setTargetServiceDescriptor(targetServiceDescriptor);
		// The login comes before the send so the send runs under the job's name; the finally block
		// below ends that login even when the send fails.
		loginManager.loginAnonymous(context.getJobDetail().getName(), TimeZoneUtils.getTimeZone());
		try {
			messageProducerService.send(payload);
		} catch (MessageProducerException e) {
			// Wrapping the failure tells Quartz that this run failed; no immediate refire is
			// requested.
			throw new JobExecutionException(e);
		} finally {
			loginManager.logout();
		}
	}

	public void setMessageProducerService(MessageProducerService messageProducerService) {
		this.messageProducerService = messageProducerService;
	}

	public void setLoginManager(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	public void setTargetServiceDescriptor(String targetServiceDescriptor) {
		this.targetServiceDescriptor = targetServiceDescriptor;
	}

	public void setReportSetupId(String reportSetupId) {
		this.reportSetupId = reportSetupId;
	}
}
