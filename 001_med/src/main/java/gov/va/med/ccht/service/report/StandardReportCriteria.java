/*
 * Adapts a report setup and a user to the QueryCriteria form. Both are set through setters, and
 * each call to getCriteria flattens them into a fresh map keyed by the ReportConstants names.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.report.data.QueryCriteria;
import gov.va.med.fw.security.UserPrincipal;

import java.util.HashMap;
import java.util.Map;

/**
 * The criteria of a standard report: its setup and the user it is built for. A standard report
 * has no sub report.
 */
public class StandardReportCriteria implements QueryCriteria, ReportConstants {

	private ReportSetup reportSetup = null;
	private UserPrincipal reportUser = null;

	public void setReportSetup(ReportSetup reportSetup) {
		this.reportSetup = reportSetup;
	}

	public void setReportUser(UserPrincipal reportUser) {
		this.reportUser = reportUser;
	}

	/**
	 * Returns the report parameters, keyed by the names in ReportConstants, as a new map. The
	 * report template receives them as its parameters. A value that is not known is left out.
	 */
	public Map<String, Object> getCriteria() {
		Map<String, Object> criteria = new HashMap<String, Object>();
		if (reportSetup != null) {
			criteria.put(REPORT_SETUP, reportSetup);
			if (reportSetup.getReportParameters() != null) {
				criteria.put(REPORT_PARAMETERS, reportSetup.getReportParameters());
			}
			// Code and name are stored whenever a standard report is set, even when either value
			// is null. For example, a setup with a report but no parameters and no user yields
			// three keys: reportSetup, standardReportCode and standardReportName.
			StandardReport report = reportSetup.getStandardReport();
			if (report != null) {
				criteria.put(STANDARD_REPORT_CODE, report.getCode());
				criteria.put(STANDARD_REPORT_NAME, report.getName());
			}
		}
		// A user without a setup still gives a map that holds only the two user keys.
		if (reportUser != null) {
			criteria.put(REPORT_USER, reportUser);
			criteria.put(REPORT_USER_NAME, reportUser.getName());
		}
		return criteria;
	}

	/**
	 * @return null: a standard report has no sub report
	 */
	public QueryCriteria getSubReportCriteria() {
		return null;
	}
}
