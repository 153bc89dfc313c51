/*
 * Keyed entity that holds a job's name and group. Its key type is JobConfig, and its text adds
 * name and group after id and version.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractKeyedEntity;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The stored configuration of a batch job, found by job name and, optionally, job group.
 */
public class JobConfig extends AbstractKeyedEntity<JobConfig> {

	private static final long serialVersionUID = 3309513617429412587L;

	private String jobName;
	/**
	 * May be null, because nothing here requires it.
	 */
	private String jobGroup;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("jobName", jobName);
		builder.append("jobGroup", jobGroup);
	}
}
