package gov.va.med.fw.batchprocess;

import gov.va.med.fw.service.ServiceException;

import java.util.Map;

/**
 * Runs batch processes.
 */
public interface BatchProcessService {

	/**
	 * Launches the Spring Batch job named by the "jobName" entry, run by the "userId" entry.
	 */
	public void executeJob(Map jobDetails) throws ServiceException;
}
