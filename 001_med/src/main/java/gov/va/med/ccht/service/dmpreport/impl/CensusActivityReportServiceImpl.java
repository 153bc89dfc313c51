/*
 * Serves the Census Activity Reports by passing a CensusActivityReportParameters object to one of
 * two injected DAOs and returning its rows unchanged. The main census DAO handles the status
 * queries, the national reports (plain, subtotaled, by vendor, by modality) and the VISN and
 * facility reports. The modality DAO handles the single-modality views and their facility
 * drill-down. Every DAOException becomes a ServiceException whose message ends with the name of
 * the failing method. Both DAOs and the endpoint are set by setter, and no startup check confirms
 * they are present.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.persistent.CensusActivityReportDAO;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.ccht.service.dmpreport.CensusActivityReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The Census Activity Reports, each read by the census activity DAOs.
 */
public class CensusActivityReportServiceImpl extends AbstractComponent implements CensusActivityReportService {

	private static final long serialVersionUID = 2291418386203575167L;

	/**
	 * Source of the status queries and of every national, VISN and facility report except the
	 * single-modality ones.
	 */
	private CensusActivityReportDAO censusActivityReportDAO;
	/**
	 * Source of the single-modality reports and of the modality facility drill-down.
	 */
	private CensusActivityReportModalityDAO censusActivityReportModalityDAO;
	/**
	 * Only stored and returned through its accessors; none of the report methods here read it.
	 */
	private String hdrEndpoint;

	public void setCensusActivityReportDAO(CensusActivityReportDAO censusActivityReportDAO) {
		this.censusActivityReportDAO = censusActivityReportDAO;
	}

	public void setCensusActivityReportModalityDAO(CensusActivityReportModalityDAO censusActivityReportModalityDAO) {
		this.censusActivityReportModalityDAO = censusActivityReportModalityDAO;
	}

	public String getHdrEndpoint() {
		return hdrEndpoint;
	}

	public void setHdrEndpoint(String endpoint) {
		this.hdrEndpoint = endpoint;
	}

	public CensusActivityRecord getLastReportWeek() throws ServiceException {
		try {
			// Reads the record for the most recent report week; what it holds when no week exists
			// is up to the DAO.
			return censusActivityReportDAO.getLastReportWeek();
		} catch (DAOException e) {
			throw new ServiceException("Unable to read the last report week", e);
		}
	}

	public CensusActivityRecord getAllVendorsReportStatus(String weekEndingDate) throws ServiceException {
		try {
			// The week-ending date is passed as a String, in whatever format the DAO expects.
			return censusActivityReportDAO.getAllVendorsReportStatus(weekEndingDate);
		} catch (DAOException e) {
			throw new ServiceException("Unable to read the vendors' census report status", e);
		}
	}

	public void getFacilityReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// Returns nothing, so anything this call produces stays with the DAO or in the
			// parameter object it was given.
			censusActivityReportDAO.getFacilityReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity facility report", e);
		}
	}

	public List<CensusActivityRecord> getNationalReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// Like every list method below, this passes params unchanged and returns the DAO's
			// list as given; the method name in the message is what tells the failures apart in
			// logs.
			return censusActivityReportDAO.getNationalReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getNationalReport", e);
		}
	}

	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// The subtotaled form returns CensusActivitySubTotalRecord rows rather than
			// CensusActivityRecord rows, so callers handle a different row type.
			return censusActivityReportDAO.getSubTotaledNationalReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSubTotaledNationalReport", e);
		}
	}

	public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportDAO.getNationalReportByVendor(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getNationalReportByVendor", e);
		}
	}

	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportParameters params) throws ServiceException {
		try {
			// Same parameter type as getNationalReport; the modality breakdown is chosen by
			// calling a different DAO method, not by a flag in params.
			return censusActivityReportDAO.getNationalReportByModality(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getNationalReportByModality", e);
		}
	}

	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReportByModality(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportDAO.getSubTotaledNationalReportByModality(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSubTotaledNationalReportByModality", e);
		}
	}

	public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportParameters params) throws ServiceException {
		try {
			// The combined modality and vendor breakdown is also a separate DAO method rather than
			// a combination of two calls.
			return censusActivityReportDAO.getNationalReportByModalityAndVendor(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getNationalReportByModalityAndVendor", e);
		}
	}

	public List<CensusActivityVisnRecord> getAllVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// From here through getSubTotaledSingleVisnReport, the rows are
			// CensusActivityVisnRecord and come from the main census DAO.
			return censusActivityReportDAO.getAllVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getAllVisnReport", e);
		}
	}

	public List<CensusActivityVisnRecord> getSubTotaledAllVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportDAO.getSubTotaledAllVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSubTotaledAllVisnReport", e);
		}
	}

	public List<CensusActivityVisnRecord> getVisnReportByVendor(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportDAO.getVisnReportByVendor(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getVisnReportByVendor", e);
		}
	}

	public List<CensusActivityVisnRecord> getFacilityDrilldownData(CensusActivityReportParameters params) throws ServiceException {
		try {
			// This drill-down uses the main DAO and returns VISN records; the modality drill-down
			// is getModalityFacilityDrilldownData.
			return censusActivityReportDAO.getFacilityDrilldownData(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getFacilityDrilldownData", e);
		}
	}

	public List<CensusActivityVisnRecord> getSingleVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// Single-VISN reports take the same params type; which VISN is reported depends on the
			// contents of params as read by the DAO.
			return censusActivityReportDAO.getSingleVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleVisnReport", e);
		}
	}

	public List<CensusActivityVisnRecord> getSubTotaledSingleVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportDAO.getSubTotaledSingleVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSubTotaledSingleVisnReport", e);
		}
	}

	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// From here to the end, calls go to the modality DAO and return
			// CensusActivityModalityRecord rows.
			return censusActivityReportModalityDAO.getSingleModalityAllVendorAllVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleModalityAllVendorAllVisnReport", e);
		}
	}

	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportModalityDAO.getSingleModalitySubtotaledVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleModalitySubtotaledVisnReport", e);
		}
	}

	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportModalityDAO.getSingleModalitySingleVendorVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleModalitySingleVendorVisnReport", e);
		}
	}

	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			return censusActivityReportModalityDAO.getSingleVisnSingleModalitySubtotaledVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleVisnSingleModalitySubtotaledVisnReport", e);
		}
	}

	public List<CensusActivityModalityRecord> getModalityFacilityDrilldownData(CensusActivityReportParameters params) throws ServiceException {
		try {
			// Both DAOs name this method getFacilityDrilldownData. Java cannot declare two methods
			// with the same parameter types, so the modality version is exposed here under a
			// distinct name.
			return censusActivityReportModalityDAO.getFacilityDrilldownData(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getModalityFacilityDrilldownData", e);
		}
	}

	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(CensusActivityReportParameters params) throws ServiceException {
		try {
			// The last modality variant, for one VISN and one modality across all vendors; as with
			// the others, params are passed through untouched.
			return censusActivityReportModalityDAO.getSingleVisnSingleModalityAllVendorVisnReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the census activity report getSingleVisnSingleModalityAllVendorVisnReport", e);
		}
	}
}
