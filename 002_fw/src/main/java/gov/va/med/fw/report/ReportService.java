package gov.va.med.fw.report;

/**
 * Builds a report (retrieves its data, fills its template and exports it) as described by a
 * report configuration.
 */
public interface ReportService {

	/**
	 * Builds the report described by the given configuration.
	 * 
	 * @param config the report configuration
	 * @throws ReportException if the report cannot be built
	 */
	public void buildReport(ReportConfiguration config) throws ReportException;
}
