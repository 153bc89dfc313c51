package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.fw.service.ServiceException;

import java.text.ParseException;

/**
 * Turns the report parameters and the report schedule of a report into the text (XML) that is
 * stored and sent, and that text back into the objects. Each method changes the report it is
 * given.
 */
public interface ReportParameterConversionService {

	/**
	 * Sets the parameter and schedule text of the scheduled report from its parameters and
	 * schedule.
	 */
	public void convertToText(ScheduledReport scheduledReport) throws ServiceException;

	/**
	 * Sets the schedule of the scheduled report from its text. Does nothing when the report is
	 * null.
	 */
	public void convertFromText(ScheduledReport scheduledReport) throws ServiceException, ParseException;

	/**
	 * Sets the parameter and schedule text of the setup from its parameters and schedule.
	 */
	public void convertToText(ReportSetup reportSetup) throws ServiceException;

	/**
	 * Sets the parameters and schedule of the setup from its text. Does nothing when the setup is
	 * null.
	 */
	public void convertFromText(ReportSetup reportSetup) throws ServiceException, ParseException;
}
