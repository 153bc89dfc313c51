/*
 * Both collaborators are wired through the setters and checked in afterPropertiesSet. After that,
 * saveReportCriteria lets the conversion service turn the setup's parameters into text, copies the
 * setup's fields onto a new ScheduledReport and saves it through ReportDAO.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.ccht.service.report.ReportPersistenceService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import org.apache.commons.lang.Validate;

/**
 * Keeps the criteria of a report setup as a stored report setup (a scheduled report row, with
 * no trigger until it is scheduled), so that it can be run again by its id.
 */
public class ReportPersistenceServiceImpl extends AbstractComponent implements ReportPersistenceService {

	private static final long serialVersionUID = 3482180436207530839L;

	private ReportDAO reportDAO = null;
	private ReportParameterConversionService reportParameterConversionService = null;

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Checked once at startup, so a missing collaborator stops configuration instead of
		// failing on the first save.
		Validate.notNull(reportDAO, "ReportDAO must be configured");
		Validate.notNull(reportParameterConversionService, "ReportParameterConversionService must be configured");
	}

	public void saveReportCriteria(ReportSetup reportSetup) throws ServiceException {
		Validate.notNull(reportSetup, "A report setup must not be null");
		// Runs before the copies below, which read the setup's parameter and schedule text; a
		// ServiceException it throws reaches the caller unchanged.
		reportParameterConversionService.convertToText(reportSetup);
		// A new entity on every call, with no id taken from the setup.
		ScheduledReport criteria = new ScheduledReport();
		criteria.setUserName(reportSetup.getSetupUser());
		criteria.setStandardReport(reportSetup.getStandardReport());
		criteria.setFileType(reportSetup.getFileType());
		criteria.setEmail(reportSetup.getEmailAddress());
		criteria.setReportParameterText(reportSetup.getReportParametersText());
		criteria.setReportScheduleText(reportSetup.getReportScheduleText());
		try {
			reportDAO.saveScheduledReport(criteria);
		} catch (DAOException e) {
			// DAO failures are wrapped with the cause kept, so callers handle only
			// ServiceException.
			throw new ServiceException("ReportPersistenceServiceImpl.saveReportCriteria: Error while saving the criteria", e);
		}
	}

	public void setReportDAO(ReportDAO reportDAO) {
		this.reportDAO = reportDAO;
	}

	public void setReportParameterConversionService(ReportParameterConversionService reportParameterConversionService) {
		this.reportParameterConversionService = reportParameterConversionService;
	}
}
