/*
 * Declares read operations for modality census reports. Each method takes a
 * CensusActivityReportParameters and returns a List of CensusActivityModalityRecord, and reports
 * failures as DAOException. The interface also inherits DAOOperations.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

public interface CensusActivityReportModalityDAO extends DAOOperations {

	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters args) throws DAOException;
	
	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters args) throws DAOException;
	
	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters args) throws DAOException;
	
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(CensusActivityReportParameters args) throws DAOException;
	
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(CensusActivityReportParameters args) throws DAOException;
	
	/**
	 * Has the same name and parameter type as CensusActivityReportDAO.getFacilityDrilldownData,
	 * but returns CensusActivityModalityRecord rows instead of CensusActivityVisnRecord rows.
	 */
	public List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters args) throws DAOException ;
			
}
