/*
 * Adds two date bounds to the generic search info that searchScheduledReports takes. The setters
 * store the Date references as given, and nothing checks that dateFrom comes before dateTo. Both
 * bounds start null, so a fresh query carries no range.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.Date;

/**
 * Search of the scheduled reports. Besides the paging and sorting of SearchQueryInfo it holds the
 * range the next run of a report must fall in; a null bound leaves that side open.
 */
public class ReportFilterSearchQueryInfo extends SearchQueryInfo<ScheduledReport> {

	private static final long serialVersionUID = -3036541986290476125L;

	private Date dateFrom = null;
	private Date dateTo = null;

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}
}
