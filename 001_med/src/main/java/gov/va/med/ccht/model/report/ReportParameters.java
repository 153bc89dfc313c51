/*
 * Holds a report format and the two date range boundaries of a scheduled report. Each boundary
 * turns a fire time into a date through DateRangeBoundary.calculateDate, so the same parameters
 * give a fresh range on every run.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.report.scheduled.DateRangeBoundary;
import gov.va.med.ccht.model.terminology.ReportFormat;

import java.io.Serializable;

/**
 * The parameters a standard report runs with: its format and, for a scheduled report, the bounds
 * of the reported date range, which are worked out from each fire time.
 */
public class ReportParameters implements Serializable {

	private static final long serialVersionUID = 2960367909833903442L;

	private ReportFormat reportFormat;
	/**
	 * The two boundaries have only getters; the format is the only value that can be changed
	 * through a setter here.
	 */
	private DateRangeBoundary scheduledReportFromDate;
	private DateRangeBoundary scheduledReportToDate;

	public ReportFormat getReportFormat() {
		return reportFormat;
	}

	public void setReportFormat(ReportFormat reportFormat) {
		this.reportFormat = reportFormat;
	}

	/**
	 * @return the start of the date range of a scheduled report
	 */
	public DateRangeBoundary getScheduledReportFromDate() {
		return scheduledReportFromDate;
	}

	/**
	 * @return the end of the date range of a scheduled report
	 */
	public DateRangeBoundary getScheduledReportToDate() {
		return scheduledReportToDate;
	}
}
