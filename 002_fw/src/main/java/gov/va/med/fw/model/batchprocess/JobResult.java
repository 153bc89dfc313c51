/*
 * Keyed record of a run's outcome, with a changeable name, group, status lookup, end date and
 * statistics text. Nothing here parses or checks the statistics, so their format is set only by
 * the code that writes them.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The stored outcome of one run of a batch job: its status, its end date and its accumulated
 * statistics as "name=value" pairs separated by commas.
 */
public class JobResult extends AbstractKeyedEntity<JobResult> {

	private static final long serialVersionUID = -5508254186360313862L;

	private String jobName;
	private String jobGroup;
	/**
	 * Compare statuses with equals, which matches by code, and not with ==, because a stored
	 * status can be a separate instance from the constants.
	 */
	private JobStatus status;
	private Date endDate;
	private String statistics;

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

	public JobStatus getStatus() {
		return status;
	}

	public void setStatus(JobStatus status) {
		this.status = status;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	/**
	 * Calls super first, so id and version come before the run fields.
	 */
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("jobName", jobName);
		builder.append("jobGroup", jobGroup);
		builder.append("status", status);
		builder.append("endDate", endDate);
		builder.append("statistics", statistics);
	}
}
