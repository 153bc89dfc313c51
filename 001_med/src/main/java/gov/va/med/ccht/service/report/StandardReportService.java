/*
 * Declares the standard report operations around three objects: a ReportSetup describes what to
 * build, a ScheduledReport stores a setup with a timetable, and a CompletedReport is a stored
 * result. A setup is either built at once with buildReport or queued with generateReport, and the
 * map overload of buildReport takes the queued message. Scheduled reports are saved, optionally
 * after converting their parameter and schedule objects to text, and are then registered with
 * scheduleReport. Completed reports are searched, filtered, purged or inactivated. Besides
 * ServiceException, some methods also declare NoRecordFoundException, ParseException or
 * ReportException.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.NoRecordFoundException;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;

import java.text.ParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds, queues and schedules the standard reports, and keeps the scheduled and completed ones.
 */
public interface StandardReportService {

	/**
	 * Returns the next fire times of the setup's schedule after the starting date, each as
	 * {fireTime, reportFromDate, reportToDate}.
	 * 
	 * @param user the user whose time zone is used, if set
	 * @param reportSetup the setup holding the schedule and the date range
	 * @param numDates the number of fire times wanted
	 * @param startingDate the time to count from
	 */
	public List<Date[]> getSchedulePreview(UserPrincipal user, ReportSetup reportSetup, int numDates, Date startingDate)
		throws ServiceException;

	/**
	 * Returns every active standard report.
	 */
	public List<StandardReport> getStandardReports() throws ServiceException;

	/**
	 * Returns the active standard reports the user holds a permission for.
	 */
	public List<StandardReport> getStandardReports(UserPrincipal user) throws ServiceException;

	/**
	 * Looked up by an EntityKey typed to ScheduledReport, the same key type that
	 * cancelScheduledReport takes.
	 */
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> identifier) throws ServiceException;

	/**
	 * @param convertToText true to turn the parameter and schedule objects into their text first
	 */
	public ScheduledReport saveScheduledReport(ScheduledReport scheduledReport, boolean convertToText)
		throws ServiceException;

	/**
	 * Takes a CompletedReport key, as do deleteCompletedReport and inactivateCompletedReport,
	 * while the lighter lookups use SimpleCompletedReport keys.
	 */
	public CompletedReport getCompletedReport(EntityKey<CompletedReport> identifier) throws ServiceException;

	/**
	 * Same signature as ReportPersistenceService.saveReportCriteria, although this interface does
	 * not extend it.
	 */
	public void saveReportCriteria(ReportSetup reportSetup) throws ServiceException;

	/**
	 * Builds the report of the setup now.
	 */
	public void buildReport(ReportSetup setup) throws ServiceException;

	/**
	 * Builds the report of a queued message as ReportSetupBuilder built it: its "reportSetup", or
	 * else the stored setup (scheduled report) whose id is its "reportSetupId".
	 */
	public void buildReport(Map<String, Object> reportData) throws ServiceException;

	/**
	 * Queues the setup for asynchronous generation.
	 */
	public void generateReport(ReportSetup setup) throws ServiceException;

	/**
	 * Registers the scheduled report with the scheduler.
	 */
	public void scheduleReport(ScheduledReport scheduledReport) throws ServiceException;

	/**
	 * Unschedules and deletes the scheduled report.
	 */
	public void cancelScheduledReport(EntityKey<ScheduledReport> identifier)
		throws NoRecordFoundException, ServiceException;

	/**
	 * Returns the SimpleCompletedReport form. Its key type matches getCompletedReportParameters,
	 * so one key serves both the lookup and a re-run.
	 */
	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> identifier)
		throws ServiceException;

	/**
	 * Rebuilds the setup of a completed report from its stored parameters, for a re-run.
	 */
	public ReportSetup getCompletedReportParameters(EntityKey<SimpleCompletedReport> identifier)
		throws ServiceException, ParseException;

	/**
	 * Deletes the completed report; only its owner may.
	 */
	public void deleteCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user)
		throws NoRecordFoundException, ServiceException;

	/**
	 * Inactivates the completed report; only its owner may.
	 */
	public void inactivateCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user)
		throws NoRecordFoundException, ServiceException, ReportException;

	/**
	 * Deletes the expired completed reports.
	 * 
	 * @return the number of reports deleted
	 */
	public Integer purgeCompletedReports() throws ServiceException;

	/**
	 * Returns the ids of the completed reports about to expire, mapped to their users.
	 */
	public Map<String, String> getExpiringReportIdUserMap() throws ServiceException;

	/**
	 * Takes the simple form that searchCompletedReports returns, so a search result can be changed
	 * and passed straight back.
	 */
	public void updateCompletedReport(SimpleCompletedReport simpleCompletedReport) throws ServiceException;

	/**
	 * Saves the changed scheduled report and schedules it again.
	 */
	public void updateScheduledReport(ScheduledReport scheduledReport) throws ServiceException;

	/**
	 * Returns the standard reports and file types present among the completed reports.
	 */
	public ReportFilter getCompletedReportFilter() throws ServiceException;

	/**
	 * The query info carries the paging and sorting of SearchQueryInfo plus the dateFrom and
	 * dateTo bounds of ReportFilterSearchQueryInfo.
	 */
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo searchQueryInfo)
		throws ServiceException;

	/**
	 * CompletedReportsSearchQueryInfo adds no criteria of its own, so this search receives only
	 * the generic paging and sorting.
	 */
	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo searchQueryInfo)
		throws ServiceException;

	/**
	 * Returns the distinct values of the given field among the completed reports.
	 */
	public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType);
}
