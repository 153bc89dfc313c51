package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Census activity reports at national, VISN, modality and facility level. Nearly every query takes
 * the same CensusActivityReportParameters, so the method chosen, not only the parameter values,
 * decides grouping and subtotals. Every report method declares ServiceException.
 */
public interface CensusActivityReportService 
{
	//Gets the most recent report week end date
	public CensusActivityRecord getLastReportWeek() throws ServiceException;
	//Gets the report status of all vendors for a single week end date
	public CensusActivityRecord getAllVendorsReportStatus(String weekEndingDate) throws ServiceException;
	
	
	/*
	 * This is the CAR Report with full set of data. Calling this report directly with the 'all' types of parameters will get you the totaled table.
	 * No sorting or additional parsing is required to provide the end result for this method.
	 */
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportParameters params) throws ServiceException;
	//This is a totaled version of the Census Count Report CensusActivityReportService.getNationalReport
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportParameters params) throws ServiceException;
	
	/*
	 * This is the CAR Report with full set of data. Calling this report directly with the 'all' types of parameters will get you the totaled table.
	 * No sorting or additional parsing is required to provide the end result for this method.
	 */
	public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportParameters params) throws ServiceException;
	
	/*
	 * This is the CAR Report with full set of data. Calling this report directly with the 'all' types of parameters will get you the totaled table.
	 * No sorting or additional parsing is required to provide the end result for this method.
	 */
	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportParameters params) throws ServiceException;
	//This is a totaled version of the Census Count Report CensusActivityReportService.getNationalReportByModality
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReportByModality(CensusActivityReportParameters params) throws ServiceException;
	
	/*
	 * This is the CAR Report with full set of data. Calling this report directly with the 'all' types of parameters will get you the totaled table.
	 * No sorting or additional parsing is required to provide the end result for this method.
	 */
	public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportParameters params) throws ServiceException;
	
	//All VISNs - No subtotal button.
	public List<CensusActivityVisnRecord> getAllVisnReport(CensusActivityReportParameters params) throws ServiceException;
	//VISN SubTotaled:  If subtotal is marked, this will be sent with parameters a VISN, 'all' for train, 'no' for regroup, will be compiled in the data entity.
	public List<CensusActivityVisnRecord> getSubTotaledAllVisnReport(CensusActivityReportParameters params) throws ServiceException;
	//VISN by Vendor: If train by is selected, it will split them apart in the data entity.
	public List<CensusActivityVisnRecord> getVisnReportByVendor(CensusActivityReportParameters params) throws ServiceException;
	//VISN Drill Down 
	public List<CensusActivityVisnRecord> getFacilityDrilldownData(CensusActivityReportParameters params) throws ServiceException;

	//Single VISN - No subtotal button.  If vendor is unselected, send with "all" and "no" at write out that combined data.
	public List<CensusActivityVisnRecord> getSingleVisnReport(CensusActivityReportParameters params)throws ServiceException;
	//Used when subtotal button is hit from view report
	public List<CensusActivityVisnRecord> getSubTotaledSingleVisnReport(CensusActivityReportParameters params)throws ServiceException;
	
	//Single Modality and Single Vendor Report can only be ran individually, so No SubTotaling or Regrouping needs to occur.
	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters params)throws ServiceException;
	/**
	 * Returns the same record type as the unsubtotaled modality report, so callers distinguish the
	 * two only by the method they called.
	 */
	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters params)throws ServiceException;
	/**
	 * Single vendor form of the modality VISN report; like the one above it, it uses
	 * CensusActivityModalityRecord rather than CensusActivityVisnRecord.
	 */
	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters params)throws ServiceException;
	
	//Single VISN and Single Modality - Single Vendor - No subtotal button. 
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(CensusActivityReportParameters params)throws ServiceException;
	//Single VISN and Single Modality - Single Vendor - Drilldown data.
	public List<CensusActivityModalityRecord> getModalityFacilityDrilldownData(CensusActivityReportParameters params) throws ServiceException;
	//Single VISN and Single Modality - All Vendor  - Subtotal button. 
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(CensusActivityReportParameters params)throws ServiceException;
	//Hidden report
	public void getFacilityReport(CensusActivityReportParameters params)throws ServiceException;
	/**
	 * The HDR endpoint accessors are part of the contract, so every implementation must hold this
	 * value as a String.
	 */
	public String getHdrEndpoint();
		
	/**
	 * Unlike the report methods, the endpoint accessors declare no ServiceException.
	 */
	public void setHdrEndpoint(String endpoint);
}
