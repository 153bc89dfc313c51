/*
 * buildReport picks a data DAO by report id and an exporter by the output type's name from
 * injected maps. It then runs a fixed sequence: preDataRetrieval, getRecords, fill, export and
 * storeReport. The three collaborators are checked at start-up in afterPropertiesSet, so a missing
 * map or template fails the bean before any report is built. Subclasses decide only where the
 * exported bytes go.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.report.data.ReportDataDAO;
import gov.va.med.fw.report.jasperreport.data.JasperReportData;
import gov.va.med.fw.report.jasperreport.data.JasperReportDataSource;
import gov.va.med.fw.service.AbstractComponent;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

/**
 * Builds a report: reads its records with the data DAO configured for its report id, fills the
 * report template with them using the exporter configured for its output type, exports the filled
 * report and hands the exported bytes to {@link #storeReport}.
 */
public abstract class AbstractReportService extends AbstractComponent implements ReportService {

	private static final long serialVersionUID = -2702163410519585046L;

	private Map<String, ReportDataDAO> reportDataDAOs = null;
	private Map<String, AbstractReportExporter> reportExporters = null;
	private ReportTemplate reportTemplate = null;

	@Override
	public void afterPropertiesSet() throws Exception {
		// The superclass checks run first, then the three collaborators this class needs.
		super.afterPropertiesSet();
		Validate.notNull(reportDataDAOs, "The report data DAOs must be configured");
		Validate.notNull(reportExporters, "The report exporters must be configured");
		Validate.notNull(reportTemplate, "A report template must be configured");
	}

	public void buildReport(ReportConfiguration config) throws ReportException {
		ReportDataDAO dataDAO = reportDataDAOs.get(config.getReportID());
		// A null output type yields no exporter, so it ends in the "not offered" failure instead
		// of a NullPointerException on name().
		AbstractReportExporter exporter = (config.getOutputType() != null)
			? reportExporters.get(config.getOutputType().name()) : null;
		// Either a report id with no DAO or an output type with no exporter fails here, before any
		// data is read.
		if (dataDAO == null || exporter == null) {
			throw new ReportException("Report " + config.getReportID() + " is not offered as " + config.getOutputType());
		}
		// Called before getRecords so the DAO can prepare for this configuration.
		dataDAO.preDataRetrieval(config);
		// Offset 0 with a limit of Integer.MAX_VALUE asks for every record, from the first on, in
		// a single call.
		List records = dataDAO.getRecords(config, 0, Integer.MAX_VALUE);
		// The records are wrapped as a Jasper data source whichever exporter is used, and every
		// report is filled from the same template.
		Object filled = exporter.fill(config, new JasperReportData(new JasperReportDataSource(records)), reportTemplate);
		// Nothing is stored unless export succeeds. A ReportException from fill or export ends the
		// build first.
		storeReport(config, exporter.export(filled));
	}

	/**
	 * Keeps the exported report.
	 * 
	 * @param config the report configuration
	 * @param report the exported report
	 * @throws ReportException if the report cannot be kept
	 */
	protected abstract void storeReport(ReportConfiguration config, ByteArrayOutputStream report) throws ReportException;

	/**
	 * @param reportDataDAOs the data DAO of each report, keyed by report id
	 */
	public void setReportDataDAOs(Map<String, ReportDataDAO> reportDataDAOs) {
		this.reportDataDAOs = reportDataDAOs;
	}

	/**
	 * @param reportExporters the exporter of each output type, keyed by ReportExportedType.Code name
	 */
	public void setReportExporters(Map<String, AbstractReportExporter> reportExporters) {
		this.reportExporters = reportExporters;
	}

	public void setReportTemplate(ReportTemplate reportTemplate) {
		this.reportTemplate = reportTemplate;
	}
}
