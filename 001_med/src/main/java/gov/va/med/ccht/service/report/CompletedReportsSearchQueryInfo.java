/*
 * Adds no fields of its own; it only fixes the result type of SearchQueryInfo to
 * SimpleCompletedReport, the type searchCompletedReports returns.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

/**
 * Search of the completed reports, with the paging and sorting of SearchQueryInfo.
 */
public class CompletedReportsSearchQueryInfo extends SearchQueryInfo<SimpleCompletedReport> {

	private static final long serialVersionUID = 4410683946358218521L;
}
