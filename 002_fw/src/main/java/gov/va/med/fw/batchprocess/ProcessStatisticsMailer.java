package gov.va.med.fw.batchprocess;

import gov.va.med.fw.mail.MailService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.config.EnvironmentParamService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;

/**
 * Uses the MailService to email ProcessStatistics instances to the recipients.
 * Uses a message template to simply set the recipients and specify the required
 * properities. The "subject" and "to" values are not required, but are prefered.
 * <code>

 * &lt;bean id="processStatisticsMailer" class="...ProcessStatisticsMailer"&gt;
 *   &lt;property name="mailService" ref="..."/&gt;
 *   &lt;property name="messageTemplate"&gt;
 *     &lt;bean class="org.springframework.mail.SimpleMailMessage"&gt;
 *	      &lt;property name="subject" value="CPRS Inbound Message Summary"/&gt;
 *        &lt;property name="from" value="..."/&gt;
 *	      &lt;property name="to" value="..."/&gt;
 *      &lt;/bean&gt;
 *    &lt;/property&gt;
 *  &lt;/bean&gt;
 * </code>
 * <p>
 * As the statistics do not have an inherent name associated with them, along with the
 * convenience of reusing the same message template, you can pass the name of the
 * process to the method to use as part of the mail subject when sending the email.
 * The "subject" within the message template would have the text "@subject@" replaced
 * with the passed-in name.  If the "@subject@" text is not included within the
 * message template, or the subject is not configured in the message template, the value
 * is simply ignored. 
 * </p>
 * @see #DEFAULT_SUBJECT_REPLACEMENT_TOKEN This token is dynamically replaced with the processName
 */
public class ProcessStatisticsMailer extends AbstractComponent 
	implements ProcessStatisticsHandler {
	
	/**
	 * Only the first occurrence of each token in the subject is replaced. replaceFirst reads the
	 * token as a regex and the value as a replacement pattern, so '$' or '\' in either is not
	 * taken literally.
	 */
	public static String DEFAULT_SUBJECT_REPLACEMENT_TOKEN = "@subject@";
	public static String DEFAULT_APP_VERSION_REPLACEMENT_TOKEN = "@appVersion@";
	public static String DEFAULT_APP_ENV_REPLACEMENT_TOKEN = "@appEnv@";
	
	private MailService mailService;
	
	private SimpleMailMessage messageTemplate;
	
	private SimpleMailMessage failedMessageTemplate;
	
	/** The token to be used within the messageTemplate.getSubject() to be dynamically replaced at runtime */
	private String subjectReplacementToken = DEFAULT_SUBJECT_REPLACEMENT_TOKEN;
	
	/**
	 * Boolean indicating if no mail should be sent if the statistics contain no records.
	 * For example, if there were no "errors" from a process and this value was
	 * false, an empty email would be sent. Defaults to false.
	 */
	private boolean ignoreEmptyStatistics = false;
	
	/**
	 * Optional. When it is null, the app version and environment tokens stay in the subject
	 * unchanged.
	 */
	private EnvironmentParamService environmentParamService = null;

	/**
	 * Use the mail service template to email the passed-in ProcessStatistics, using
	 * the processName as part of the email message subject.
	 */
	public void processStatistics(ProcessStatistics processStatistics) {
		// The process name doubles as the subject replacement value.
		processStatistics(processStatistics, processStatistics.getProcessName());
	}
	
	/**
	 * Use the mail service template to email the passed-in ProcessStatistics, using
	 * the processName as part of the email message subject and sending it to the
	 * passed-in email recipients.
	 */
	public void processStatisticsWithDynamicRecipients(ProcessStatistics processStatistics, List<String>  emailRecipients) {
		// emailRecipients must not be null here. An empty list falls back to the template's "to"
		// value.
		doProcessStatistics(processStatistics, processStatistics.getProcessName(), emailRecipients.toArray(new String[] {}));
	}
	
	/**
	 * Use the mail service template to email the passed-in ProcessStatistics, using
	 * the subjectReplacementValue as part of the email message subject.
	 */
	public void processStatistics(ProcessStatistics processStatistics, String subjectReplacementValue) {
		doProcessStatistics(processStatistics, subjectReplacementValue, null);
	}
	
	/**
	 * Use the mail service to email notification of a process failure.
	 */
	public void processFailure(String processName, String failureReason, List<String> emailRecipients) {

		// A null list is passed as null so the failed template's own recipients are used.
		if (emailRecipients == null) {
			doProcessFailureNotification(processName, failureReason, null);
		} else {
			doProcessFailureNotification(processName, failureReason, emailRecipients.toArray(new String[0]));	
		}
	
	}
	
	private void doProcessStatistics(ProcessStatistics processStatistics, String subjectReplacementValue, String[] dynamicEmailRecipients) {

		// This returns before the server name is set, so an empty run sends nothing and leaves the
		// statistics untouched.
		if (this.ignoreEmptyStatistics && processStatistics.getNumberOfTotalRecords() == 0) {
			return;
		}
		
		// The server name must be set before toFormattedMailString is built below so it appears in
		// the mail body.
		processStatistics.setExecutedOnServer(this.getServerName());
		
		if (this.messageTemplate.getTo() == null && dynamicEmailRecipients == null) {
			if (this.logger.isWarnEnabled()) {
				this.logger.warn("Unable to email ProcessStatistics since there is no recipients configured/passed-in");
			}
		} else {
		
			// Each mail works on a copy, so the configured recipients stay for the next one. A blank
			// token or a subject without it sends the configured subject as is.
			SimpleMailMessage template = new SimpleMailMessage(this.messageTemplate);
			if ( StringUtils.isNotBlank(this.subjectReplacementToken) && StringUtils.isNotBlank(this.messageTemplate.getSubject())
			     && this.messageTemplate.getSubject().indexOf(this.subjectReplacementToken) != -1 ) {
	
				// need to clone the template and replace the subjectSuffix
				template = new SimpleMailMessage(this.messageTemplate);
				template.setSubject(template.getSubject().replaceFirst(this.subjectReplacementToken, subjectReplacementValue));
			} 
			if (environmentParamService != null && StringUtils.isNotBlank(template.getSubject())) {
				if (template.getSubject().indexOf(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN) != -1) {
					String appVersion = this.getAppVersion(); 
					// An empty version, including one caused by a lookup failure, leaves
					// "@appVersion@" visible in the subject.
					if (StringUtils.isNotEmpty(appVersion)) {
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN,appVersion));
					}
				}
				
				if (template.getSubject().indexOf(DEFAULT_APP_ENV_REPLACEMENT_TOKEN) != -1) {
					String appEnv = this.getDeployedEnvironment(); 
					if (StringUtils.isNotEmpty(appEnv)) {
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_ENV_REPLACEMENT_TOKEN,appEnv));
					}
				}
			}
			// now set the toAddresses either from the dynamicEMailRecipients, or from the message template
			List<String> toAddresses = new ArrayList<String>();
			// Passed-in recipients take precedence over the template and are used as given,
			// without comma splitting.
			if (dynamicEmailRecipients != null && dynamicEmailRecipients.length > 0) {
				for (String address : dynamicEmailRecipients) {
					toAddresses.add(address);
				}
			} else {
				// use the messageTemplate to, just like we do with "from"
				if (messageTemplate.getTo() !=  null && messageTemplate.getTo().length > 0) {
	            	// Only the first "to" entry is read, and it is split on commas. For example, a
	            	// value of "a,b" yields the two recipients "a" and "b".
	            	String pList[] = StringUtils.split(messageTemplate.getTo()[0], ",");
	                for (String address : pList) {
	                	toAddresses.add(address);
	                }
				} 
			}

            template.setTo(toAddresses.toArray(new String[0]));
			
			try {
				// A MailException is logged and swallowed so mail trouble never reaches the
				// caller. Other runtime exceptions still propagate.
				mailService.send(processStatistics.toFormattedMailString(), template);
			} catch (MailException e) {
				this.logger.error("Unable to use mailService to send process statistics...logging and ignoring", e);
			}
			
		}
		
	}
	
	private void doProcessFailureNotification(String subjectReplacementValue, String failureReason, String[] dynamicEmailRecipients) {
		
		// failedMessageTemplate must be set before failures are reported. afterPropertiesSet
		// checks only messageTemplate.
		if (this.failedMessageTemplate.getTo() == null && dynamicEmailRecipients == null) {
			if (this.logger.isWarnEnabled()) {
				this.logger.warn("Unable to email process failure notification since there is no recipients configured/passed-in");
			}
		} else {

			SimpleMailMessage template = new SimpleMailMessage(this.failedMessageTemplate);
			if ( StringUtils.isNotBlank(this.subjectReplacementToken) && StringUtils.isNotBlank(this.failedMessageTemplate.getSubject())
		     && this.failedMessageTemplate.getSubject().indexOf(this.subjectReplacementToken) != -1 ) {
	
					// need to clone the template and replace the subjectSuffix
					template = new SimpleMailMessage(this.failedMessageTemplate);
					template.setSubject(template.getSubject().replaceFirst(this.subjectReplacementToken, subjectReplacementValue));
			} 
			
			if (environmentParamService != null && StringUtils.isNotBlank(template.getSubject())) {
				if (template.getSubject().indexOf(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN) != -1) {
					String appVersion = this.getAppVersion(); 
					if (StringUtils.isNotEmpty(appVersion)) {
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN,appVersion));
					}
				}
				
				if (template.getSubject().indexOf(DEFAULT_APP_ENV_REPLACEMENT_TOKEN) != -1) {
					String appEnv = this.getDeployedEnvironment(); 
					if (StringUtils.isNotEmpty(appEnv)) {
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_ENV_REPLACEMENT_TOKEN,appEnv));
					}
				}
			}
			// now set the toAddresses either from the dynamicEMailRecipients, or from the message template
			List<String> toAddresses = new ArrayList<String>();
			if (dynamicEmailRecipients != null && dynamicEmailRecipients.length > 0) {
				for (String address : dynamicEmailRecipients) {
					toAddresses.add(address);
				}
			} else {
				// use the messageTemplate to, just like we do with "from"
				if (failedMessageTemplate.getTo() !=  null && failedMessageTemplate.getTo().length > 0) {
		            	String pList[] = StringUtils.split(failedMessageTemplate.getTo()[0], ",");
		                for (String address : pList) {
		                	toAddresses.add(address);
		                }
				} 
			}

            template.setTo(toAddresses.toArray(new String[0]));
			
            // For example, "nightlyJob execution on server host1 failed.\nReason: timeout". The
            // reason line is left out when the reason is null or empty.
            String messageBody = subjectReplacementValue + " execution on server " + this.getServerName() + " failed.\n";
            if (StringUtils.isNotEmpty(failureReason) ) {
            	messageBody += "Reason: " + failureReason;
            }
            
			try {
				mailService.send(messageBody, template);
			} catch (MailException e) {
				this.logger.error("Unable to use mailService to send process failure notification...logging and ignoring", e);
			}
				
			}
			
	}
	
	private String getAppVersion() {

		String appVersion = "";
		if (environmentParamService != null) {
			
			try {
				// A ServiceException yields "", which callers treat as "no version" and skip
				// replacement.
				appVersion = this.environmentParamService.getVersion().getVersion();
			} catch (ServiceException e) {
				this.logger.error("Unable to determine Application Version for ProcessStatisticsMailer", e);
				appVersion = "";
			}
		}
		
		return appVersion;
	}
	
	private String getDeployedEnvironment() {
		
		return (environmentParamService == null ? "" : environmentParamService.getDeployedEnvironment());
	}
	
	/**
	 * Return the hostname of the executing server via InetAddress.getLocalHost().getHostname()
	 * @return the hostname, or "Unknown" if it cannot be determined
	 */
	private String getServerName() {
		try {
			// Any failure to resolve the local host, not only UnknownHostException, gives
			// "Unknown".
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "Unknown";
		}
	}
	
	@Override
	public void afterPropertiesSet() {
		// failedMessageTemplate and environmentParamService are optional and not checked here.
		Validate.notNull(this.mailService, "A MailService is required");
		Validate.notNull(this.messageTemplate, "A messageTemplate is required");
		
	}
	
	public MailService getMailService() {
		return mailService;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	public SimpleMailMessage getMessageTemplate() {
		return messageTemplate;
	}

	public void setMessageTemplate(SimpleMailMessage messageTemplate) {
		this.messageTemplate = messageTemplate;
	}
	
	public SimpleMailMessage getFailedMessageTemplate() {
		return failedMessageTemplate;
	}

	public void setFailedMessageTemplate(SimpleMailMessage failedMessageTemplate) {
		this.failedMessageTemplate = failedMessageTemplate;
	}

	public String getSubjectReplacementToken() {
		return subjectReplacementToken;
	}

	public void setSubjectReplacementToken(String subjectReplacementToken) {
		this.subjectReplacementToken = subjectReplacementToken;
	}

	public boolean isIgnoreEmptyStatistics() {
		return ignoreEmptyStatistics;
	}

	public void setIgnoreEmptyStatistics(boolean ignoreEmptyStatistics) {
		this.ignoreEmptyStatistics = ignoreEmptyStatistics;
	}

	public EnvironmentParamService getEnvironmentParamService() {
		return environmentParamService;
	}

	public void setEnvironmentParamService(EnvironmentParamService environmentParamService) {
		this.environmentParamService = environmentParamService;
	}
	
	

}
