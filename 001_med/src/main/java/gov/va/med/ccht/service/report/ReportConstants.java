package gov.va.med.ccht.service.report;

/**
 * Names shared by the standard report components: the keys of the report parameters handed to a
 * report template and its data query (see StandardReportCriteria#getCriteria()).
 */
public interface ReportConstants {

	/** the ReportSetup being built */
	public static final String REPORT_SETUP = "reportSetup";

	/** the ReportParameters of the setup */
	public static final String REPORT_PARAMETERS = "reportParameters";

	/** the UserPrincipal the report is built for */
	public static final String REPORT_USER = "reportUser";

	/** the name of the user the report is built for */
	public static final String REPORT_USER_NAME = "reportUserName";

	/** the code of the standard report */
	public static final String STANDARD_REPORT_CODE = "standardReportCode";

	/** the name of the standard report */
	public static final String STANDARD_REPORT_NAME = "standardReportName";
}
