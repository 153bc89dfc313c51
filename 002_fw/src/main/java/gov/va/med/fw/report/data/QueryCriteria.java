package gov.va.med.fw.report.data;

/**
 * The criteria of a report data query.
 */
public interface QueryCriteria {

	/**
	 * Returns the criteria of the sub report data query, or null if the report has no sub report.
	 * 
	 * @return the sub report criteria or null
	 */
	public QueryCriteria getSubReportCriteria();
}
