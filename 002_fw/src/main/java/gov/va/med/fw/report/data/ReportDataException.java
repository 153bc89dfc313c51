/*
 * Checked exception for report data that cannot be retrieved or processed; being a
 * ReportException, it passes through ReportService.buildReport, which declares only
 * ReportException.
 */
package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportException;

/**
 * Raised when the data of a report cannot be retrieved or processed.
 */
public class ReportDataException extends ReportException {

	private static final long serialVersionUID = 6520343198762470183L;

	public ReportDataException(String message) {
		super(message);
	}

	public ReportDataException(String message, Throwable cause) {
		super(message, cause);
	}
}
