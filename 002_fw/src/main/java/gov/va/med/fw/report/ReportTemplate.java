package gov.va.med.fw.report;

/**
 * The template of a report: the compiled layout used to fill the report (a JasperReport for the
 * jasper exporters) and an optional excel layout (an ExcelReport) used by the excel exporter.
 */
public interface ReportTemplate {

	/**
	 * Returns the compiled template for the given report configuration.
	 * 
	 * @param config the report configuration
	 * @return the compiled template
	 * @throws ReportException if the template cannot be loaded or compiled
	 */
	public Object getCompiledTemplate(ReportConfiguration config) throws ReportException;

	/**
	 * Returns the excel template for the given report configuration, or null if there is none.
	 * 
	 * @param config the report configuration
	 * @return the excel template or null
	 * @throws ReportException if the template cannot be loaded
	 */
	public Object getExcelTemplate(ReportConfiguration config) throws ReportException;
}
