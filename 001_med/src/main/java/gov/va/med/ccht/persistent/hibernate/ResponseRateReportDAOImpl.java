/*
 * Builds the national vendor response rate report from one native SQL query over weekly census
 * data. getNationalReport gets the SQL text and its one named parameter from getQueryAndParams,
 * runs it through the inherited executeSQLQuery, and turns each result row into a
 * ResponseRateRecord by column position. The record list is then handed to ResponseRateResults,
 * which groups it by vendor, builds the per-vendor rows and adds a totals row. Hard-coded sample
 * records and rows for the same report are also kept here.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateRecord;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.model.responserate.ResponseRateRow;
import gov.va.med.ccht.persistent.ResponseRateReportDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO to generate the Vendor Response Rate Report
 *
 */
public class ResponseRateReportDAOImpl extends GenericDAOImpl implements ResponseRateReportDAO {

	/**
	 * Builds the national response rate report for the given parameters.
	 *
	 * @return The response rate results, empty when the query returns no rows
	 * @throws DAOException
	 */
	@Override
	public ResponseRateResults getNationalReport(ResponseRateParameters reportParams) throws DAOException {
		
		// Starts empty, and is returned unchanged when the query finds no rows.
		ResponseRateResults retVal = new ResponseRateResults();
		

		QueryAndParams queryAndParams = getQueryAndParams(reportParams);
		// Each element is an Object[] whose six columns follow the SELECT order: id, Dummy,
		// vendor_name, responsecode, PatientCnt, MaxDataAge.
		List report = executeSQLQuery(queryAndParams);
		
		int numIterations = report.size();
		List<ResponseRateRecord> records = new ArrayList<ResponseRateRecord>();
		for (int j=0; j<numIterations; j++) {
			ResponseRateRecord nextRecord = new ResponseRateRecord();
			Object[] record = (Object[])report.get(j);
			// These casts rely on the column order and on the Java types the driver returns for
			// each column. If the SELECT list is reordered or a column's SQL type changes, this
			// loop fails with a ClassCastException. The id and Dummy columns are literal zeros in
			// the query, so they are always 0 here.
			Integer id = (Integer)record[0];
			Integer dummy = (Integer)record[1];
			String vendorName = (String)record[2];
			Integer responseCode = (Integer)record[3];
			Integer patientCount = (Integer)record[4];
			// MaxDataAge comes back as a BigDecimal because the query converts data_age to
			// NUMERIC(5) before taking MAX.
			BigDecimal maxDataAgeAsBd = (BigDecimal)record[5];
			
			// A group whose data_age values are all null yields a null MAX, which is reported here
			// as 0.
			Integer maxDataAge = 0;
			if (maxDataAgeAsBd != null) {	
				// intValueExact throws ArithmeticException on a fractional part or an int
				// overflow. NUMERIC(5) has scale 0 and at most five digits, so a value such as
				// 2993 converts exactly to 2993.
				maxDataAge = maxDataAgeAsBd.intValueExact();
			}

			nextRecord.setId(id);
			nextRecord.setDummy(dummy);
			nextRecord.setVendorName(vendorName);
			nextRecord.setResponseCode(responseCode);
			nextRecord.setPatientCount(patientCount);
			nextRecord.setMaxDataAge(maxDataAge);
			records.add(nextRecord);
		}
		
		// Final construction of a ResponseRateResults for the total table.
		if (numIterations > 0) {
			// Runs only when at least one row came back. The three calls after it are made in this
			// fixed sequence on the same results object once the records are set.
			retVal.setResponseRateRecords(records);
			retVal.setRecordsKeyedByVendor();
			retVal.buildResponseRateRows();
			retVal.setTotalsRow();
		}
		
		return retVal;
	}
	
	/**
	 * Builds the SQL and binds its single parameter. The inner UNION selects each patient in the
	 * census whose report start date is exactly six days before the report end date. That patient
	 * must have enrolled on or before the end date and must not have disenrolled before the start
	 * of that seven-day window. The outer query joins the vendor table and counts distinct
	 * patients per vendor and response code.
	 */
	private QueryAndParams getQueryAndParams(ResponseRateParameters reportParams) {
		QueryAndParams queryAndParams = new QueryAndParams();
		StringBuilder sql = new StringBuilder();
		
		// id and Dummy are constant zero columns. PatientCnt uses DISTINCT so that a patient
		// listed more than once under the same vendor and code is counted once.
		sql.append(" SELECT 0 as [id], 0 as [Dummy], b.vendor_name, a.responsecode, count");
		sql.append(" (DISTINCT a.PatientID) PatientCnt, MAX (a.data_age) MaxDataAge ");
		sql.append(" FROM (SELECT b.vendor_id AS VendorID,");
		// The first branch takes the response code from the database function
		// dbo.GetWeeklyCompliance3, applied to the patient's rr_res and raw data_age.
		sql.append(" dbo.GetWeeklyCompliance3 (a.rr_res, a.data_age) AS responsecode,");
		// data_age is text. Every 'NA' and every '-' is replaced by '0' before conversion to
		// NUMERIC(5). So 'NA' becomes 0, '-' becomes 0, and '-12' becomes '012', which converts to
		// 12.
		sql.append(" CONVERT ( NUMERIC (5), (REPLACE (REPLACE (a.data_age, 'NA', '0'),");
		sql.append(" '-', '0'))) AS data_age, a.patient_id AS PatientID FROM censuspatient");
		sql.append(" a, census b WHERE a.census_id = b.census_id AND (");
		// Enrollment must overlap the week. A null disenrollment date, or one on or after the day
		// six days before the end date, keeps the patient in.
		sql.append(" a.disenrollment_date IS NULL OR a.disenrollment_date >= dateadd (day,");
		sql.append(" -6, :reportEndDate)) AND a.enrollment_date <= :reportEndDate AND");
		// Equality on report_start_date means the end date selects exactly one week's census. An
		// end date that does not sit six days after some census start date returns no rows.
		sql.append(" b.report_start_date = dateadd (day, -6, :reportEndDate) UNION SELECT");
		// The second branch selects the same population again, but with a fixed response code of
		// 5.
		sql.append(" b2.vendor_id AS VendorID, 5 AS responsecode, CONVERT ( NUMERIC (5),");
		sql.append(" (REPLACE (REPLACE (a2.data_age, 'NA', '0'), '-', '0'))) AS data_age,");
		sql.append(" a2.patient_id AS PatientID FROM censuspatient a2, census b2 WHERE");
		sql.append(" a2.census_id = b2.census_id AND ( a2.disenrollment_date IS NULL OR");
		sql.append(" a2.disenrollment_date >= dateadd (day, -6, :reportEndDate)) AND");
		sql.append(" a2.enrollment_date <= :reportEndDate AND b2.report_start_date = dateadd");
		sql.append(" (day, -6, :reportEndDate) AND CONVERT ( NUMERIC (5), (REPLACE (REPLACE");
		// Only patients whose cleaned data age is over 30 enter the code-5 branch. A patient with
		// data age 45 therefore appears once under the code from the function and once more under
		// code 5. A patient with 'NA' (cleaned to 0) gets only the computed code. UNION drops rows
		// that are identical in both branches.
		sql.append(" (a2.data_age, 'NA', '0'), '-', '0'))) > 30) a JOIN vendor b ON");
		// Grouping by vendor name and response code gives one result row per pair. Rows arrive
		// sorted by vendor name, then by code in ascending order.
		sql.append(" a.VendorID = b.Vendor_ID GROUP BY b.vendor_name, a.responsecode ORDER");
		sql.append(" BY b.vendor_name, a.responsecode ASC");
		
		queryAndParams.append(sql.toString());
		// The named parameter :reportEndDate appears six times in the SQL. This single binding
		// supplies every occurrence.
		queryAndParams.addParam("reportEndDate", reportParams.getReportEndDate());
		
		return queryAndParams;
	}
	
	/*
	 * Following is sample data for the report.
	 */
	private List<ResponseRateRecord> getTempDatabaseRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		rows.addAll(getTempDatabaseATIRecords());
		rows.addAll(getTempDatabaseAuthentidateRecords());
		rows.addAll(getTempDatabaseCardiocomRecords());
		rows.addAll(getTempDatabaseHealthHeroRecords());
		rows.addAll(getTempDatabaseVitelRecords());
		rows.addAll(getTempDatabaseViterionRecords());
		
		return rows;
	}
	
	private List<ResponseRateRecord> getTempDatabaseATIRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ATI");
		row.setResponseCode(1);
		row.setPatientCount(26);
		row.setMaxDataAge(0);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ATI");
		row.setResponseCode(2);
		row.setPatientCount(100);
		row.setMaxDataAge(6);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ATI");
		row.setResponseCode(3);
		row.setPatientCount(100);
		row.setMaxDataAge(2993);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ATI");
		row.setResponseCode(5);
		row.setPatientCount(29);
		row.setMaxDataAge(2993);
		rows.add(row);
		
		return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseAuthentidateRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Authentidate");
		row.setResponseCode(1);
		row.setPatientCount(234);
		row.setMaxDataAge(1);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Authentidate");
		row.setResponseCode(2);
		row.setPatientCount(1560);
		row.setMaxDataAge(7);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Authentidate");
		row.setResponseCode(3);
		row.setPatientCount(5);
		row.setMaxDataAge(9);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Authentidate");
		row.setResponseCode(4);
		row.setPatientCount(29);
		row.setMaxDataAge(42);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Authentidate");
		row.setResponseCode(5);
		row.setPatientCount(1);
		row.setMaxDataAge(42);
		rows.add(row);
		
		return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseCardiocomRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Cardiocom");
		row.setResponseCode(1);
		row.setPatientCount(14127);
		row.setMaxDataAge(8);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Cardiocom");
		row.setResponseCode(2);
		row.setPatientCount(36908);
		row.setMaxDataAge(8);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Cardiocom");
		row.setResponseCode(3);
		row.setPatientCount(6226);
		row.setMaxDataAge(457);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Cardiocom");
		row.setResponseCode(5);
		row.setPatientCount(562);
		row.setMaxDataAge(457);
		rows.add(row);
		
		return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseHealthHeroRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Health Hero");
		row.setResponseCode(1);
		row.setPatientCount(5086);
		row.setMaxDataAge(0);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Health Hero");
		row.setResponseCode(2);
		row.setPatientCount(19263);
		row.setMaxDataAge(7);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Health Hero");
		row.setResponseCode(3);
		row.setPatientCount(1813);
		row.setMaxDataAge(1453);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Health Hero");
		row.setResponseCode(4);
		row.setPatientCount(757);
		row.setMaxDataAge(953);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Health Hero");
		row.setResponseCode(5);
		row.setPatientCount(293);
		row.setMaxDataAge(1453);
		rows.add(row);
		
		return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseVitelRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ViTel Net");
		row.setResponseCode(1);
		row.setPatientCount(687);
		row.setMaxDataAge(0);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ViTel Net");
		row.setResponseCode(2);
		row.setPatientCount(2479);
		row.setMaxDataAge(7);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ViTel Net");
		row.setResponseCode(3);
		row.setPatientCount(107);
		row.setMaxDataAge(537);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("ViTel Net");
		row.setResponseCode(5);
		row.setPatientCount(26);
		row.setMaxDataAge(537);
		rows.add(row);
		
		return rows;
	}

	private List<ResponseRateRecord> getTempDatabaseViterionRecords() {
		List<ResponseRateRecord> rows = new ArrayList<ResponseRateRecord>();
		ResponseRateRecord row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Viterion");
		row.setResponseCode(1);
		row.setPatientCount(1008);
		row.setMaxDataAge(1);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Viterion");
		row.setResponseCode(2);
		row.setPatientCount(2579);
		row.setMaxDataAge(7);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Viterion");
		row.setResponseCode(3);
		row.setPatientCount(52);
		row.setMaxDataAge(1498);
		rows.add(row);
		
		row = new ResponseRateRecord();
		row.setId(0);
		row.setDummy(0);
		row.setVendorName("Viterion");
		row.setResponseCode(5);
		row.setPatientCount(20);
		row.setMaxDataAge(1498);
		rows.add(row);
		
		return rows;
	}	
	
	private List<ResponseRateRow> getTempRecords() {
		// Building sample data...
		List<ResponseRateRow> responseRateRecords = new ArrayList<ResponseRateRow>();
		ResponseRateRow recordOne = new ResponseRateRow();

		recordOne.setVendorName("ATI");

		recordOne.setNumResponders(26);
		recordOne.setPartialResponders(100);
		recordOne.setNonResponders(100);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(229);
		recordOne.setGreatestDaysNonResponse(2993);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Authentidate");

		recordOne.setNumResponders(234);
		recordOne.setPartialResponders(1560);
		recordOne.setNonResponders(5);
		recordOne.setUnknown(29);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(1);
		recordOne.setGreatestDaysNonResponse(42);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Cardiocom");

		recordOne.setNumResponders(14127);
		recordOne.setPartialResponders(36908);
		recordOne.setNonResponders(6226);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(562);
		recordOne.setGreatestDaysNonResponse(457);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Health Hero");

		recordOne.setNumResponders(5086);
		recordOne.setPartialResponders(19263);
		recordOne.setNonResponders(1813);
		recordOne.setUnknown(757);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(293);
		recordOne.setGreatestDaysNonResponse(1453);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("ViTel Net");

		recordOne.setNumResponders(687);
		recordOne.setPartialResponders(2479);
		recordOne.setNonResponders(107);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(26);
		recordOne.setGreatestDaysNonResponse(537);
		
		responseRateRecords.add(recordOne);

		recordOne = new ResponseRateRow();
		recordOne.setVendorName("Viterion");

		recordOne.setNumResponders(1008);
		recordOne.setPartialResponders(2579);
		recordOne.setNonResponders(52);
		recordOne.setUnknown(0);
		recordOne.setTotal();
		recordOne.setThirtyDaysNonResponse(20);
		recordOne.setGreatestDaysNonResponse(1498);
		
		responseRateRecords.add(recordOne);
		
		return responseRateRecords;
	}
}
