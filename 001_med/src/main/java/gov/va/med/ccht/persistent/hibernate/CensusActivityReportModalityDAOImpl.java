/*
 * Every report here calls CensusActivityReportDAOImpl.getQueryAndParams with the modality filter
 * on and no extra counts, so each row is its key columns followed by one patient count. The public
 * methods differ only in the key list and in whether the vendor or VISN in args also narrows the
 * rows. getRecords maps the rows into CensusActivityModalityRecord objects by position.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the Census Activity Reports of the one modality in the parameters: the patients of the
 * weekly census per VISN (or facility), all vendors together, split by vendor, or of one vendor.
 */
public class CensusActivityReportModalityDAOImpl extends GenericDAOImpl implements CensusActivityReportModalityDAO {

	/**
	 * These are the same VISN key columns as in the main census DAO; the id and name must stay
	 * first for getRecords.
	 */
	private static final String VISN = "vi.visn_id, vi.visn_name";

	@Override
	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(
			CensusActivityReportParameters args) throws DAOException {
		return getRecords(args, VISN + ", v.vendor_name", false, false);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(
			CensusActivityReportParameters args) throws DAOException {
		// With only the VISN keys, each row is visn_id, visn_name and the count: one per VISN,
		// over all vendors.
		return getRecords(args, VISN, false, false);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(
			CensusActivityReportParameters args) throws DAOException {
		return getRecords(args, VISN + ", v.vendor_name", true, false);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(
			CensusActivityReportParameters args) throws DAOException {
		return getRecords(args, VISN + ", v.vendor_name", false, true);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(
			CensusActivityReportParameters args) throws DAOException {
		return getRecords(args, VISN, false, true);
	}

	@Override
	public List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters args)
			throws DAOException {
		return getRecords(args, VISN + ", f.facility_name", false, true);
	}

	private List<CensusActivityModalityRecord> getRecords(CensusActivityReportParameters args, String keys,
			boolean byVendor, boolean byVisn) throws DAOException {
		List<CensusActivityModalityRecord> retVal = new ArrayList<CensusActivityModalityRecord>();
		// The last flag is byModality and is always true here, so args must carry a modality.
		for (Object row : executeSQLQuery(CensusActivityReportDAOImpl.getQueryAndParams(keys, "", args, byVendor,
				byVisn, true))) {
			Object[] record = (Object[]) row;
			CensusActivityModalityRecord nextRecord = new CensusActivityModalityRecord();
			nextRecord.setVisnId((Integer) record[0]);
			nextRecord.setVisnName((String) record[1]);
			// With only the VISN keys, neither suffix matches, so no vendor or facility is set and
			// index 2 holds the count.
			if (keys.endsWith("facility_name"))
				nextRecord.setFacility((String) record[2]);
			else if (keys.endsWith("vendor_name"))
				nextRecord.setVendorName((String) record[2]);
			// The count is read from the last column, which is index 2 or 3 depending on the key
			// list.
			nextRecord.setPatientTotals(CensusActivityReportDAOImpl.count(record[record.length - 1]));
			retVal.add(nextRecord);
		}
		return retVal;
	}
}
