/*
 * Mutable holder for the display data of one job run. Every field is set on its own through a
 * setter, and nothing is derived or checked, so the values are exactly what the filling code
 * supplied. Status, exit status and statistics are free text here, while JobResult uses the
 * JobStatus lookup for its status.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One execution of a Spring Batch job as shown to users: when it ran, how it ended, who ran it
 * and its statistics.
 */
public class BatchJobExecution extends AbstractEntity {

	private static final long serialVersionUID = -2735407700436524150L;

	private String jobName;
	private Date startDate;
	private Date endDate;
	/**
	 * Kept as plain strings with no check against a set of allowed values.
	 */
	private String status;
	private String exitStatus;
	private String exitMessage;
	/**
	 * The name of whoever started the run, kept as text with no link to a user object.
	 */
	private String runBy;
	private String statistics;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExitStatus() {
		return exitStatus;
	}

	public void setExitStatus(String exitStatus) {
		this.exitStatus = exitStatus;
	}

	public String getExitMessage() {
		return exitMessage;
	}

	public void setExitMessage(String exitMessage) {
		this.exitMessage = exitMessage;
	}

	public String getRunBy() {
		return runBy;
	}

	public void setRunBy(String runBy) {
		this.runBy = runBy;
	}

	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	/**
	 * Does not call super, so only these eight fields appear in the text.
	 */
	protected void buildToString(ToStringBuilder builder) {
		builder.append("jobName", jobName);
		builder.append("startDate", startDate);
		builder.append("endDate", endDate);
		builder.append("status", status);
		builder.append("exitStatus", exitStatus);
		builder.append("exitMessage", exitMessage);
		builder.append("runBy", runBy);
		builder.append("statistics", statistics);
	}
}
