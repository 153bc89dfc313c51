/*
 * Wraps the JasperReportDataSource that a jasper exporter fills its report from, as the ReportData
 * handed to that exporter.
 */
package gov.va.med.fw.report.jasperreport.data;

import gov.va.med.fw.report.data.ReportData;

import net.sf.jasperreports.engine.JRDataSource;

import org.apache.commons.lang.Validate;

/**
 * The report data of the jasper exporters: a jasper data source over the report records.
 */
public class JasperReportData implements ReportData {

	/**
	 * the data source the report is filled from
	 */
	private final JasperReportDataSource jasperDataSource;

	/**
	 * @param jasperDataSource the data source the report is filled from
	 */
	public JasperReportData(JasperReportDataSource jasperDataSource) {
		// Validate.notNull throws IllegalArgumentException on a null source, so
		// getJasperDataSource never returns null.
		Validate.notNull(jasperDataSource, "A jasper data source must not be NULL");
		this.jasperDataSource = jasperDataSource;
	}

	/**
	 * @return the data source the report is filled from
	 */
	public JRDataSource getJasperDataSource() {
		// Typed as JRDataSource so callers need only the jasper interface.
		return jasperDataSource;
	}
}
