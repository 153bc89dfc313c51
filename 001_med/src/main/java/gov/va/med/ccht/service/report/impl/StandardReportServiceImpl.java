/*
 * Manages standard reports: it lists the reports a user may run, builds them on request, and
 * queues them for asynchronous generation over JMS. It also registers recurring Quartz cron jobs
 * for saved report setups and keeps completed reports stored, inactivated, deleted or purged
 * through the ReportDAO. Scheduled reports are tied to their Quartz jobs and triggers by a name
 * built from the user name, report code and record key, in the group "common.triggers".
 * Scheduling, cancelling, updating and searching all rebuild that name, so its format must stay
 * the same in each of them. Report parameters and schedules move between object form and stored
 * text through the conversion service before saving and after loading.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportParameters;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.report.scheduled.DateRangeBoundary;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.ccht.service.report.ReportFilter;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.ccht.service.report.ReportPersistenceService;
import gov.va.med.ccht.service.report.StandardReportCriteria;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.ccht.util.SchedulerUtils;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.NoRecordFoundException;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.ReportExportedType;
import gov.va.med.fw.report.ReportService;
import gov.va.med.fw.scheduling.AuditableScheduledProcess;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.SecurityService;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.Validate;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Acts both as the report service and as an auditable scheduled process. The collaborators it
 * needs are injected through setters and checked in afterPropertiesSet before use.
 */
public class StandardReportServiceImpl extends AbstractComponent
	implements StandardReportService, AuditableScheduledProcess, ReportConstants
{
	/**
	 * Separator between the parts of a scheduled job and trigger name.
	 */
	private static final String PERIOD = ".";
	/**
	 * First segment of every scheduled job and trigger name, for example
	 * "scheduledReport.jdoe.R1.42".
	 */
	public static final String SCHEDULED_REPORT = "scheduledReport";
	/**
	 * Fixed audit name returned for every scheduled invocation, whatever the context.
	 */
	public static final String DEFAULT_AUDIT_NAME = "Job-ScheduledReport";
	private static final long serialVersionUID = 7440299997017245373L;

  /**
   * Generates a list of upcoming fire dates that Quartz will execute the job on.
   *
   * @param   user the user whose time zone is used, if set.
   * @param   reportSetup the report setup holding the schedule and date range.
   * @param   numDates the number of dates to get.
   * @param   startingDate the date to start counting.
   */
  @Override
  public List<Date[]> getSchedulePreview(
		UserPrincipal user, ReportSetup reportSetup, final int numDates, final Date startingDate)
		throws ServiceException
  {
  	// The schedule drives the fire times, while the two date range boundaries turn each fire time
  	// into the report's from and to dates.
  	ReportSchedule schedule = reportSetup.getReportSchedule();
	  ReportParameters params = reportSetup.getReportParameters();
  	DateRangeBoundary reportFromDate = params.getScheduledReportFromDate();
    DateRangeBoundary reportToDate = params.getScheduledReportToDate();

		// The cron expression is derived from the ReportSchedule object rather than read from
		// stored text, so the preview reflects unsaved edits.
		String cron = SchedulerUtils.getCronExpression(schedule);
    // The default time zone is used unless the user has a current time zone, so the preview shows
    // fire times as that user would see them.
    TimeZone timezone = TimeZoneUtils.getTimeZone();
    if ((user != null) && (user.getCurrentTimeZone() != null)) {
      timezone = user.getCurrentTimeZone();
    }
    
    // This trigger is never handed to the scheduler; it serves only to compute fire times, so its
    // name and group values are placeholders.
    CronTrigger trigger = new CronTrigger();
    trigger.setName("unimportant");
    trigger.setGroup("also-unimportant");
    trigger.setJobName("still-not-important");
    trigger.setJobGroup("nope-not-important");
    trigger.setTimeZone(timezone);
      
    try {
        trigger.setCronExpression(cron);
    } catch (ParseException e) {
        throw new ServiceException("Couldn't parse the generated cron expression");
    }
    
    // Setting the start time keeps fire times at or after startingDate.
    trigger.setStartTime(startingDate);
    
    // Each pass asks for the next fire time strictly after the previous one. Example: a daily
    // 08:00 cron, startingDate 07:30 and numDates 3 give 08:00 that day, then the next two days.
    Date timeIndex = startingDate;
    List<Date[]> results = new ArrayList<Date[]>();
    for (int i = 0; i < numDates; ++i) {
        timeIndex = trigger.getFireTimeAfter(timeIndex);
        // A cron with no further fire times returns null, so the list can hold fewer than numDates
        // rows.
        if (timeIndex == null) 
					{ break; }
        // Each row holds three dates: the fire time, then the report's from date and to date as
        // computed relative to that fire time.
        results.add(new Date[] { timeIndex, reportFromDate.calculateDate(timeIndex), 
        	reportToDate.calculateDate(timeIndex),
        });
    }
    return results;
  }

	@Override
	public List<StandardReport> getStandardReports()
		throws ServiceException
	{
		List<StandardReport> result = null;
	  try {
	    // Only active StandardReport terms are returned, and any lookup failure is wrapped in a
	    // ServiceException.
	    result = terminologyService.findAllActive(StandardReport.class);
	  } catch (Exception ex) {
	    throw new ServiceException(ex);
	  }
	  return result;
	}
	
	/**
	 * Returns a list of all standard reports that are 
	 * executable to the user supplied.
	 * @param user
	 * @return
	 * @throws ServiceException
	 */
	@Override
	public List<StandardReport> getStandardReports(UserPrincipal user)
  	throws ServiceException
	{
		Validate.notNull(user, "A user principal must not be null");
		// Filters all active reports down to those the user holds at least one permission for. A
		// null list from the lookup yields an empty list, not null.
		List<StandardReport> all = getStandardReports();
		List<StandardReport> stdReports  = new ArrayList<StandardReport>();
		if(all != null)
		{
			for(StandardReport stdReport : all)
			{
				if(isUserPermittedToScheduleRun(user, stdReport))
					{ stdReports.add(stdReport); }
			}
		}
		return stdReports;
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getScheduledReport(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> identifier) 
		throws ServiceException
	{
		Validate.notNull(identifier, "A user principal must not be null");

		ScheduledReport result = null;
		try
		{
			// The stored parameter text is converted back into parameter objects before the result
			// is returned, so callers get a usable ReportSetup.
			result = reportDAO.getScheduledReport(identifier);
			reportParameterConversionService.convertFromText(result);
		}
		catch(DAOException e)
		{
			throw new ServiceException("Failed to get a list of report setup with identifier " +
					identifier.getKeyValueAsString(), e);
		}
		catch(Exception e)
		{
			// Catches failures of the text conversion, such as parse errors, after DAO failures
			// have been handled above.
			throw new ServiceException("Failed to get a list of report setup with identifier ", e);
		}
		
		return result;
	}
	
  /**
	 * @param scheduledReport
	 * @param convertToText Used for transformer complex object to xml
	 * @throws ServiceException
	 */
	@Override
	public ScheduledReport saveScheduledReport(ScheduledReport scheduledReport, boolean convertToText) 
  	throws ServiceException 
  {
  	Validate.notNull(scheduledReport, "ScheduledReport to save must not be null");
  	 
		try
		{
			// Pass false when the parameter text on the object is already current. Passing true
			// regenerates the text from the parameter objects before the DAO writes it.
			if(convertToText){
				reportParameterConversionService.convertToText(scheduledReport);	
			}
			return reportDAO.saveScheduledReport(scheduledReport); 
		}
		catch (DAOException e)
		{		
			throw new ServiceException("Failed to save report setup with identifier " +
				scheduledReport.getId(), e);
		}
		catch (Exception e)
		{		
			throw new ServiceException(e.getMessage(), e);
		}
  }
  
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getCompletedReport(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public CompletedReport getCompletedReport(EntityKey<CompletedReport> identifier) 
		throws ServiceException
	{
		Validate.notNull(identifier, "A user principal must not be null");

		CompletedReport result = null;
		try
		{
			// May return null when no record matches; callers such as deleteCompletedReport and
			// inactivateCompletedReport test for that.
			result = reportDAO.getCompletedReport(identifier);
		}
		catch(DAOException e)
		{
			throw new ServiceException("Failed to get a list of completed report with identifier " +
					identifier.getKeyValueAsString(), e);
		}
		
		return result;
	}
	
	@Override
	public void saveReportCriteria(ReportSetup reportSetup) throws ServiceException
	{
		// Delegates entirely to the persistence service and adds no validation or exception
		// wrapping here.
		reportPersistenceService.saveReportCriteria(reportSetup);
	}
	
	/**
	 * Builds a Report based on the input report setup object
     * @param setup the report setup object
     * @throws ServiceException on error.
     */
	@Override
	public void buildReport(ReportSetup setup) throws ServiceException
	{
		ReportConfiguration config = null;
		UserPrincipal user = null;
		
			if(setup != null) {
				// The setup's user name is resolved to a full principal so the report is generated
				// with that user's identity and time zone.
				user = securityService.getUser(setup.getSetupUser());
				// Setups without parameters, or without a report format, get defaults: an empty
				// ReportParameters and the ReportFormat with code "1". This way
				// getReportConfiguration always finds a format to put in the output name.
				ReportFormat reportFormat = getTerminologyService().getByCode(ReportFormat.class, "1");
				if(setup.getReportParameters() == null){
					setup.setReportParameters(new ReportParameters());
				}
				if(setup.getReportParameters().getReportFormat() == null){
					setup.getReportParameters().setReportFormat(reportFormat);
				}
				try {
					config = getReportConfiguration(user, setup);
					// getReportConfiguration here always returns a new object, so the null check
					// only matters for subclasses that override it.
					if (config != null) {
						if (logger.isInfoEnabled()) { 
				  		logger.info("Generating Report [" + config.getReportID() + "]"); 
				  	}
						reportService.buildReport(config);
					}
				} catch (IOException ioe){
					logger.error("Unable to get the Report configuration");
					throw new ServiceException("Unable to get the Report configuration", ioe);
				}
			}
		    else {
		    	// A null setup is only logged and never raised. Callers such as the map-based
		    	// buildReport then return normally without building anything.
		    	logger.error("Report Setup Object Not found to Generate the Report");
			}
	}
		
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#buildReport(java.util.Map)
	 */
	@Override
	public void buildReport(Map<String, Object> reportData) throws ServiceException
	{
		// Accepts either a complete ReportSetup under "reportSetup" or a numeric string id under
		// "reportSetupId". scheduleReport stores the id in this string form in the job data map.
		ReportSetup setup = (ReportSetup) reportData.get("reportSetup");
		if (setup == null) {
			// Long.valueOf throws NumberFormatException when the id is missing or not numeric.
			ScheduledReport stored = getScheduledReport(new SimpleEntityKey<ScheduledReport>(ScheduledReport.class,
				Long.valueOf((String) reportData.get("reportSetupId"))));
			if (stored != null) {
				// Rebuilds a runnable setup from the stored scheduled report by copying its
				// report, file type, owner, email and parameter text. The text is then parsed back
				// into parameter objects.
				setup = new ReportSetup();
				setup.setStandardReport(stored.getStandardReport());
				setup.setFileType(stored.getFileType());
				setup.setSetupUser(stored.getUserName());
				setup.setEmailAddress(stored.getEmail());
				setup.setReportParametersText(stored.getReportParameterText());
				try {
					reportParameterConversionService.convertFromText(setup);
				} catch (ParseException e) {
					throw new ServiceException("Failed to read the parameters of report setup " + stored.getId(), e);
				}
			}
		}
		// When no stored report matches, setup is still null and the overload only logs an error.
		buildReport(setup);
	}

	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#generateReport(gov.va.med.ccht.model.report.ReportSetup)
	 */
	@Override
	public void generateReport(ReportSetup setup) throws ServiceException 
	{
		Validate.notNull(setup, "A report setup must not be null");

		try 
		{	
			// The parameters and schedule are turned into text first so the message carries only
			// strings, which keeps the map serializable.
			reportParameterConversionService.convertToText(setup);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("reportParameters", setup.getReportParametersText());
			map.put("reportSchedule", setup.getReportScheduleText());
			map.put("emailReportTo", setup.getEmailAddress());
			map.put("reportUser", setup.getSetupUser());
			// Only the report and file type codes travel in the message, so the receiver must look
			// up those terms again. A null report or file type fails here and is wrapped below.
			map.put("standardReportType", setup.getStandardReport().getCode());
			map.put("fileType", setup.getFileType().getCode());
			// The payload bean is fetched by its configured name on each call and filled with this
			// map before sending.
			JMSPayload payload = (JMSPayload) getApplicationContext().getBean(getCreateReportJMSPayloadName());
	  	payload.setPayload((Serializable)map);
	  	messageProducerService.send(payload);
		} catch (Exception e) 
		{
			throw new ServiceException("Failed to generate a report",e );
		}
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#scheduleReport(gov.va.med.ccht.model.report.ScheduledReport)
	 */
	@Override
	public void scheduleReport(ScheduledReport scheduledReport) 
		throws ServiceException
	{
		Exception debug = null;
		
	  try
	  {
     // Inside the try, a null argument raises IllegalArgumentException, which the RuntimeException
     // branch turns into a ServiceException.
     Validate.notNull(scheduledReport, "Scheduled Report id must not be null");
          
     // Every job and trigger this class creates uses this group. cancelScheduledReport,
     // updateScheduledReport and searchScheduledReports look triggers up under the same group.
     StringBuilder group_name = new StringBuilder("common.triggers");
     String name = getJobName(scheduledReport);         
               
     // The job detail comes from the configured component name and is renamed for this report
     // before registering.
     JobDetail jobDetail = (JobDetail) getComponent(scheduledReportJobName); 
     jobDetail.setName(name);
     jobDetail.setGroup(group_name.toString());
        
     final Map<String,Object> data = jobDetail.getJobDataMap();
     // Stored as a string so the map-based buildReport can read it back with Long.valueOf.
     data.put("reportSetupId", scheduledReport.getId().toString());
     // The second argument replaces any existing job with the same name, so scheduling an existing
     // report again overwrites its job instead of failing.
     schedulingService.getScheduler().addJob(jobDetail, true);

     // now schedule the trigger to fire
     Date runtime = null;
     TimeZone timezone = TimeZoneUtils.getTimeZone();
     CronTrigger trigger = new CronTrigger();
     trigger.setName(name);
     trigger.setGroup(group_name.toString());

     // Trigger and job share the same name and group, so one name is enough to unschedule both.
     trigger.setJobName(jobDetail.getName());
     trigger.setJobGroup(jobDetail.getGroup());
     trigger.setTimeZone(timezone);
     // Unlike getSchedulePreview, the cron comes from the schedule's own expression, and the
     // server's default time zone is used instead of the user's.
     trigger.setCronExpression(scheduledReport.getReportSchedule().getCronExpression());
     trigger.setStartTime(new Date());
     // The returned first fire time is stored on the report so callers can persist it, as
     // updateScheduledReport does.
     runtime = schedulingService.schedule(trigger);
     scheduledReport.setReportGenerateDate(runtime);
     if (logger.isInfoEnabled()) { logger.info("Schedule a report to run at " + runtime 
    		 + " using cron expression: " + scheduledReport.getReportSchedule().getCronExpression()); }
		} catch (SchedulerException e) {
			debug = e;
			// A scheduler failure or a bad cron both become InvalidScheduleException so callers
			// can tell a bad schedule apart from other failures. The cause is kept only in the
			// debug log below.
			throw new InvalidScheduleException("Invalid schedule. Exception message: "+e.getMessage());
		} catch (ParseException e){
			debug = e;
			throw new InvalidScheduleException("Invalid cron expression. Exception message: "+ e.getMessage());
		} catch (RuntimeException e){
			debug = e;
			throw new ServiceException("Unexpected exception: " + e.getClass().getName() + " message: " 
			  	 + e.getMessage());	
		} finally 
		{
			// Logs the original exception at debug level after it has been wrapped, because the
			// thrown exceptions do not carry the cause.
			if(debug !=null && logger.isDebugEnabled())
				{ logger.debug(debug); }
		}
  }
	
	private String getJobName(ScheduledReport scheduledReport)
	{
		// Builds "scheduledReport.<user>.<report code>.<suffix>". Example: user "jdoe", code "R1"
		// and key 42 give "scheduledReport.jdoe.R1.42".
		StringBuilder name = new StringBuilder(SCHEDULED_REPORT);
   	name.append(PERIOD).append(scheduledReport.getUserName()).append(PERIOD).append(scheduledReport.getStandardReport().getCode()).append(PERIOD);   
		// An unsaved report has no key, so the current time as HHmmss is used as the suffix. A
		// name built this way cannot be rebuilt later from the stored record.
		if(scheduledReport.getEntityKey() == null) 
		{
			name.append(DateUtils.format(new Date(), "HHmmss"));
		}
		else
		{
			name.append(scheduledReport.getEntityKey().getKeyValueAsString());
		}
		
		return name.toString();
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#cancelScheduledReport(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public void cancelScheduledReport(EntityKey<ScheduledReport> identifier) 
		throws NoRecordFoundException, ServiceException
	{
		Validate.notNull(identifier, "ScheduledReport identifier must not be null");
		Validate.notNull(identifier.getKeyValue(), "ScheduledReport identifier key can not be null.");
			
		ScheduledReport setup = null;
		// Loads the record first so the job name can be rebuilt from its user, report code and
		// key, which must match the name used when it was scheduled.
		setup = getScheduledReport(identifier);
		if (setup == null)
			{ throw new NoRecordFoundException("ReportSetup does not exist for identifier: " +identifier.getKeyValueAsString()); }

		try
		{
			// The trigger is removed before the row is deleted. If unscheduling fails, the row is
			// kept and the error is wrapped.
			schedulingService.unschedule(getJobName(setup), "common.triggers");
			reportDAO.deleteScheduledReport(identifier);
		}
		catch (SchedulerException e)
		{
			throw new ServiceException("Failed to unschedule triggers for report setup with identifier " +
					identifier.getKeyValueAsString(),e );
		}
		catch (DAOException e)
		{
			throw new ServiceException("Failed to delete report setup with identifier " +
					identifier.getKeyValueAsString(),e );
		}
	}

	protected ReportConfiguration getReportConfiguration(UserPrincipal user, ReportSetup setup) throws IOException 
	{
		// Wraps the setup and user in criteria. These criteria become both the query criteria and
		// the resource mapping of the configuration.
		StandardReportCriteria criteria = new StandardReportCriteria();
		criteria.setReportSetup(setup);
		criteria.setReportUser(user);
		return getReportConfiguration(user, setup, criteria);
	}
	
	/**
	 * Aggregates and merges the report setup configuration for the requested
	 * standard report.
	 * @param user
	 * @param setup
	 * @param criteria
	 * @return
	 * @throws IOException
	 */
	protected ReportConfiguration getReportConfiguration(UserPrincipal user, 
				ReportSetup setup, StandardReportCriteria criteria) 
		throws IOException
	{
		
		// The report code serves as the report id, and with whitespace removed it becomes the
		// report name.
		StandardReport report = setup.getStandardReport();
		String id = report.getCode();
    String reportName = StringUtils.deleteWhitespace(id);
    ReportParameters parameterSet = setup.getReportParameters();
    ReportExportedType type = setup.getFileType();
    // A missing file type leaves the export code null. Both the output extension and the export
    // type in the configuration then stay empty.
    ReportExportedType.Code code = (type != null) ? ReportExportedType.Code.getByCode(type.getCode()) : null;
    String formatCode = getLookupName((parameterSet != null) ? parameterSet.getReportFormat() : null);
    // Output file name: code-name[-format][.extension] with all whitespace removed. Example: code
    // "R 1", name "Census", format "Summary" and alias "PDF" give "R1-Census-Summary.pdf".
    StringBuilder output= new StringBuilder();
    output.append(id).append("-").append(report.getName());
    if(formatCode != null) { 
    	output.append("-").append(formatCode);
    }
    if(code != null){
    	output.append(".").append(code.getAlias().toLowerCase());  
    }
	ReportConfiguration config = new ReportConfiguration(reportName, id, code, StringUtils.deleteWhitespace(output.toString()));
  	config.setReportUser(user);
  	config.setQueryCriteria(criteria);
  	config.setResourceMapping(criteria.getCriteria());

		return config;
	}
	
	private String getLookupName(Lookup lookup)
		{ 
			// Returns the lookup's display name, or null for a null lookup so the format part is
			// left out of the file name.
			return (lookup != null) ? lookup.getName() : null; 
		}
	/**
	 * Determines if the report can be scheduled by the user supplied.
	 * @param user
	 * @param report
	 * @return true if user can schedule the report for execution
	 */
	protected boolean isUserPermittedToScheduleRun(UserPrincipal user, StandardReport report)
	{
		// Holding any one of the report's permissions is enough. A null report or a report without
		// permissions is never permitted.
		Set<Permission> rptCaps = (report != null) ? report.getPermissions() : null;
		if(rptCaps != null)
		{
			for(Permission p : rptCaps)
			{
				if(user.isPermissionGranted(p.getName()))
					{ return true; }
			}
		}	
		return false;
	}
	
	/**
	 * Determines if the report can be Inactivated by the user supplied.
	 * @param user
	 * @param report
	 * @return true if user can inactivate the report
	 */
	protected boolean isUserPermittedToInactivate(UserPrincipal user, CompletedReport report)
	{
		Validate.notNull(user, "UserPrincipal is null");
		Validate.notNull(report, "report is null");
		
		// Only the report's owner may inactivate it. The comparison ignores case, so "JDoe"
		// matches "jdoe".
		if (report.getUserName().equalsIgnoreCase(user.getName())) 
			{ return true; }
		
		return false;
	}

	/**
	 * Determines if the report can be Deleted by the user supplied.
	 * @param user
	 * @param report
	 * @return true if user can delete the report
	 */
	protected boolean isUserPermittedToDelete(UserPrincipal user, CompletedReport report) 
	{
		// A report with no owner name can be deleted by no one. Otherwise only the owner may
		// delete it, and the comparison ignores case.
		if (report.getUserName() != null){
			if (user.getName().equalsIgnoreCase(report.getUserName()))
				{ return true; }
		}
		
		return false;
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getSimpleCompletedReport(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> identifier) 
		throws ServiceException
	{
		
		Validate.notNull(identifier, "SimpleCompletedReport identifier must not be null");;

		SimpleCompletedReport result = null;
		try
		{
			// Reads the lighter SimpleCompletedReport form; returns null when nothing matches.
			result = getReportDAO().getSimpleCompletedReport(identifier);
		}
		catch(DAOException e)
		{
			throw new ServiceException("Failed to get a SimpleCompletedReport report with identifier " +
					identifier.getKeyValueAsString(), e);
		}
		
		return result;
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getCompletedReportParameters(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public ReportSetup getCompletedReportParameters(EntityKey<SimpleCompletedReport> identifier) 
		throws ServiceException, ParseException
	{
		
		Validate.notNull(identifier, "CompletedReport identifier must not be null");;

		try
		{
			// A missing report yields null rather than an exception. A stored parameter text that
			// cannot be parsed raises the declared ParseException.
			SimpleCompletedReport completedReport = getReportDAO().getSimpleCompletedReport(identifier);
			if(completedReport == null) { return null; }
			
			// Rebuilds a setup from the completed report's saved parameters so it can be re-run or
			// shown. No email address is copied.
			ReportSetup reportSetup = new ReportSetup();
			reportSetup.setStandardReport(completedReport.getStandardReport());
			reportSetup.setReportParametersText(completedReport.getReportParameterText());
			reportSetup.setFileType(completedReport.getFileType());
			reportSetup.setSetupUser(completedReport.getUserName());
			reportParameterConversionService.convertFromText(reportSetup);
			return reportSetup;
		}
		catch(DAOException e)
		{
			throw new ServiceException("Failed to get a SimpleCompletedReport report with identifier " +
					identifier.getKeyValueAsString(), e);
		}
	}
	
	/**
	 * @param identifier
	 * @param user
	 * @throws NoRecordFoundException
	 * @throws ServiceException
	 */
	@Override
	public void deleteCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user) 
  	throws NoRecordFoundException, ServiceException
  {
		Validate.notNull(identifier, "CompletedReport identifier must not be null");
		Validate.notNull(identifier.getKeyValue(), "CompletedReport identifier key can not be null.");
			
		// Loading first lets a missing record surface as NoRecordFoundException before the
		// permission check.
		CompletedReport completedReport = getCompletedReport(identifier);
		if (completedReport == null)
			{ throw new NoRecordFoundException("SimpleCompletedReport does not exist for identifier: " 
					+ identifier.getKeyValueAsString()); }

		try
		{
			
			// The permission check runs inside the try, but only DAO failures are rewrapped; the
			// permission ServiceException passes through unchanged.
			if (!isUserPermittedToDelete(user, completedReport)) 
				{ throw new ServiceException("User doesn't have permissions to delete a report: " + user.getName()); }
			getReportDAO().deleteCompletedReport(identifier);
		}
		catch (DAOException e)
		{
			throw new ServiceException("Failed to delete SimpleCompletedReport with identifier " +
					identifier.getKeyValueAsString(),e );
		}
  }
	
	/**
	 *  @param identifier
	 *  @param user
	 *  @throws NoRecordFoundException
	 *  @throws ServiceException
	 * @throws ReportException   
	 */
	@Override
	public void inactivateCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user) 
  	throws NoRecordFoundException, ServiceException, ReportException
  {
		Validate.notNull(identifier, "CompletedReport identifier must not be null");
		Validate.notNull(identifier.getKeyValue(), "CompletedReport identifier key can not be null.");
			
		CompletedReport completedReport = getCompletedReport(identifier);
		if (completedReport == null)
			{ throw new NoRecordFoundException("CompletedReport does not exist for identifier: " 
					+ identifier.getKeyValueAsString()); }
		
		// An already inactive report is rejected with ReportException before ownership is checked.
		if (completedReport.getInactivatedDate() != null) 
			{ throw new ReportException("This report is an inactive report"); }

		try
		{
	// only the owner of the report can inactivate it.
			if (isUserPermittedToInactivate(user, completedReport)) {
				// Inactivation sets a date and saves the record; nothing is deleted here.
				completedReport.setInactivatedDate(new Date());
				getReportDAO().saveCompletedReport(completedReport);
			} else
				throw new ServiceException("User doesn't have permissions to inactivate a report:" + user.getName());
		}
		catch (DAOException e)
		{
			throw new ServiceException("Failed to inactivate CompletedReport with identifier " +
					identifier.getKeyValueAsString(),e );
		}
  }
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#purgeCompletedReports()
	 */
  @Override
  public Integer purgeCompletedReports() throws ServiceException
  {
  	try {
			// The purge rules and the count returned come entirely from the DAO.
			return getReportDAO().purgeCompletedReports();
		} catch (DAOException e) 
		{
			 throw new ServiceException("Error Purging Completed Reports data " + e);
		}
  }
  
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getExpiringReportIdUserMap()
	 */
  @Override
  public Map<String,String> getExpiringReportIdUserMap() throws ServiceException
  {
  	try 
  	{
			// Passes the retention period and the warning lead time. Both getters fall back to 365
			// and 30 days when unset or zero.
			return getReportDAO().getExpiringReportIdUserMap(getDaysToRetainCompletedReports(), getDaysToWarnBeforeDeletion());
		} catch (Exception e) 
		{
			throw new ServiceException("getExpiringReportUserIds failed " + e.getMessage(), e);
		}
  }
  
	/**
	 * @param simpleCompletedReport
	 * @throws ServiceException
	 */
  @Override
  public void updateCompletedReport(SimpleCompletedReport simpleCompletedReport) throws ServiceException
  {
  	try {
			// Writes the given object through the DAO's generic update, as the message says, after
			// the caller has changed its expiration.
			getReportDAO().update(simpleCompletedReport);
		} catch (DAOException e) 
		{
			throw new ServiceException("Unable to extend Completed Report expiraion date", e);
		}
  }

	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#updateScheduledReport(gov.va.med.ccht.model.report.ScheduledReport)
	 */
	@Override
	public void updateScheduledReport(ScheduledReport scheduledReport) throws ServiceException
	{
		Validate.notNull(scheduledReport, "ScheduledReport to save must not be null");

		try
		{
			// The stored copy is loaded first because its old user and report code form the job
			// name currently registered with Quartz.
			ScheduledReport oldScheduledReport = (ScheduledReport)reportDAO.getByKey(scheduledReport.getEntityKey());
			//Unschedule old report from crontab
			schedulingService.unschedule(getJobName(oldScheduledReport), "common.triggers");

			// The incoming values are copied onto the managed stored instance, which is the object
			// that gets updated.
			oldScheduledReport.setEmail(scheduledReport.getEmail());
			oldScheduledReport.setFileType(scheduledReport.getFileType());
			oldScheduledReport.setReportParameterText(scheduledReport.getReportParameterText());
			oldScheduledReport.setReportScheduleText(scheduledReport.getReportScheduleText());
			oldScheduledReport.setUserName(scheduledReport.getUserName());
			oldScheduledReport.setStandardReport(scheduledReport.getStandardReport());
			//schedule again
			scheduleReport(scheduledReport);
			oldScheduledReport.setReportGenerateDate(scheduledReport.getReportGenerateDate());
			reportDAO.update(oldScheduledReport);
		}
		catch(DAOException e)
		{
			throw new ServiceException("Failed to save ScheduledReport with identifier " +
					scheduledReport.getEntityKey().getKeyValueAsString(), e);
		}
		catch(Exception e)
		{
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * @see gov.va.med.ccht.service.report.StandardReportService#getCompletedReportFilter()
	 */
	@Override
	public ReportFilter getCompletedReportFilter() throws ServiceException
	{
		ReportFilter reportFilter = new ReportFilter();
	  try 
	  {
	        // The filter offers only the standard reports and export types that occur in stored
	        // completed reports.
	        reportFilter.setStandardReports(getReportDAO().getDistinctStandardReports());
	        reportFilter.setReportFileTypes(getReportDAO().getDistinctReportExportTypes());
	        return reportFilter;
	  } catch (DAOException e) 
	  {
			throw new ServiceException("Error getting the standard reports " + e);
		}
	}
	/**
	 * @return the securityService
	 */
	public SecurityService getSecurityService() 
	{
		return securityService;
	}

	/**
	 * @param securityService the securityService to set
	 */
	public void setSecurityService(SecurityService securityService) 
	{
		this.securityService = securityService;
	}


	/**
	 * Ignores the invocation context and returns the same audit name every time.
	 */
	public String getAuditInfo(ScheduledProcessInvocationContext context)
	{
		return DEFAULT_AUDIT_NAME;
	}
	
	/**
	 * Collaborators and settings injected through setters. afterPropertiesSet checks that six of
	 * them are not null.
	 */
	private ReportDAO reportDAO = null;
	private ReportService reportService = null;
	private TerminologyService terminologyService = null;
	private ReportParameterConversionService reportParameterConversionService = null;
	private SchedulingService schedulingService = null;
	private String scheduledReportJobName = null;
	private SecurityService securityService;
	private MessageProducerService messageProducerService;
	private ReportPersistenceService reportPersistenceService;
	private String createReportJMSPayloadName;
	/**
	 * Defaults in days for how long completed reports are kept and how far ahead owners are warned
	 * before deletion.
	 */
	private Integer daysToRetainCompletedReports = 365;
	private Integer daysToWarnBeforeDeletion = 30;
		
	@Override
	public void afterPropertiesSet() throws Exception
	{
		// Validates the injected collaborators once at startup, so a missing one fails
		// configuration instead of causing a null pointer on first use.
		super.afterPropertiesSet();
		Validate.notNull(reportDAO, "ReportDAO must be configured");
		Validate.notNull(reportService, "Reportservice must be configured");
		Validate.notNull(terminologyService, "TerminologyService service must be configured");
		Validate.notNull(schedulingService, "Scheduling service must be configured");
		Validate.notNull(securityService, "SecurityService must be configured");
		Validate.notNull(reportPersistenceService,"ReportPersistenceService must be configured");

	}
	
	public ReportPersistenceService getReportPersistenceService(){
		return reportPersistenceService;
	}

	public void setReportPersistenceService(
			ReportPersistenceService reportPersistenceService){
		this.reportPersistenceService = reportPersistenceService;
	}

	public void setReportDAO(ReportDAO reportDAO)
		{ this.reportDAO = reportDAO; }
	
	protected ReportDAO getReportDAO()
		{ return (this.reportDAO); }
	
	public void setReportService(ReportService reportService)
		{ this.reportService = reportService; }

	
	public SchedulingService getSchedulingService()
		{ return (this.schedulingService); }
	public void setSchedulingService(SchedulingService schedulingService)
		{ this.schedulingService = schedulingService; }

	public void setScheduledReportJobName(String scheduledReportJobName)
		{ this.scheduledReportJobName = scheduledReportJobName; }
	
	public String getCreateReportJMSPayloadName() {
		return createReportJMSPayloadName;
	}

	public void setCreateReportJMSPayloadName(String createReportJMSPayloadName) {
		this.createReportJMSPayloadName = createReportJMSPayloadName;
	}

	public MessageProducerService getMessageProducerService() {
		return messageProducerService;
	}

	public void setMessageProducerService(
			MessageProducerService messageProducerService) {
		this.messageProducerService = messageProducerService;
	}
	
	public ReportService getReportService() 
	{
		return reportService;
	}
	
	public String getScheduledReportJobName() {
		return scheduledReportJobName;
	}

	public Integer getDaysToRetainCompletedReports() {
		// A null or zero setting falls back to 365 days, so a zero value cannot disable retention.
		if((this.daysToRetainCompletedReports != null)&&(this.daysToRetainCompletedReports.intValue() != 0))
			return daysToRetainCompletedReports;
		return 365;
	}

	public void setDaysToRetainCompletedReports(Integer daysToRetainCompletedReports) {
		this.daysToRetainCompletedReports = daysToRetainCompletedReports;
	}

	public Integer getDaysToWarnBeforeDeletion() {
		// A null or zero setting falls back to 30 days.
		if((this.daysToWarnBeforeDeletion != null)&&(this.daysToWarnBeforeDeletion.intValue() != 0))
			return daysToWarnBeforeDeletion;
		return 30;
	}

	public void setDaysToWarnBeforeDeletion(Integer daysToWarnBeforeDeletion) {
		this.daysToWarnBeforeDeletion = daysToWarnBeforeDeletion;
	}

	public TerminologyService getTerminologyService() 
		{ return terminologyService; }
	public void setTerminologyService(TerminologyService terminologyService) 
		{ this.terminologyService = terminologyService; }
	
	public ReportParameterConversionService getReportParameterConversionService() {
		return reportParameterConversionService;
	}
	
	public void setReportParameterConversionService(
			ReportParameterConversionService reportParameterConversionService) {
		this.reportParameterConversionService = reportParameterConversionService;
	}

	@Override
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo searchQueryInfo)
		throws ServiceException
	{
		List<ScheduledReport> scheduledReports = new ArrayList<ScheduledReport>();
		  
		try 
		{
			// Each found report is checked against its live Quartz trigger so that the next fire
			// time can be shown and filtered.
			List<ScheduledReport> rptItems = getReportDAO().searchScheduledReports(searchQueryInfo);
			if(rptItems != null && !rptItems.isEmpty()) 
			{
			  for(final ScheduledReport scheduledReport : rptItems)
			  {
		  		// reports without a user name have no trigger to look up
		  		if((scheduledReport.getUserName()) == null )
		  		{
		  			scheduledReports.add(scheduledReport);
		  			continue;
		  		}
		  		// Rebuilds the same name getJobName gives for a stored report. Both builders must
		  		// keep the same format or triggers will not be found.
		  		String triggerName = SCHEDULED_REPORT  + PERIOD + scheduledReport.getUserName() + PERIOD + scheduledReport.getStandardReport().getCode() + PERIOD + scheduledReport.getEntityKey().getKeyValueAsString();
		    try
		    {
		    	
			  	Trigger trigger = getSchedulingService().getTrigger(triggerName, "common.triggers");
			  	// A report without a trigger gets a null next fire time. It escapes the date range
			  	// filter and is returned with a null generate date.
			  	Date nextFireTime = (trigger != null) ? trigger.getNextFireTime() : null;
			    // skip reports whose next run falls outside the requested date range
			  	if(nextFireTime != null)
			  	{
						// Both bounds are inclusive: a fire time equal to dateFrom or dateTo is
						// kept. Example: with dateTo at noon, a run at 12:01 is dropped.
						if(((searchQueryInfo.getDateFrom() != null) && nextFireTime.before(searchQueryInfo.getDateFrom()))||
								((searchQueryInfo.getDateTo() != null) && nextFireTime.after(searchQueryInfo.getDateTo())))
							{ continue; }
					}
					// The next fire time replaces the stored generate date on the returned object
					// for display.
					scheduledReport.setReportGenerateDate(nextFireTime);
		      scheduledReports.add(scheduledReport);	
		    } 
		    catch (SchedulerException scEx)
		    {
		    	// Any trigger lookup failure aborts the whole search instead of skipping that
		    	// report.
		    	throw new ServiceException("Error getting trigger with Id: " + triggerName, scEx);
		    }
			}
			}
			  
		} 
		catch (DAOException e) 
		{
			throw new ServiceException("ScheduledReports Search Failed.  searchQueryInfo: "+searchQueryInfo, e);
		}
		return scheduledReports;
	}

	@Override
	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo searchQueryInfo)
		throws ServiceException
	{
		try {
			// Filtering, ordering and paging are left entirely to the DAO query.
			return getReportDAO().searchCompletedReports(searchQueryInfo);
		} catch (DAOException e) {
		throw new ServiceException(
				"CompletedReports Search Failed.  searchQueryInfo = "
						+ searchQueryInfo, e);
			    }
	}
	
	@Override
	public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType) {
		// Delegates directly. Unlike the other methods, it does not wrap DAO failures in a
		// ServiceException.
		return getReportDAO().getUniqueFilterValues(fieldType);
	}
}
