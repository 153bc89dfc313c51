/*
 * Pairs a saved JobResult with its merged ProcessStatistics, so one call can return both and the
 * caller need not parse the stored CSV again.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.batchprocess.JobResult;

/**
 * A saved JobResult together with the merged ProcessStatistics stored in it.
 */
public class JobResultData {

	private JobResult jobResult;
	private ProcessStatistics processStatistics;

	public JobResultData(JobResult jobResult, ProcessStatistics processStatistics) {
		this.jobResult = jobResult;
		this.processStatistics = processStatistics;
	}

	public JobResult getJobResult() {
		return jobResult;
	}

	public ProcessStatistics getProcessStatistics() {
		return processStatistics;
	}
}
