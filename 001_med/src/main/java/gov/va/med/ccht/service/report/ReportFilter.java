/*
 * Plain holder returned by StandardReportService.getCompletedReportFilter. Both lists stay null
 * until their setter is called, and the setters keep the list reference they are given. No method
 * checks or combines the two lists.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.report.ReportExportedType;

import java.io.Serializable;
import java.util.List;

/**
 * The values a list of completed reports can be filtered by: the standard reports and the file
 * types present among them.
 */
public class ReportFilter implements Serializable {

	private static final long serialVersionUID = 2286416520613316203L;

	private List<StandardReport> standardReports = null;
	private List<ReportExportedType> reportFileTypes = null;

	public List<StandardReport> getStandardReports() {
		return standardReports;
	}

	public void setStandardReports(List<StandardReport> standardReports) {
		this.standardReports = standardReports;
	}

	public List<ReportExportedType> getReportFileTypes() {
		return reportFileTypes;
	}

	public void setReportFileTypes(List<ReportExportedType> reportFileTypes) {
		this.reportFileTypes = reportFileTypes;
	}
}
