/*
 * Defines the fixed set of run statuses as constants, each with a code used for equality and a
 * display name.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Status of a batch job run. Statuses are compared by code.
 */
public class JobStatus extends AbstractLookup {

	private static final long serialVersionUID = 4021934386071873712L;

	public static final JobStatus IN_PROCESS = new JobStatus("IN_PROCESS", "In Process");
	public static final JobStatus COMPLETE = new JobStatus("COMPLETE", "Complete");
	public static final JobStatus COMPLETE_WITH_ERROR = new JobStatus("COMPLETE_WITH_ERROR", "Complete With Error");
	public static final JobStatus CANCELLED = new JobStatus("CANCELLED", "Cancelled");
	public static final JobStatus ERROR = new JobStatus("ERROR", "Error");

	/**
	 * The constructor is private, so the only statuses are the constants declared here. Code and
	 * name are set through the inherited setters.
	 */
	private JobStatus(String code, String name) {
		setCode(code);
		setName(name);
	}
}
