/*
 * Contract of the batch service: storing and reading job results and job configurations, and
 * merging partial statistics into a stored result until a target record count completes it.
 * Results can be queried by the framework's JobStatus or by Spring Batch's BatchStatus. Jobs can
 * be started from a scheduler trigger event, from a bean and method invocation context, or from a
 * map naming a Spring Batch job and its user. The test above saves a result first and then uses
 * its entity key for every overlay and lookup.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;
import gov.va.med.fw.scheduling.ScheduledProcessTriggerEvent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;
import java.util.Map;

import org.springframework.batch.core.BatchStatus;

/**
 * Runs batch processes and keeps track of their results and configuration.
 */
public interface BatchProcessService {

	/**
	 * After saving, the JobResult carries the entity key that later getJobResult and
	 * saveAndOverlayJobResult calls take.
	 */
	public void saveJobResult(JobResult jr) throws ServiceException;

	/**
	 * The key is the one a saved JobResult carries.
	 */
	public JobResult getJobResult(EntityKey key) throws ServiceException;

	/**
	 * Adds the statistics to those stored in the JobResult and completes the job once the total
	 * record count reaches totalDataCount.
	 * 
	 * @return the saved JobResult and the merged statistics
	 */
	public JobResultData saveAndOverlayJobResult(EntityKey jobResultKey, ProcessStatistics stats, int totalDataCount) throws ServiceException;

	/**
	 * A saved config is found again by getJobConfig with its job name and group.
	 */
	public void saveJobConfig(JobConfig jc) throws ServiceException;

	/**
	 * @param jobGroup may be null to match on the job name only
	 * @return the first matching JobConfig, or null
	 */
	public JobConfig getJobConfig(String jobName, String jobGroup) throws ServiceException;

	/**
	 * @return the JobResults with the status
	 */
	public List getJobResults(JobStatus status) throws ServiceException;

	/**
	 * @return the Spring Batch job executions (BatchJobExecution) with the status
	 */
	public List getJobResults(BatchStatus status) throws ServiceException;

	/**
	 * @return the Spring Batch job executions (BatchJobExecution) of the job
	 */
	public List getFinishedJobResults(String jobName, String jobGroup) throws ServiceException;

	/**
	 * Runs the scheduled process carried by the event.
	 */
	public void executeJob(ScheduledProcessTriggerEvent triggerEvent) throws ServiceException;

	/**
	 * Runs the service method the context names, logged in anonymously under its audit name.
	 */
	public void executeJob(ScheduledProcessInvocationContext invocationContext) throws ServiceException;

	/**
	 * Launches the Spring Batch job named by the "jobName" entry, run by the "userId" entry.
	 */
	public void executeJob(Map jobDetails) throws ServiceException;

	/**
	 * Cancels an IN_PROCESS job and interrupts it.
	 */
	public void cancelActiveJob(EntityKey key) throws ServiceException;

	/**
	 * Marks an IN_PROCESS job as ERROR.
	 */
	public void errActiveJob(EntityKey key) throws ServiceException;
}
