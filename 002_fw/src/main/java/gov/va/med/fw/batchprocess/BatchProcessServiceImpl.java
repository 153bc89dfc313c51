/*
 * Persists and reads batch job records (JobResult, JobConfig) through the DAO and runs jobs either
 * by calling a Spring bean method reflectively or through the Spring Batch launcher.
 * saveAndOverlayJobResult locks the stored JobResult, rebuilds its statistics from the stored CSV,
 * adds the new counts, decides whether the job is finished and writes everything back.
 * executeJob(ScheduledProcessInvocationContext) finds the service and method, logs in anonymously
 * under an audit string, invokes the method and always logs out afterwards. Rows from the Spring
 * Batch history queries are mapped by column position into BatchJobExecution objects.
 * afterPropertiesSet checks only dao and loginManager, so the scheduler, launcher and locator must
 * be set before the methods that use them are called.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.scheduling.AuditableScheduledProcess;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;
import gov.va.med.fw.scheduling.ScheduledProcessTriggerEvent;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.Reflector;
import gov.va.med.fw.util.SystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.commons.lang.Validate;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.quartz.SchedulerException;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.configuration.JobLocator;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.scheduling.quartz.JobDetailBean;

/**
 * Service component that provides support for executing batch processes
 * and tracking/managing those processes.  
 */
public class BatchProcessServiceImpl extends AbstractComponent implements BatchProcessService {
	/**
	 * Names of the named queries passed to the DAO; the PARAM_ values are the bind-parameter names
	 * those queries use.
	 */
	private static String NAMED_QUERY_GET_JOB_RESULTS_BY_STATUS = "jobResultQuery_GetByStatus";
	private static String NAMED_QUERY_GET_JOB_CONFIG_BY_JOB_NAME = "jobConfigQuery_GetByJobName";
	private static String NAMED_QUERY_GET_JOB_CONFIG_BY_JOB_NAME_AND_JOB_GROUP = "jobConfigQuery_GetByJobNameAndJobGroup";
	private static String PARAM_STATUS = "status";
	private static String PARAM_JOB_NAME = "jobName";
	private static String PARAM_JOB_GROUP = "jobGroup";
	/**
	 * Exit status compared without regard to case in convertResults and replaced with
	 * TRANSLATED_NO_OP_STATUS for display.
	 */
	private static final String NO_OP = "NOOP";
	private static final String TRANSLATED_NO_OP_STATUS = "Job executed; no data to process";
	
	private DAOOperations dao;
	private LoginManager loginManager;
	private SchedulingService schedulingService;
	private JobLauncher jobLauncher;
	private JobLocator jobLocator;
	
	public void saveJobResult(JobResult jr) throws ServiceException {
		try {
			dao.saveObject(jr);
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to save JobResult", e);
		}
	}

	public JobResult getJobResult(EntityKey key) throws ServiceException {
		try {
			return (JobResult)dao.getByKey(key);
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to get JobResult", e);
		}
	}

	/**
	 * Example: the stored CSV holds numberOfTotalRecords=40, the new stats add 10 and
	 * totalDataCount is 50, so 50 >= 50 and the job is marked complete. If the merged error count
	 * is above zero, the status is COMPLETE_WITH_ERROR.
	 */
	public JobResultData saveAndOverlayJobResult(EntityKey jobResultKey, ProcessStatistics stats, int totalDataCount) throws ServiceException {
		// If no row has this key, jr is null, and the jr.getStatistics call below fails inside the
		// try, so it comes back as a ServiceException.
		JobResult jr = getAndLockJobResult(jobResultKey);
		ProcessStatistics updatedStats = null;
		
		try {
			// A fresh statistics instance of the same type is populated from the stored CSV
			// rather than reusing an existing instance.
			updatedStats = stats.getClass().newInstance();
			updatedStats.importFromCSV(jr.getStatistics());
			
			// Overlay the given stats and update persistent JobResult
			updatedStats.overlayStats(stats);

			// Determine if completed.  We use the numberOfTotalRecords, which is an optional stat.  If not utilized, then any call to this method
			//  will be considered processing completion regardless of the total specified here 
			if (updatedStats.getNumberOfTotalRecords() >= totalDataCount) {
				updatedStats.setProcessingEndDate(new Date());
				jr.setEndDate(updatedStats.getProcessingEndDate());
				// check error condition to pick the completion status
				if(updatedStats.getNumberOfErrorRecords() > 0) {
					jr.setStatus(JobStatus.COMPLETE_WITH_ERROR);
				}
				else{
					jr.setStatus(JobStatus.COMPLETE);					
				}
			}
			// The CSV is written back on every call, but the end date and status change only when
			// the completion test passes.
			jr.setStatistics(updatedStats.exportAsCSV());		
			saveJobResult(jr);
		}
		catch (Exception e) {
			throw new ServiceException("Unable to saveAndOverlayJobResult", e);
		}
		
		return new JobResultData(jr, updatedStats);
	}

	private JobResult getAndLockJobResult(EntityKey key) throws ServiceException {
		try {
			Map contextData = new HashMap();
			// The key goes through the context map because the anonymous callback reads it back
			// with getContextData when the DAO runs it.
			contextData.put("entityKey", key);
			
			// Loads the JobResult through a DAO callback.
			AbstractDAOAction callback = new AbstractDAOAction(contextData){
 				public Object execute(EntityManager entityManager){
					JobResult jr = null;
					EntityKey key = (EntityKey)getContextData().get("entityKey");
					
					// Session.get returns null when no row has this key value. The row is read for
					// update, so a concurrent overlay of the same JobResult waits for this transaction.
					jr = (JobResult)((Session)entityManager.getDelegate()).get(JobResult.class, key.getKeyValue(), LockMode.UPGRADE);
					
					return jr;
 				}
			};
			return (JobResult)dao.execute(callback);
		} 
		catch (DAOException e) {
			throw new ServiceException("Unable to getAndLockJobResult for key=" + key, e);
		}
	}

	public void saveJobConfig(JobConfig jc) throws ServiceException{
		try {
			dao.saveObject(jc);
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to save JobConfig", e);
		}
	}

	/**
	 * A null jobGroup selects the query by name only. The first matching row is returned, or null
	 * when nothing matches.
	 */
	public JobConfig getJobConfig(String jobName, String jobGroup) throws ServiceException {
		try {
			List data = null;
			
			if (jobGroup == null) {
				data = dao.findByNamedQueryAndNamedParam(
						NAMED_QUERY_GET_JOB_CONFIG_BY_JOB_NAME,
						PARAM_JOB_NAME, 
						jobName);
			}
			else {
				data = dao.findByNamedQueryAndNamedParam(
						NAMED_QUERY_GET_JOB_CONFIG_BY_JOB_NAME_AND_JOB_GROUP,
						new String[] { PARAM_JOB_NAME, PARAM_JOB_GROUP }, 
						new Object[] { jobName, jobGroup });
			}			
			return ((data != null) && !data.isEmpty() ? (JobConfig)data.get(0) : null);
		} 
		catch (DAOException e) {
			throw new ServiceException("Unable to get JobConfig for jobName: " + jobName, e);
		}
	}

	public List getJobResults(JobStatus status) throws ServiceException {
		try {
			// Records are matched on the status code string, not on the JobStatus object.
			return dao.findByNamedQueryAndNamedParam(
					NAMED_QUERY_GET_JOB_RESULTS_BY_STATUS, 
					PARAM_STATUS, 
					status.getCode());
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to getJobResults with status: " + status, e);
		}
	}

	/**
	 * Runs a native SQL named query and binds the enum's toString form, for example "COMPLETED",
	 * as the status.
	 */
	public List getJobResults(BatchStatus status) throws ServiceException {
		try {
			List jobResults = null;
			String namedQueryName = "springBatchJobsByStatus";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("status", status.toString());
			List results = getDao().executeNamedSQLQuery(namedQueryName, params);
			jobResults = convertResults(results);
			return jobResults;			
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to getJobResults with status: " + status, e);
		}
	}

	public List getFinishedJobResults(String jobName, String jobGroup) throws ServiceException {
		try {
			List jobResults = null;
			String namedQueryName = "springBatchJobHistory";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("jobName", jobName);
			// Only the job name is bound to the history query. The rows are mapped by
			// convertResults.
			List results = getDao().executeNamedSQLQuery(namedQueryName, params);
			jobResults = convertResults(results);
			return jobResults;
		}
		catch (DAOException e) {
			throw new ServiceException("Unable to getJobResults with job name: " + jobName, e);
		}
	}

	public void executeJob(ScheduledProcessTriggerEvent triggerEvent) throws ServiceException {
		// The event payload must be a ScheduledProcessInvocationContext, or the cast throws
		// ClassCastException.
		executeJob((ScheduledProcessInvocationContext)triggerEvent.getPayload());
	}

	
	public void executeJob(ScheduledProcessInvocationContext invocationContext) throws ServiceException {
		if (logger.isInfoEnabled()) {
			logger.info("Executing job/process [" + invocationContext.getJobName() + "] for executionContext/user [" + invocationContext.getExecutionContext() + "]");
		}
		
		String auditInfo = null;
		long beforeUsedMemory = SystemUtils.getUsedMemory();
		try {
			String serviceName = null;
			String methodName = null;
			// A JobDetailBean name takes precedence: its job data map supplies serviceName and
			// methodName, and the names on the context are then ignored.
			if (invocationContext.getJobDetailBeanName() != null) {
				JobDetailBean job = (JobDetailBean)getApplicationContext().getBean(invocationContext.getJobDetailBeanName(), JobDetailBean.class);
				serviceName = (String)job.getJobDataMap().get("serviceName");
				methodName = (String)job.getJobDataMap().get("methodName");
			}
			else {
				serviceName = invocationContext.getServiceName();
				methodName = invocationContext.getMethodName();
			}
			
			Object service = getApplicationContext().getBean(serviceName);
			// The audit string labels the anonymous login and the memory delta log. Auditable
			// services supply their own; other services use "serviceName.methodName".
			auditInfo = (service instanceof AuditableScheduledProcess ?
					((AuditableScheduledProcess)service).getAuditInfo(invocationContext) :
						serviceName + "." + methodName);

			getLoginManager().loginAnonymous(auditInfo);
			Object[] args = new Object [] { invocationContext };
			// First checks whether the method accepts the context itself as its single argument.
			// If it does not, the invocation arguments are used: an Object[] is passed as is, and
			// any other value, null included, is wrapped as a single argument.
			try {
				Reflector.findMethod(service, methodName, args);
			}
			catch (NoSuchMethodException e) {
				// Assumed that method does not support treatment of arg as ScheduledProcessInvocationContext
				// param type so process invocation arguments instead.
				Object obj = invocationContext.getInvocationArguments();
				args = obj instanceof Object[] ? (Object[])obj : new Object[] { obj };
			}
			Reflector.invoke(service, methodName, args);
		}
		catch (Throwable e) {
			throw new ServiceException("Unable to execute job with ScheduledProcessInvocationContext: " + invocationContext, e);
		}
		finally {				
			getLoginManager().logout();
			SystemUtils.logMemory(true);
			SystemUtils.logMemoryDelta(auditInfo, beforeUsedMemory);	
		}
	}	
	
	public DAOOperations getDao() {
		return dao;
	}

	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}

	public void afterPropertiesSet() {
		Validate.notNull(dao, "A dao is required");
		Validate.notNull(loginManager, "A loginManager is required");
	}

	public LoginManager getLoginManager() {
		return loginManager;
	}

	public void setLoginManager(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	/**
	 * @param key
	 * This method will cancel an active (IN_PROCESS) job
	 */
	public void cancelActiveJob(EntityKey key)
			throws ServiceException {
		
	    // Only an IN_PROCESS job is changed; in any other state this does nothing. CANCELLED is
	    // saved before the scheduler interrupt, so a SchedulerException is thrown after the save
	    // call has already run.
	    JobResult jobResult = getJobResult(key);
	    if(JobStatus.IN_PROCESS.getCode().equals(jobResult.getStatus().getCode()))
	    {
	        jobResult.setStatus(JobStatus.CANCELLED);
	        saveJobResult(jobResult);
	        
	        try {
				schedulingService.interrupt(jobResult.getJobName(), jobResult.getJobGroup());
			} catch (SchedulerException e) {
				throw new ServiceException("Unable to interrupt the job during cancel", e);
			}
	     
	    }
	}

	/**
	 * @param key
	 * This method will set the JobResult to ERROR
	 */
	public void errActiveJob(EntityKey key)throws ServiceException {
	    // Like cancelActiveJob, but it sets ERROR and sends no scheduler interrupt.
	    JobResult jobResult = getJobResult(key);
	    if(JobStatus.IN_PROCESS.getCode().equals(jobResult.getStatus().getCode()))
	    {
	    	jobResult.setStatus(JobStatus.ERROR);
	        saveJobResult(jobResult); 
	    }

	}

	public void executeJob(Map jobDetails) throws ServiceException {
		// The job name is resolved to a Job through jobLocator. When no userId is given, runBy
		// falls back to the current security-context user.
		String jobName = (String) jobDetails.get("jobName");
		
		JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();          
        String runBy = (String) jobDetails.get("userId");	    
        jobParametersBuilder.addString("runBy", runBy == null? SecurityContextHelper.getUserName():runBy);
        // The current timestamp makes each launch's parameters different, so Spring Batch creates
        // a new job instance instead of treating the launch as a rerun of an earlier one.
        jobParametersBuilder.addDate("Date", new Date());
        JobParameters jobParameters = jobParametersBuilder.toJobParameters();
        try {
			jobLauncher.run(jobLocator.getJob(jobName), jobParameters);
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new ServiceException(e.getMessage());
		}
	}

	public JobLauncher getJobLauncher() {
		return jobLauncher;
	}

	public void setJobLauncher(JobLauncher jobLauncher) {
		this.jobLauncher = jobLauncher;
	}

	public JobLocator getJobLocator() {
		return jobLocator;
	}

	public void setJobLocator(JobLocator jobLocator) {
		this.jobLocator = jobLocator;
	}

	public SchedulingService getSchedulingService() {
		return schedulingService;
	}

	public void setSchedulingService(SchedulingService schedulingService) {
		this.schedulingService = schedulingService;
	}

	/**
	 * Each row is an Object[] read by position: 0 job name, 1 start, 2 end, 3 status, 4 exit
	 * status, 5 exit message, 6 runBy id, 7 to 9 last, first and middle name, 10 statistics. A
	 * cast failure or a short row becomes a ServiceException.
	 */
	public List<BatchJobExecution> convertResults(List results) throws ServiceException {
		List<BatchJobExecution> jobResults = new ArrayList<BatchJobExecution>();		
		try {
			for(int i = 0; i < results.size(); i++) {
				BatchJobExecution result = new BatchJobExecution();
				Object[] objs = (Object[])results.get(i);		
				result.setJobName((String)objs[0]);
				result.setStartDate((Date)objs[1]);
				result.setEndDate((Date)objs[2]);
				result.setStatus((String)objs[3]);
				//check to see if no data to process
				if(objs[4] != null && ((String)objs[4]).equalsIgnoreCase(NO_OP))
					result.setExitStatus(TRANSLATED_NO_OP_STATUS);
				else
					result.setExitStatus((String)objs[4]);
				result.setExitMessage((String)objs[5]);
				String runBy = (String)objs[6];
				String last_name = (String)objs[7];
				String first_name = (String)objs[8];
				String middle_name = (String)objs[9];
				// The id is used only when both the last and first names are null. Example: last
				// "A", first "B", middle "C" gives "A, B C", and a null last name with first "B"
				// gives "B".
				if (last_name == null && first_name == null) {
					result.setRunBy(runBy);
				}
				else {
					String name = (last_name == null ?"":(last_name+", ")) 
					              + (first_name == null?"":(first_name)) 
					              + (middle_name == null?"":(" "+middle_name));
					result.setRunBy(name);
				}
				result.setStatistics((String)objs[10]);
				jobResults.add(result);
			}
		}
		catch (Exception e) {
			throw new ServiceException("Unable to getJobResults with job name: ", e);
		}
		return jobResults;
	}		
}
