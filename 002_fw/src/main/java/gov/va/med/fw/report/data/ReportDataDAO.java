package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportConfiguration;

import java.util.List;

import org.hibernate.ScrollableResults;

/**
 * Retrieves the data of a report described by a report configuration.
 */
public interface ReportDataDAO {

	/**
	 * Returns all the records of the report as open scrollable results; the caller must close
	 * them.
	 * 
	 * @param config the report configuration
	 * @return the open results
	 * @throws ReportDataException if the records cannot be retrieved
	 */
	public ScrollableResults getResults(ReportConfiguration config) throws ReportDataException;

	/**
	 * Returns at most <code>maxRecord</code> records of the report, starting at the zero-based
	 * <code>firstRecord</code>, post processed when required.
	 * 
	 * @param config the report configuration
	 * @param firstRecord the index of the first record
	 * @param maxRecord the maximum number of records
	 * @return the records
	 * @throws ReportDataException if the records cannot be retrieved
	 */
	public List getRecords(ReportConfiguration config, int firstRecord, int maxRecord) throws ReportDataException;

	/**
	 * Runs before the records are retrieved.
	 * 
	 * @param config the report configuration
	 * @throws ReportDataException on error
	 */
	public void preDataRetrieval(ReportConfiguration config) throws ReportDataException;

	/**
	 * Processes the retrieved records.
	 * 
	 * @param results the retrieved records
	 * @param config the report configuration
	 * @return the processed records
	 * @throws ReportDataException on error
	 */
	public List postDataRetrieval(List results, ReportConfiguration config) throws ReportDataException;
}
