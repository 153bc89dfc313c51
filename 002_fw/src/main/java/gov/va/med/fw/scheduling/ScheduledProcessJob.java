/*
 * Quartz job that turns a firing into a call of BatchProcessService.executeJob. QuartzJobBean sets
 * the applicationContext property from the scheduler context before executeInternal runs;
 * executeInternal then builds a ScheduledProcessInvocationContext from the job and trigger names
 * and the merged job data map, and looks up the batchProcessService bean.
 */
package gov.va.med.fw.scheduling;

import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Quartz job of a scheduled process: runs the service method that the job's data map names
 * ("serviceName", "methodName") through BatchProcessService.executeJob. A method that does not take
 * the invocation context gets the rest of the data map as its one argument, or no argument when
 * the map holds nothing else. The scheduler context holds the application context under
 * "applicationContext", where the job finds the "batchProcessService" bean.
 */
public class ScheduledProcessJob extends QuartzJobBean {

	private static final String SERVICE_NAME = "serviceName";
	private static final String METHOD_NAME = "methodName";

	private static final String BATCH_PROCESS_SERVICE = "batchProcessService";

	private ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// A copy is taken so removing the service and method names leaves the job's stored data
		// map unchanged.
		Map arguments = new HashMap(context.getMergedJobDataMap());
		ScheduledProcessInvocationContext invocationContext = new ScheduledProcessInvocationContext();
		invocationContext.setJobName(context.getJobDetail().getFullName());
		invocationContext.setExecutionContext(context.getTrigger().getFullName());
		// Both entries must be Strings or the casts fail; a missing entry leaves the name null.
		invocationContext.setServiceName((String) arguments.remove(SERVICE_NAME));
		invocationContext.setMethodName((String) arguments.remove(METHOD_NAME));
		invocationContext.setInvocationArguments(arguments.isEmpty() ? new Object[0] : arguments);
		try {
			((BatchProcessService) applicationContext.getBean(BATCH_PROCESS_SERVICE)).executeJob(invocationContext);
		} catch (ServiceException e) {
			// Only ServiceException is wrapped for Quartz; runtime exceptions from the lookup or
			// the call propagate as they are.
			throw new JobExecutionException(e);
		}
	}
}
