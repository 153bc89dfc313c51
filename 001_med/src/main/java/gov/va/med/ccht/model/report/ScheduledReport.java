/*
 * Keyed entity for one scheduled standard report: its owner, report, file type, recipient address,
 * next generation time, and the parameter and schedule text. The text fields are the stored form,
 * and the reportSchedule object is a working copy that callers set after converting the schedule
 * text.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.report.ReportExportedType;

import java.util.Date;

/**
 * A standard report set up to run on a schedule. The parameters and the schedule are stored as
 * text (reportParameterText, reportScheduleText); the schedule object built from that text by
 * ReportParameterConversionService is not persisted. reportGenerateDate holds the next run.
 */
public class ScheduledReport extends AbstractKeyedEntity<ScheduledReport> {

	private static final long serialVersionUID = 2845494870388578137L;

	private String userName;
	private StandardReport standardReport;
	private ReportExportedType fileType;
	private String email;
	/**
	 * Nothing in this class moves this date forward after a run; the caller sets it.
	 */
	private Date reportGenerateDate;
	/**
	 * Text form of the report parameters, and the only form of the parameters this entity holds.
	 */
	private String reportParameterText;
	private String reportScheduleText;

	/**
	 * Marked transient, so Java serialization skips it, and a deserialized ScheduledReport has a
	 * null schedule until it is set again from reportScheduleText.
	 */
	private transient ReportSchedule reportSchedule;

	/**
	 * @return the name of the user who scheduled the report
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	public ReportExportedType getFileType() {
		return fileType;
	}

	public void setFileType(ReportExportedType fileType) {
		this.fileType = fileType;
	}

	/**
	 * @return the address the generated report is mailed to
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the next time the report is generated
	 */
	public Date getReportGenerateDate() {
		return reportGenerateDate;
	}

	public void setReportGenerateDate(Date reportGenerateDate) {
		this.reportGenerateDate = reportGenerateDate;
	}

	public String getReportParameterText() {
		return reportParameterText;
	}

	public void setReportParameterText(String reportParameterText) {
		this.reportParameterText = reportParameterText;
	}

	public String getReportScheduleText() {
		return reportScheduleText;
	}

	public void setReportScheduleText(String reportScheduleText) {
		this.reportScheduleText = reportScheduleText;
	}

	public ReportSchedule getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportSchedule reportSchedule) {
		this.reportSchedule = reportSchedule;
	}
}
