package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.report.ReportExportedType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys are typed as EntityKey<ScheduledReport>, EntityKey<CompletedReport> and
 * EntityKey<SimpleCompletedReport>, so the compiler rejects a key of one report kind passed to
 * another kind's get or delete. The two search methods also declare MaxRecordsExceededException,
 * which callers must catch separately from DAOException. getUniqueFilterValues declares no checked
 * exception. It returns a LinkedHashMap, which keeps the insertion order the implementation uses.
 * getExpiringReportIdUserMap maps each report id to a single user string, so a report id appears
 * at most once in its result.
 */
public interface ReportDAO extends DAOOperations {
	/**
	 * Get ScheduledReport
	 * @param key
	 * @return
	 * @throws DAOException
	 */
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> key) throws DAOException;
	
	/**
	 * Save ScheduledReport
	 * @param scheduledReport
	 * @return - ScheduledReport that has been saved
	 */
	public ScheduledReport saveScheduledReport(ScheduledReport scheduledReport) throws DAOException;	
	
	/**
	 * Delete ScheduledReport
	 * @param key
	 * @throws DAOException
	 */
	public void deleteScheduledReport(EntityKey<ScheduledReport> key) throws DAOException;
	
	/**
	 * seach for ScheduledReport via the passed in queryInfo.
	 * 
	 * @param queryInfo - search info
	 * @return List<ScheduledReport>
	 */
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo queryInfo) throws DAOException, MaxRecordsExceededException;
	
	/**
	 * Retrieve CompletedReport
	 * 
	 * @param key
	 * @return
	 * @throws DAOException
	 */
	public CompletedReport getCompletedReport(EntityKey<CompletedReport> key) throws DAOException;
	
	/**
	 * Persists the completedReport.
	 * This only expected to be used by web completed reports. The web completed report information
	 * is created as CompletedReport instance (with valid report) but we wish to only persist the
	 * "simple" information.
	 * 
	 * @param completedReport
	 * @throws DAOException
	 */
	public void saveCompletedReport(CompletedReport completedReport) throws DAOException;
	
	/** 
	 * @param completedReport
	 * @throws DAOException
	 */
	public void saveSimpleCompletedReport(SimpleCompletedReport completedReport) throws DAOException;
	
	/**
	 * seach for SimpleCompletedReports via the passed in queryInfo.  This returns only SimpleCompletedReports 
	 * 
	 * @param queryInfo - search info
	 * @return List<SimpleCompletedReport>
	 */
	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo queryInfo) throws DAOException, MaxRecordsExceededException;
	
	/**
	 * Deletes completed report
	 * 
	 * @param key
	 * @throws DAOException
	 */
	public void deleteCompletedReport(EntityKey<CompletedReport> key) throws DAOException;
	
	/**
	 * Retrieve SimpleCompletedReport
	 * 
	 * @param key
	 * @return
	 * @throws DAOException
	 */
    public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> key) throws DAOException;
    
    /**
     * Get all of the distinct standard report types that are currently in the CompletedReport repository
     *  
     * @return list of StandardReport 
     * @throws DAOException
     */
    public List<StandardReport> getDistinctStandardReports() throws DAOException;
 
    /**
     * Get all of the distinct report export types that are currently in the CompletedReport repository
     *  
     * @return list of ReportExportedType 
     * @throws DAOException
     */
    public List<ReportExportedType> getDistinctReportExportTypes() throws DAOException;
    
    /**
     * Purges expired completed reports
     */
    public Integer purgeCompletedReports() throws DAOException;
    
    /**
     * Get the completed reports that will expire in the specified number of days
     * 
     * @param retentionDays Number of days a report is kept after its completion
     * @param daysToWarnBeforeDeletion Number of days before its expiry that a report is listed
     * @return Map of expiring report ID's to users
     */
    public Map<String,String> getExpiringReportIdUserMap(Integer retentionDays, Integer daysToWarnBeforeDeletion)  throws DAOException;;

    /**
     * Get the list of unique values for the specified calculated field
     * 
     * @param fieldType
     * @return
     */
    public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType);

}
