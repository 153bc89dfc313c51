package gov.va.med.ccht.model.report;

/**
 * The fields of archived reports whose distinct values can be listed to filter a search of
 * completed reports.
 */
public enum CompletedReportFieldType {
	/** the standard report: code to name */
	STANDARD_REPORT,
	/** the file type: code to name */
	FILE_TYPE,
	/** the user the report was generated for */
	USER_NAME
}
