package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

/*
 * DAOs should have ZERO knowledge of the workings of the
 * UI. ZERO. Should not take in or send back UI-specific 
 * objects. Should use only objects from model and 
 * aggregate packages.
 * 
 * DAOs are similar to stored procedures in functionality, 
 * if they were data queries against a table.
 */

public interface CensusActivityReportDAO extends DAOOperations {

	/** 
	 * get the latest reporting week of data
	 * @return the most recent census activity report data
	 */
    public CensusActivityRecord getLastReportWeek() throws DAOException;

	/** 
	 * gets the historical data for all vendors
	 * @return List<CensusActivityRecord>
	 */
    public List<CensusActivityRecord> getNationalReport(CensusActivityReportParameters args) throws DAOException;

    /**
     * Get subtotaled data for the national report & modality report
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportParameters args) throws DAOException;
	
	/**
	 * get Historical data for CAR reports by vendor
	 * @param args
	 * @return List<CensusActivityRecord>
	 */
    public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportParameters args) throws DAOException;
	

	/**
	 * get Historical data for CAR modality reports
	 * @param args
	 * @return List<CensusActivityRecord>
	 */
	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportParameters args) throws DAOException;
    /**
     * This is the subtotaled partner of getNationalReportByModality, just as
     * getSubTotaledNationalReport pairs with getNationalReport. It takes the same
     * CensusActivityReportParameters but returns CensusActivitySubTotalRecord rows instead of
     * CensusActivityRecord rows. A screen that shows both detail and subtotals makes two calls
     * with the same arguments.
     */
    public List<CensusActivitySubTotalRecord> getSubTotaledNationalReportByModality(CensusActivityReportParameters args) throws DAOException ;

    /**
     * get the historical data for CAR modality reports by vendor
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportParameters args) throws DAOException;
	

	/**
	 * retrieve data necessary to for the national, VISN and facility report drilldowns
	 * @param args
	 * @return
	 * @throws DAOException
	 */
    public List<CensusActivityVisnRecord> getFacilityDrilldownData(CensusActivityReportParameters args) throws DAOException;
    
    /**
     * get the CAR VISN report info
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityVisnRecord> getAllVisnReport(CensusActivityReportParameters args) throws DAOException;
      
    /** 
     * get the CAR VISN Subtotal report info
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityVisnRecord> getSubTotaledAllVisnReport(CensusActivityReportParameters args) throws DAOException;
    
    /**
     * get the CAR single VISN report info
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityVisnRecord> getSingleVisnReport(CensusActivityReportParameters args) throws DAOException;
    
    /**
     * get the CAR single VISN subtotal report info
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityVisnRecord> getSubTotaledSingleVisnReport(CensusActivityReportParameters args) throws DAOException;
    
    /**
     * get the CAR VISN report info by vendor
     * @param args
     * @return
     * @throws DAOException
     */
    public List<CensusActivityVisnRecord> getVisnReportByVendor(CensusActivityReportParameters args) throws DAOException;
    
    
    
    /**
     * CAR Facility report data
     * @param args
     * @throws DAOException
     */
    public void getFacilityReport(CensusActivityReportParameters args) throws DAOException;

    
    /** get a flag for each vendor to determine whether or not the vendor has run the census report
     * @return
     * @throws DAOException
     */
    public CensusActivityRecord getAllVendorsReportStatus(String weekEndingDate) throws DAOException;

}
