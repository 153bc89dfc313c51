/*
 * Carries everything a ReportService needs to build one report: the name, id, output type and file
 * name fixed at construction, plus the requesting user, query criteria and template parameters set
 * afterwards. The name, id, type and file name have no setters, so a different report needs a new
 * configuration. The parameter map is never null: it starts empty and a null given to its setter
 * becomes a new empty map, so callers can put entries into the map from getResourceMapping without
 * a check.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.report.data.QueryCriteria;
import gov.va.med.fw.security.UserPrincipal;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one report to build: its name and id, the type and name of the output file, the user
 * who asked for it, the criteria of its data query and the resources (report parameters) passed to
 * the report template.
 */
public class ReportConfiguration {

	/**
	 * the report name, e.g. "R12"
	 */
	private String reportName = null;

	/**
	 * the report id, e.g. "R 12"
	 */
	private String reportID = null;

	/**
	 * the type of the exported file
	 */
	private ReportExportedType.Code outputType = null;

	/**
	 * the name of the exported file
	 */
	private String fileName = null;

	/**
	 * the user who requested the report
	 */
	private UserPrincipal reportUser = null;

	/**
	 * the criteria of the report data query
	 */
	private QueryCriteria queryCriteria = null;

	/**
	 * the report parameters passed to the report template, keyed by parameter name
	 */
	private Map resourceMapping = new HashMap();

	/**
	 * @param reportName the report name
	 * @param reportID the report id
	 * @param outputType the type of the exported file
	 * @param fileName the name of the exported file
	 */
	public ReportConfiguration(String reportName, String reportID, ReportExportedType.Code outputType,
		String fileName) {
		// None of the four values is checked, so a null name or type is stored as given.
		this.reportName = reportName;
		this.reportID = reportID;
		this.outputType = outputType;
		this.fileName = fileName;
	}

	/**
	 * @return the report name
	 */
	public String getReportName() {
		return reportName;
	}

	/**
	 * @return the report id
	 */
	public String getReportID() {
		return reportID;
	}

	/**
	 * @return the type of the exported file
	 */
	public ReportExportedType.Code getOutputType() {
		return outputType;
	}

	/**
	 * @return the name of the exported file
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param reportUser the user who requested the report
	 */
	public void setReportUser(UserPrincipal reportUser) {
		this.reportUser = reportUser;
	}

	/**
	 * @return the criteria of the report data query
	 */
	public QueryCriteria getQueryCriteria() {
		return queryCriteria;
	}

	/**
	 * @param queryCriteria the criteria of the report data query
	 */
	public void setQueryCriteria(QueryCriteria queryCriteria) {
		this.queryCriteria = queryCriteria;
	}

	/**
	 * @return the report parameters, keyed by parameter name; never null
	 */
	public Map getResourceMapping() {
		return resourceMapping;
	}

	/**
	 * @param resourceMapping the report parameters; null is kept as an empty map
	 */
	public void setResourceMapping(Map resourceMapping) {
		// The given map itself is kept, not a copy, so later changes by the caller show up in the
		// report parameters; null becomes a fresh empty HashMap.
		this.resourceMapping = (resourceMapping != null) ? resourceMapping : new HashMap();
	}
}
