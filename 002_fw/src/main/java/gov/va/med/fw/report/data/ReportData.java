package gov.va.med.fw.report.data;

/**
 * The data a report template is filled with. Each kind of exporter expects its own kind of data.
 */
public interface ReportData {
}
