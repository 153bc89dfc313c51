/*
 * A keyed summary of an archived report (the report, parameter text, file type and user) with no
 * report content, so listing or running the report again does not need the content.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.report.ReportExportedType;

/**
 * The descriptive part of an archived report, without the report content: which report was run,
 * with which parameters (as text), in which file type and for whom. Used for searches and to run
 * a report again.
 */
public class SimpleCompletedReport extends AbstractKeyedEntity<SimpleCompletedReport> {

	private static final long serialVersionUID = 968518924361982335L;

	private StandardReport standardReport;
	/**
	 * The parameters are kept as text only, so running a report again means converting this text
	 * back into parameters.
	 */
	private String reportParameterText;
	/**
	 * ReportExportedType value naming the file type the report was written in.
	 */
	private ReportExportedType fileType;
	private String userName;

	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	public String getReportParameterText() {
		return reportParameterText;
	}

	public void setReportParameterText(String reportParameterText) {
		this.reportParameterText = reportParameterText;
	}

	public ReportExportedType getFileType() {
		return fileType;
	}

	public void setFileType(ReportExportedType fileType) {
		this.fileType = fileType;
	}

	/**
	 * @return the name of the user the report was generated for
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
