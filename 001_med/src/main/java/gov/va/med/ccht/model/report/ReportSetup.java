/*
 * Collects what a standard report run needs: the report, file type, setup user, mail address,
 * parameters and schedule. The parameter and schedule objects sit beside their text forms as
 * separate fields. Setting one form never updates the other, so the two forms match only when a
 * caller converts between them.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.report.ReportExportedType;

import java.io.Serializable;

/**
 * Everything needed to run a standard report once or on a schedule: the report, the file type,
 * the user who set it up and the address the result is mailed to, the parameters and the
 * schedule. The parameters and the schedule also travel as text (reportParametersText,
 * reportScheduleText); ReportParameterConversionService converts between the two forms.
 */
public class ReportSetup implements Serializable {

	private static final long serialVersionUID = 1418446740975255271L;

	private StandardReport standardReport;
	private ReportExportedType fileType;
	private String setupUser;
	private String emailAddress;
	/**
	 * Object form of the parameters, holding the format and any scheduled date range boundaries.
	 */
	private ReportParameters reportParameters;
	private ReportSchedule reportSchedule;
	/**
	 * Text form of reportParameters, kept as its own field and not produced from the object by
	 * this class.
	 */
	private String reportParametersText;
	/**
	 * Text form of reportSchedule, which is likewise set independently of the object.
	 */
	private String reportScheduleText;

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
	 * @return the name of the user who set up the report
	 */
	public String getSetupUser() {
		return setupUser;
	}

	public void setSetupUser(String setupUser) {
		this.setupUser = setupUser;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public ReportParameters getReportParameters() {
		return reportParameters;
	}

	public void setReportParameters(ReportParameters reportParameters) {
		this.reportParameters = reportParameters;
	}

	public ReportSchedule getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportSchedule reportSchedule) {
		this.reportSchedule = reportSchedule;
	}

	public String getReportParametersText() {
		return reportParametersText;
	}

	public void setReportParametersText(String reportParametersText) {
		this.reportParametersText = reportParametersText;
	}

	public String getReportScheduleText() {
		return reportScheduleText;
	}

	public void setReportScheduleText(String reportScheduleText) {
		this.reportScheduleText = reportScheduleText;
	}
}
