/*
 * Every report variant goes through the static getQueryAndParams. It builds one native SQL query
 * from a list of key columns, extra count columns, and optional vendor, VISN and modality filters;
 * the modality DAO also reuses it and count. The private helpers then read the rows by column
 * position, so the SELECT order fixed by the keys decides every index. getWeeks, getSubTotals and
 * getVisnRecords each map one row shape, and subTotal folds VISN records that are already loaded.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.ReportConstants;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.car.VendorCensusReportStatus;
import gov.va.med.ccht.persistent.CensusActivityReportDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO of the Census Activity Reports: the patients of the vendors' weekly census, counted by week,
 * vendor, modality, VISN and facility. A census covers the seven days from its report_start_date; a
 * patient counts in it if enrolled by its last day and not disenrolled before its first.
 */
public class CensusActivityReportDAOImpl extends GenericDAOImpl implements CensusActivityReportDAO {

	/**
	 * The key columns of a census week are its start day and, six days later, its last day. They
	 * must stay plain columns, because this string is pasted into SELECT, GROUP BY and ORDER BY
	 * alike.
	 */
	private static final String WEEK = "b.report_start_date, dateadd (day, 6, b.report_start_date)";
	/**
	 * These are the key columns of a VISN; the readers expect the id at index 0 and the name at
	 * index 1.
	 */
	private static final String VISN = "vi.visn_id, vi.visn_name";

	@Override
	public CensusActivityRecord getLastReportWeek() throws DAOException {
		// MAX without GROUP BY returns exactly one row even when census is empty, so rows.get(0)
		// always has a row.
		List rows = executeSQLQuery(new QueryAndParams(" SELECT MAX (report_start_date),"
				+ " dateadd (day, 6, MAX (report_start_date)) FROM census"));
		Object[] row = (Object[]) rows.get(0);
		CensusActivityRecord retVal = new CensusActivityRecord();
		// On an empty census table both columns are null, and the record comes back with no dates
		// set.
		if (row[0] != null) {
			retVal.setReportStartDate((Date) row[0]);
			retVal.setReportEndDate((Date) row[1]);
			retVal.setLastDayOfReportWeek();
		}
		return retVal;
	}

	@Override
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportParameters args) throws DAOException {
		return getWeeks(args, false, false);
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportParameters args)
			throws DAOException {
		return getWeeks(args, false, true);
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportParameters args)
			throws DAOException {
		return getWeeks(args, true, false);
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportParameters args)
			throws DAOException {
		return getWeeks(args, true, true);
	}

	@Override
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportParameters args)
			throws DAOException {
		// With a single key column, each row is the vendor name and its count, so getSubTotals
		// finds no modality and builds one record.
		return getSubTotals(args, "v.vendor_name");
	}

	@Override
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReportByModality(
			CensusActivityReportParameters args) throws DAOException {
		return getSubTotals(args, "m.modality_name, v.vendor_name");
	}

	@Override
	public List<CensusActivityVisnRecord> getAllVisnReport(CensusActivityReportParameters args) throws DAOException {
		return getVisnRecords(args, VISN + ", v.vendor_name", false, false);
	}

	@Override
	public List<CensusActivityVisnRecord> getSubTotaledAllVisnReport(CensusActivityReportParameters args)
			throws DAOException {
		// Reuses the all-VISN rows, one per VISN and vendor, and folds each VISN's vendors into
		// one record.
		return subTotal(getAllVisnReport(args));
	}

	@Override
	public List<CensusActivityVisnRecord> getVisnReportByVendor(CensusActivityReportParameters args)
			throws DAOException {
		// byVendor limits the rows to the vendor in args; the VISN is not filtered, so every VISN
		// with patients of that vendor appears.
		return getVisnRecords(args, VISN + ", v.vendor_name", true, false);
	}

	@Override
	public List<CensusActivityVisnRecord> getSingleVisnReport(CensusActivityReportParameters args)
			throws DAOException {
		return getVisnRecords(args, VISN + ", v.vendor_name", false, true);
	}

	@Override
	public List<CensusActivityVisnRecord> getSubTotaledSingleVisnReport(CensusActivityReportParameters args)
			throws DAOException {
		return subTotal(getSingleVisnReport(args));
	}

	@Override
	public List<CensusActivityVisnRecord> getFacilityDrilldownData(CensusActivityReportParameters args)
			throws DAOException {
		// Uses the same VISN filter but is keyed by facility, so getVisnRecords fills in the
		// facility instead of the vendor name.
		return getVisnRecords(args, VISN + ", f.facility_name", false, true);
	}

	/**
	 * The hidden report: its signature hands nothing back, so it reads nothing.
	 */
	@Override
	public void getFacilityReport(CensusActivityReportParameters args) throws DAOException {
	}

	/**
	 * @param weekEndingDate the last day of the report week, MM/dd/yyyy
	 * @return the week, with the status of each vendor's census report: AA accepted, AR rejected or
	 *         not reported, IP in progress
	 */
	@Override
	public CensusActivityRecord getAllVendorsReportStatus(String weekEndingDate) throws DAOException {
		Date endDate;
		try {
			// A new SimpleDateFormat is made on each call; any text it cannot parse is rethrown as
			// a DAOException.
			endDate = new SimpleDateFormat("MM/dd/yyyy").parse(weekEndingDate);
		} catch (ParseException e) {
			throw new DAOException("Not a week ending date: " + weekEndingDate, e);
		}
		// The LEFT JOIN keeps every vendor, even one with no census that week. Only a census
		// starting exactly six days before the end date matches: for an end date D, a census
		// starting on D-6.
		QueryAndParams queryAndParams = new QueryAndParams(" SELECT v.vendor_name, b.census_id, b.ack_type,"
				+ " dateadd (day, -6, :endDate) FROM vendor v LEFT JOIN census b ON b.vendor_id = v.vendor_id"
				+ " AND b.report_start_date = dateadd (day, -6, :endDate) ORDER BY v.vendor_name");
		queryAndParams.addParam("endDate", endDate);
		CensusActivityRecord retVal = new CensusActivityRecord();
		retVal.setReportEndDate(endDate);
		retVal.setLastDayOfReportWeek();
		Map<String, VendorCensusReportStatus> statuses = new HashMap<String, VendorCensusReportStatus>();
		for (Object row : executeSQLQuery(queryAndParams)) {
			Object[] record = (Object[]) row;
			String vendor = (String) record[0];
			// A missing census row (null census_id) is reported as AR; otherwise the census's own
			// ack_type is used.
			String ackType = record[1] == null ? "AR" : (String) record[2];
			VendorCensusReportStatus status = new VendorCensusReportStatus();
			// The display name marks a missing report and an in-progress one; any other ack type
			// keeps the plain vendor name.
			status.setVendorName(record[1] == null ? vendor + " (No Report)"
					: "IP".equals(ackType) ? vendor + " (In Progress)" : vendor);
			status.setAckType(ackType);
			status.setStartDate((Date) record[3]);
			status.setEndDate(endDate);
			// Every row carries the same computed start date, so overwriting it per row is
			// harmless; if no vendor rows come back, it stays unset.
			retVal.setReportStartDate((Date) record[3]);
			// The map is keyed by vendor name, so two vendors with the same name leave only the
			// later row.
			statuses.put(vendor, status);
		}
		retVal.setVendorCensusReportStatusAsMap(statuses);
		return retVal;
	}

	/**
	 * One record per week (and modality), its total of patients (of the vendor in args if byVendor)
	 * and the national total of patients of the week.
	 */
	private List<CensusActivityRecord> getWeeks(CensusActivityReportParameters args, boolean byModality,
			boolean byVendor) throws DAOException {
		// The first pass counts all vendors and modalities together, one row per week as (start,
		// end, count), so the national count is at index 2.
		Map<Date, Integer> nationalTotals = new HashMap<Date, Integer>();
		for (Object row : executeSQLQuery(getQueryAndParams(WEEK, "", args, false, false, false))) {
			Object[] record = (Object[]) row;
			nationalTotals.put((Date) record[0], count(record[2]));
		}
		List<CensusActivityRecord> retVal = new ArrayList<CensusActivityRecord>();
		String keys = byModality ? WEEK + ", m.modality_name" : WEEK;
		// The second pass uses the same week range. byVendor narrows only this pass, so each
		// record sets one vendor's count against the all-vendor national total.
		for (Object row : executeSQLQuery(getQueryAndParams(keys, "", args, byVendor, false, false))) {
			Object[] record = (Object[]) row;
			CensusActivityRecord nextRecord = new CensusActivityRecord();
			nextRecord.setReportStartDate((Date) record[0]);
			nextRecord.setReportEndDate((Date) record[1]);
			nextRecord.setLastDayOfReportWeek();
			if (byModality) {
				nextRecord.setModalityName((String) record[2]);
			}
			// The count is the last column: index 2 for week rows, or index 3 when the modality
			// name is at index 2.
			nextRecord.setTotal(count(record[record.length - 1]));
			// The weeks of this pass are a subset of the first pass's weeks, so every week finds a
			// national total; with modality, it is the week's total over all modalities.
			nextRecord.setNationalTotal(nationalTotals.get(record[0]));
			retVal.add(nextRecord);
		}
		return retVal;
	}

	/**
	 * The patients of the weeks per vendor, in one record (or one per modality).
	 */
	private List<CensusActivitySubTotalRecord> getSubTotals(CensusActivityReportParameters args, String keys)
			throws DAOException {
		// The LinkedHashMap keeps modalities in the query's ORDER BY order; with no modality key,
		// the single entry sits under null, which the map allows.
		Map<String, CensusActivitySubTotalRecord> retVal = new LinkedHashMap<String, CensusActivitySubTotalRecord>();
		for (Object row : executeSQLQuery(getQueryAndParams(keys, "", args, false, false, false))) {
			Object[] record = (Object[]) row;
			String modality = record.length > 2 ? (String) record[0] : null;
			CensusActivitySubTotalRecord subTotal = retVal.get(modality);
			if (subTotal == null) {
				subTotal = new CensusActivitySubTotalRecord();
				subTotal.setModalityName(modality);
				retVal.put(modality, subTotal);
			}
			// Whatever the number of key columns, the vendor name is second to last and the count
			// is last.
			String vendor = (String) record[record.length - 2];
			Integer patients = count(record[record.length - 1]);
			// A vendor name that matches none of these six constants adds to no total.
			if (ReportConstants.ATI.equals(vendor))
				subTotal.setAtiTotal(patients);
			else if (ReportConstants.AUTHENTIDATE.equals(vendor))
				subTotal.setAuthentidateTotal(patients);
			else if (ReportConstants.CARDIOCOM.equals(vendor))
				subTotal.setCardiocomTotal(patients);
			else if (ReportConstants.HEALTH_HERO.equals(vendor))
				subTotal.setHealthHeroTotal(patients);
			else if (ReportConstants.VITEL_NET.equals(vendor))
				subTotal.setVitelNetTotal(patients);
			else if (ReportConstants.VITERION.equals(vendor))
				subTotal.setViterionTotal(patients);
		}
		return new ArrayList<CensusActivitySubTotalRecord>(retVal.values());
	}

	/**
	 * VISN records keyed by the VISN and a vendor name or facility name, with the patients in all and
	 * per modality (the ten modality ids in the order of the record's counters).
	 */
	private List<CensusActivityVisnRecord> getVisnRecords(CensusActivityReportParameters args, String keys,
			boolean byVendor, boolean byVisn) throws DAOException {
		StringBuilder modalityCounts = new StringBuilder();
		// Adds one count column for each modality id from 1 to 10. Their order must match the
		// setters below, from setDialogue at record[4] to setDigitalImageCapture at record[13].
		for (int modalityId = 1; modalityId <= 10; modalityId++) {
			modalityCounts.append(", COUNT (CASE WHEN a.modality_id = " + modalityId + " THEN 1 END)");
		}
		List<CensusActivityVisnRecord> retVal = new ArrayList<CensusActivityVisnRecord>();
		// With three key columns, a row holds visn_id, visn_name and the vendor or facility at
		// indexes 0 to 2, COUNT(*) at 3, and the ten modality counts at 4 to 13.
		for (Object row : executeSQLQuery(getQueryAndParams(keys, modalityCounts.toString(), args, byVendor,
				byVisn, false))) {
			Object[] record = (Object[]) row;
			CensusActivityVisnRecord nextRecord = new CensusActivityVisnRecord();
			nextRecord.setVisnId((Integer) record[0]);
			nextRecord.setVisnName((String) record[1]);
			// The key string decides what the third column is: a facility list ends with
			// facility_name, and a vendor list with vendor_name.
			if (keys.endsWith("facility_name"))
				nextRecord.setFacility((String) record[2]);
			else
				nextRecord.setVendorName((String) record[2]);
			nextRecord.setPatientTotals(count(record[3]));
			nextRecord.setDialogue(count(record[4]));
			nextRecord.setMessagingByDevice(count(record[5]));
			nextRecord.setMessagingByIVR(count(record[6]));
			nextRecord.setBrowser(count(record[7]));
			nextRecord.setMessagingUnknown(count(record[8]));
			nextRecord.setMeasurement(count(record[9]));
			nextRecord.setVideo(count(record[10]));
			nextRecord.setCellModem(count(record[11]));
			nextRecord.setSatellite(count(record[12]));
			nextRecord.setDigitalImageCapture(count(record[13]));
			retVal.add(nextRecord);
		}
		return retVal;
	}

	/**
	 * Folds the vendors' records of each VISN into one.
	 */
	private List<CensusActivityVisnRecord> subTotal(List<CensusActivityVisnRecord> records) {
		// Entries are keyed by VISN id in first-seen order, which follows the rows' ORDER BY on
		// visn_id; records with a null VISN id share one entry.
		Map<Integer, CensusActivityVisnRecord> retVal = new LinkedHashMap<Integer, CensusActivityVisnRecord>();
		for (CensusActivityVisnRecord record : records) {
			CensusActivityVisnRecord visn = retVal.get(record.getVisnId());
			if (visn == null) {
				visn = new CensusActivityVisnRecord();
				visn.setVisnId(record.getVisnId());
				visn.setVisnName(record.getVisnName());
				retVal.put(record.getVisnId(), visn);
			}
			// The new VISN record copies only the id and name, so every count reaches it through
			// add.
			visn.add(record);
		}
		return new ArrayList<CensusActivityVisnRecord>(retVal.values());
	}

	/**
	 * The census patients of the weeks in args, grouped by the key columns, with their count and the
	 * given counts; limited to the vendor, VISN or modality of args when asked.
	 */
	static QueryAndParams getQueryAndParams(String keys, String counts, CensusActivityReportParameters args,
			boolean byVendor, boolean byVisn, boolean byModality) {
		QueryAndParams queryAndParams = new QueryAndParams();
		StringBuilder sql = new StringBuilder();
		// counts is appended right after COUNT(*), so it must be empty or begin with a comma.
		sql.append(" SELECT " + keys + ", COUNT (*)" + counts);
		sql.append(" FROM censuspatient a JOIN census b ON a.census_id = b.census_id");
		// Facilities, VISN and modality are LEFT JOINed, so patients without them still count,
		// with null keys.
		sql.append(" JOIN vendor v ON b.vendor_id = v.vendor_id LEFT JOIN facilities f ON a.facility_id = f.id");
		sql.append(" LEFT JOIN visn vi ON f.visn_id = vi.visn_id LEFT JOIN modality m ON a.modality_id = m.modality_id");
		sql.append(" WHERE b.report_start_date BETWEEN :reportStartDate AND :reportEndDate");
		// The rule applies per census week. For a census starting on day S, a patient enrolled on
		// S+6 counts, but one disenrolled on S-1 does not.
		sql.append(" AND a.enrollment_date <= dateadd (day, 6, b.report_start_date)");
		sql.append(" AND (a.disenrollment_date IS NULL OR a.disenrollment_date >= b.report_start_date)");
		queryAndParams.addParam("reportStartDate", args.getReportStartDate());
		queryAndParams.addParam("reportEndDate", args.getReportEndDate());
		// Each filter reads its value from args only when its flag is set, so the matching getter
		// must return a value then.
		if (byVendor) {
			sql.append(" AND v.vendor_number = :vendorNumber");
			queryAndParams.addParam("vendorNumber", args.getVendor().getValue());
		}
		if (byVisn) {
			sql.append(" AND f.visn_id = :visnId");
			queryAndParams.addParam("visnId", args.getVisn().getValue());
		}
		if (byModality) {
			sql.append(" AND a.modality_id = :modalityId");
			queryAndParams.addParam("modalityId", args.getModality().getValue());
		}
		// keys is pasted into both clauses, so rows come out grouped and sorted by the same
		// columns the readers index.
		sql.append(" GROUP BY " + keys + " ORDER BY " + keys);
		queryAndParams.append(sql.toString());
		return queryAndParams;
	}

	/**
	 * COUNT can come back as any Number subtype depending on the driver, so the value is read
	 * through Number; it expects a non-null count.
	 */
	static Integer count(Object count) {
		return ((Number) count).intValue();
	}
}
