/*
 * Checked failure of the report layer; ReportDataException narrows it to data problems, and
 * JasperReportTemplate raises it for a missing or uncompilable template.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.service.ServiceException;

/**
 * Raised when a report cannot be configured, filled or exported. It is a ServiceException so that
 * services declaring only ServiceException can let it pass.
 */
public class ReportException extends ServiceException {

	private static final long serialVersionUID = -3184475627930416625L;

	public ReportException(String message) {
		super(message);
	}

	public ReportException(String message, Throwable cause) {
		super(message, cause);
	}
}
