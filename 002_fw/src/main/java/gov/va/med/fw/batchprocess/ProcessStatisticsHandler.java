package gov.va.med.fw.batchprocess;

import java.util.List;

/**
 * Provides a contract for processing <code>ProcessStatistics</code> generated during 
 * the execution of a <code>ProcessExecutionSequence</code> instance by a <code>BatchProcessExecutor</code> 
 * implementation.
 * 
 * @see ProcessExecutionSequence
 */
public interface ProcessStatisticsHandler {
	
	/**
	 * Handles the ProcessStatistics generated during the execution of a 
	 * ProcessExecutionSequence instance.  Implementations can then determine
	 * how to handle the statistics, whether send out a report, job report, or send email 
	 * to individuals, etc, is up to them.
	 *
	 * @param stats statistics generated from the process that was executed.
	 */
	public void processStatistics(ProcessStatistics  stats);
	
	
	/**
	 * Handles the ProcessStatistics generated during the execution of a 
	 * ProcessExecutionSequence instance.  Implementations can then determine
	 * how to handle the statistics, whether send out a report, job report, or send email 
	 * to individuals, etc, is up to them.
	 *
	 * @param stats statistics generated from the process that was executed.
	 * @param recipients alternate or additional individuals that will be utilized 
	 * if the handler utilizes email based technologies in its implementation.
	 */
	public void processStatisticsWithDynamicRecipients(ProcessStatistics stats, List<String> recipients);
	
	/**
	 * Handles the ProcessStatistics generated during the execution of a 
	 * ProcessExecutionSequence instance.  Implementations can then determine
	 * how to handle the statistics, whether send out a report, job report, or send email 
	 * to individuals, etc, is up to them.
	 *
	 * @param stats - the stats after the job was executed
	 * @param jobName - description about the name of the job that will be utilized
	 * if the handler utilizes email based technologies in its implementation.
	 */
	public void processStatistics(ProcessStatistics stats, String jobName);	
	

	/**
	 * Handles the event of a failure encountered during the processing of the batch job.
	 * 
	 * @param jobName Name of the job that failed
	 * @param message Message describing the failure
	 * @param recipients Email addresses of anyone who needs to receive this message.
	 */
	public void processFailure(String jobName, String message, List<String> recipients);
	
}
