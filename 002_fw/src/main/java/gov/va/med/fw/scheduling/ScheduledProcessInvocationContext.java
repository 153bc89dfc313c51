/*
 * Serializable bean describing one scheduled run of a service method, filled by
 * ScheduledProcessJob and handed to BatchProcessService.executeJob or carried as the payload of a
 * ScheduledProcessTriggerEvent. The method is named either through jobDetailBeanName, whose bean's
 * data map holds the service and method, or directly through serviceName and methodName.
 */
package gov.va.med.fw.scheduling;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Describes one scheduled run of a service method: the job that fired, who or what it runs for,
 * and the method to call, given either as the name of a JobDetailBean whose job data map holds
 * "serviceName" and "methodName", or directly as a service bean name and a method name.
 */
public class ScheduledProcessInvocationContext implements Serializable {

	private static final long serialVersionUID = -5583178329862913215L;

	private String jobName;
	private String executionContext;
	private String jobDetailBeanName;
	private String serviceName;
	private String methodName;
	private Object invocationArguments;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return the user or context the process runs for
	 */
	public String getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(String executionContext) {
		this.executionContext = executionContext;
	}

	/**
	 * @return the name of the JobDetailBean that names the service and method, or null
	 */
	public String getJobDetailBeanName() {
		return jobDetailBeanName;
	}

	public void setJobDetailBeanName(String jobDetailBeanName) {
		this.jobDetailBeanName = jobDetailBeanName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @return the argument passed to a method that does not take this context; an Object[] is
	 * passed as separate arguments
	 */
	public Object getInvocationArguments() {
		return invocationArguments;
	}

	/**
	 * ScheduledProcessJob sets this to an empty Object[] when the job data map held only the
	 * service and method names, meaning a call with no arguments, and otherwise to the remaining
	 * map as one argument.
	 */
	public void setInvocationArguments(Object invocationArguments) {
		this.invocationArguments = invocationArguments;
	}

	/**
	 * Every field is included, so a logged run shows its job, trigger, target and arguments.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("jobName", jobName)
			.append("executionContext", executionContext)
			.append("jobDetailBeanName", jobDetailBeanName)
			.append("serviceName", serviceName)
			.append("methodName", methodName)
			.append("invocationArguments", invocationArguments)
			.toString();
	}
}
