/*
 * Stores a finished report. storeReport receives the built report bytes and a configuration whose
 * resource mapping holds the ReportSetup under REPORT_SETUP. The steps run in a fixed order:
 * convert the parameters to text, insert the completed-report row, write the file named after that
 * row's id, then mail. A failure at any step stops the later ones, so a row already saved stays
 * saved when the write or the mail fails. The four collaborators are set through the setters, and
 * afterPropertiesSet refuses to start without any of them.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.fw.mail.MailService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.report.AbstractReportService;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.service.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.mail.SimpleMailMessage;

/**
 * Builds a standard report and keeps it as a completed report: the row records the report, the
 * file type, the parameters (as text) and the user; the file is written to the report directory as
 * <code>&lt;completed report id&gt;-&lt;file name&gt;</code>. When the setup names an email
 * address, a notice of the completed report is mailed to it.
 */
public class ReportServiceImpl extends AbstractReportService implements ReportConstants {

	private static final long serialVersionUID = -1581190961520264788L;

	private ReportDAO reportDAO = null;
	private ReportParameterConversionService reportParameterConversionService = null;
	private MailService mailService = null;
	private File reportDirectory = null;

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(reportDAO, "ReportDAO must be configured");
		Validate.notNull(reportParameterConversionService, "ReportParameterConversionService must be configured");
		Validate.notNull(mailService, "MailService must be configured");
		Validate.notNull(reportDirectory, "A report directory must be configured");
	}

	@Override
	protected void storeReport(ReportConfiguration config, ByteArrayOutputStream report) throws ReportException {
		// The cast fails with ClassCastException if the mapping holds another type under this key.
		ReportSetup setup = (ReportSetup) config.getResourceMapping().get(REPORT_SETUP);
		try {
			reportParameterConversionService.convertToText(setup);
			SimpleCompletedReport completed = new SimpleCompletedReport();
			completed.setStandardReport(setup.getStandardReport());
			completed.setFileType(setup.getFileType());
			completed.setReportParameterText(setup.getReportParametersText());
			completed.setUserName(setup.getSetupUser());
			// Saved before the file is written, because the file name uses the id that completed
			// carries after this save.
			reportDAO.saveSimpleCompletedReport(completed);

			// Example: a completed id of 42 and a file name of report.pdf give the file
			// 42-report.pdf inside reportDirectory.
			File file = new File(reportDirectory, completed.getId() + "-" + config.getFileName());
			// Writes the whole buffer in one call; FileUtils creates missing parent directories
			// and replaces an existing file of that name.
			FileUtils.writeByteArrayToFile(file, report.toByteArray());
			if (logger.isInfoEnabled()) {
				logger.info("Completed report " + completed.getId() + " written to " + file);
			}
			// A null or blank address skips the mail, while the row and the file are kept.
			if (StringUtils.isNotBlank(setup.getEmailAddress())) {
				SimpleMailMessage message = new SimpleMailMessage();
				message.setTo(setup.getEmailAddress());
				message.setSubject("Report completed: " + setup.getStandardReport().getName());
				// The body names the report, the user who set it up and the file name without its
				// directory.
				mailService.send("The report " + setup.getStandardReport().getName() + " that " + setup.getSetupUser()
					+ " asked for is completed: " + file.getName(), message);
			}
		} catch (ServiceException e) {
			// Each checked failure becomes a ReportException, with the original exception kept as
			// the cause.
			throw new ReportException("Unable to convert the report parameters", e);
		} catch (DAOException e) {
			throw new ReportException("Unable to record the completed report", e);
		} catch (IOException e) {
			throw new ReportException("Unable to write the completed report", e);
		}
	}

	public void setReportDAO(ReportDAO reportDAO) {
		this.reportDAO = reportDAO;
	}

	public void setReportParameterConversionService(ReportParameterConversionService reportParameterConversionService) {
		this.reportParameterConversionService = reportParameterConversionService;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	public void setReportDirectory(File reportDirectory) {
		this.reportDirectory = reportDirectory;
	}
}
