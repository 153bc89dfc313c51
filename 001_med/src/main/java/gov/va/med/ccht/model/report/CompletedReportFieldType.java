package gov.va.med.ccht.model.report;

/**
 * The fields of archived reports whose distinct values can be listed to filter a search of
 * completed reports.
 */
public enum CompletedReportFieldType {
}
