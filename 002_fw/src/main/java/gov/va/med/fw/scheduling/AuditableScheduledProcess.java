package gov.va.med.fw.scheduling;

/**
 * A service run by the scheduler that names the identity its scheduled runs are audited under.
 */
public interface AuditableScheduledProcess {

	/**
	 * @param context the invocation about to run
	 * @return the logical ID the process runs and is audited under
	 */
	public String getAuditInfo(ScheduledProcessInvocationContext context);
}
