/*
 * Builds SQL Server queries over the survey response tables and maps their rows into report
 * objects for four reports: VR-12 physical and mental score averages, monthly survey trend counts,
 * vendor submission summaries and per-question satisfaction results, plus the question and choice
 * list of one survey version. Each public method assembles a query string and its named parameters
 * in a QueryAndParams, runs it through the inherited executeSQLQuery, and reads the returned
 * Object[] rows by column position, so a select list and the code that reads it must change
 * together. Scope comes from the selected report type (national, VISN or facility) and from labels
 * such as "All VISNs". Date bounds are added only when both dates are set. No state is kept
 * between calls; every query is built fresh.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestion;
import gov.va.med.ccht.model.dmpreport.PSSQuestionChoice;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestion;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionDateComparator;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportEntry;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;
import gov.va.med.ccht.persistent.utils.PSSReportUtils;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class provides the DAO methods for the PSS Vendor Submission, VRTwelve, Satisfaction Survey Trend and
 * Satisfaction Survey Results Reports
 */
public class PSSReportsDAOImpl extends GenericDAOImpl implements PSSReportsDAO, SatisfactionSurveyReportDAO {

	/**
	 * Returns one VRTwelveReportResults for national, single-VISN or facility scope, each holding
	 * the overall averages plus month-by-month entries, which come from two separate queries over
	 * the same filters. A report type outside 0 to 2 matches no case and yields an empty list. Any
	 * failure, including a ClassCastException while mapping rows or a null VISN, is rethrown as
	 * DAOException with the cause attached.
	 */
	@Override
	public List<VRTwelveReportResults> getVRTwelveReport(
			PatientSatSurveyReportParameters reportParams) throws DAOException {

		List<VRTwelveReportResults> returnResults = new ArrayList<VRTwelveReportResults>();
		try {

			List<VRTwelveReportEntry> returnRecords = null;
			VRTwelveReportResults reportResults = null;

			// 0 = national, 1 = VISN, 2 = facility
			switch (reportParams.getSelectedReportType()) {

			case 0:
				// The overall query has no GROUP BY, so it returns a result object even when no
				// survey matches; that object then receives the monthly list.
				reportResults = getOverAllVRTwelveAverage(reportParams);
				returnRecords = getVRTwelveAveragesByMonth(reportParams);
				reportResults.setIndividualVRTwelveRecords(returnRecords);
				returnResults.add(reportResults);
				break;

			case 1:

				String visnValue = reportParams.getVisn().getLabel();
				// Only this label yields one result per VISN with its own monthly breakdown. Every
				// other VISN choice yields a single filtered result.
				if (visnValue.equalsIgnoreCase("All VISNs")) {
					returnResults = getVRTwelveForAllVisns(reportParams);
				} else {
					reportResults = getOverAllVRTwelveAverage(reportParams);
					returnRecords = getVRTwelveAveragesByMonth(reportParams);
					reportResults.setIndividualVRTwelveRecords(returnRecords);
					returnResults.add(reportResults);
				}
				break;

			case 2:
				reportResults = getOverAllVRTwelveAverage(reportParams);
				returnRecords = getVRTwelveAveragesByMonth(reportParams);
				reportResults.setIndividualVRTwelveRecords(returnRecords);
				returnResults.add(reportResults);
				break;
			}

		} catch (Exception e) {
			throw new DAOException("getVRTwelveReport failed", e);
		}
		return returnResults;
	}

	/**
	 * Runs one grouped query for per-VISN totals and then one monthly query per VISN row, so n
	 * VISNs cost n + 1 queries. This query keeps VISN_ID > 0, while the "All Visns" branch of the
	 * other VRTwelve queries keeps VISN_ID >= 0. Only the date range is read from reportParams
	 * here; the VISN and facility choices are not.
	 */
	private List<VRTwelveReportResults> getVRTwelveForAllVisns(
			PatientSatSurveyReportParameters reportParams)
			throws DAOException {
		String query = "select b.VISN_ID, Convert(decimal(38,3),IsNull(avg(a.Physical_Score),0)) as PhysicalScore, Convert(decimal(38,3),IsNull(avg(a.Mental_Score),0)) "
				+ "as MentalScore, count(*) as NumSurveys from Surveyed_Activity_Response a, Surveyed_Activity b where a.Surveyed_Activity_ID=b.Surveyed_Activity_ID  and a.survey_id=1 "
				+ " and a.physical_score is not null and a.mental_score is not null "
				+ " and b.VISN_ID > 0 ";

		QueryAndParams queryAndParams = new QueryAndParams();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		// The date filter is added only when both bounds are set; with either one missing, every
		// completed date is included. The upper bound gets " 11:59:59 PM" appended so responses
		// completed late on the last day still match, while the lower bound, having no time,
		// starts at midnight.
		if (reportParams.getSubmittedFromDate() != null
				&& reportParams.getSubmittedToDate() != null) {
			query += " and a.Completed_Date >= :fromDate and a.Completed_Date <= :toDate ";
			queryAndParams.addParam("fromDate", dateFormat.format(reportParams
					.getSubmittedFromDate()));
			queryAndParams.addParam("toDate", dateFormat.format(reportParams
					.getSubmittedToDate()) + " 11:59:59 PM");
		}
		
		// The base query and the date clause both end in a space, so group by can be appended
		// directly.
		queryAndParams.append(query + "group by b.VISN_ID ");

		List<?> report = executeSQLQuery(queryAndParams);
		List<VRTwelveReportResults> returnResults = new ArrayList<VRTwelveReportResults>();
		VRTwelveReportResults reportResults = new VRTwelveReportResults();

		int numRecords = report.size();
		for (int j = 0; j < numRecords; j++) {
			Object[] record = (Object[]) report.get(j);
			if (record != null) {
				
				// Column positions follow the select list: VISN id, physical average, mental
				// average, count. The decimal(38,3) averages arrive as BigDecimal and are narrowed
				// to double, and a VISN id of 7 is labeled "VISN 7".
				Integer visnId = (Integer)record[0];
				String visnName = "VISN " + visnId;
				Double currentRecordsPhysicalScore = ((BigDecimal) record[1])
						.doubleValue();
				Double currentRecordsMentalScore = ((BigDecimal) record[2])
						.doubleValue();
				Integer currentRecordsNumberOfSurveys = (Integer) record[3];
				reportResults = new VRTwelveReportResults();
				reportResults.setVisnId(visnId);
				reportResults.setVisnName(visnName);
				
				reportResults.setAvgPhysicalScore(currentRecordsPhysicalScore);
				reportResults.setAvgMentalScore(currentRecordsMentalScore);
				reportResults
						.setTotalNumberOfSurveys(currentRecordsNumberOfSurveys);
								
				// Each VISN gets its own monthly breakdown, filtered by the same dates and by this
				// VISN id.
				List<VRTwelveReportEntry> visnReturnRecords = getVRTwelveAveragesByMonthAndVisn(reportParams, visnId);
				reportResults.setIndividualVRTwelveRecords(visnReturnRecords);
				returnResults.add(reportResults);
				
			}
		}

		return returnResults;

	}

	/**
	 * Returns one entry per calendar month that has at least one survey 1 response with both
	 * scores; months without responses are absent rather than zero. The scope filter is the same
	 * as in getOverAllVRTwelveAverage, so the monthly entries and the overall average cover the
	 * same rows.
	 */
	private List<VRTwelveReportEntry> getVRTwelveAveragesByMonth(
			PatientSatSurveyReportParameters reportParams)
			throws DAOException {

		String query = "select Convert(decimal(38,3),IsNull(avg(a.Physical_Score),0)) as PhysicalScore, "
				+ "Convert(decimal(38,3),IsNull(avg(a.Mental_Score),0)) as MentalScore, "
				+ "DATEPART(mm, a.Completed_Date) AS Mon, DATEPART(yy, a.Completed_Date) AS Yr, "
				+ "count(*) as NumSurveys from Surveyed_Activity_Response a, "
				+ "Surveyed_Activity b where a.Surveyed_Activity_ID = b.Surveyed_Activity_ID "
				+ "and a.survey_id = 1 and a.physical_score is not null and a.mental_score is not null ";

		QueryAndParams queryAndParams = new QueryAndParams();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		if (reportParams.getSubmittedFromDate() != null
				&& reportParams.getSubmittedToDate() != null) {
			query += " AND a.Completed_Date >= :fromDate " +
					" AND a.Completed_Date <= :toDate ";
			queryAndParams.addParam("fromDate", dateFormat.format(reportParams
					.getSubmittedFromDate()));
			queryAndParams.addParam("toDate", dateFormat.format(reportParams
					.getSubmittedToDate()) + " 11:59:59 PM");
		}

		// For type 1, a VISN with any label other than the "all" one is matched by its value. For
		// type 2, a facility whose value is null adds no filter, so the query then covers every
		// facility. Both "all" labels keep every non-negative id.
		if (reportParams.getSelectedReportType() == 1
				&& reportParams.getVisn() != null) {
			if (reportParams.getVisn().getLabel().equalsIgnoreCase(
					"All Visns")) {
				query += " AND b.VISN_ID >= 0";
			} else {
				query += " AND b.VISN_ID = :visn";
				queryAndParams.addParam("visn", reportParams.getVisn()
						.getValue());
			}
		} else if (reportParams.getSelectedReportType() == 2
				&& reportParams.getFacility() != null
				&& reportParams.getFacility().getValue() != null) {
			if (reportParams.getFacility().getLabel().equalsIgnoreCase(
					"All Facilities")) {
				query += " AND b.FACILITY_ID >= 0";
			} else {
				query += " AND b.FACILITY_ID = :facility";
				queryAndParams.addParam("facility", reportParams.getFacility()
						.getValue());
			}
		}

		// Rows are ordered by year and then month, so a range spanning years lists them in calendar
		// order.
		query += " GROUP BY DATEPART(yy, a.Completed_Date), DATEPART(mm, a.Completed_Date) ORDER BY Yr, Mon";

		queryAndParams.append(query);

		List<?> report = executeSQLQuery(queryAndParams);

		List<VRTwelveReportEntry> returnRecords = new ArrayList<VRTwelveReportEntry>();

		Double physicalScoreTotal = new Double(0);
		Double mentalScoreTotal = new Double(0);
		Integer totalNumberOfSurveys = new Integer(0);

		int numRecords = report.size();
		for (int j = 0; j < numRecords; j++) {
			Object[] record = (Object[]) report.get(j);
			if (record != null) {
				VRTwelveReportEntry currentRecord = new VRTwelveReportEntry();

				// Columns are read by position as physical average, mental average, month, year
				// and count.
				Double currentRecordsPhysicalScore = ((BigDecimal) record[0])
						.doubleValue();
				Double currentRecordsMentalScore = ((BigDecimal) record[1])
						.doubleValue();
				Integer currentRecordsMonth = (Integer) record[2];
				Integer currentRecordsYear = (Integer) record[3];
				Integer currentRecordsNumberOfSurveys = (Integer) record[4];

				physicalScoreTotal = physicalScoreTotal
						+ currentRecordsPhysicalScore;
				mentalScoreTotal = mentalScoreTotal + currentRecordsMentalScore;
				totalNumberOfSurveys = totalNumberOfSurveys.intValue()
						+ currentRecordsNumberOfSurveys.intValue();

				currentRecord.setPhysicalScore(currentRecordsPhysicalScore);
				currentRecord.setMentalScore(currentRecordsMentalScore);
				currentRecord.setTheDatesMonth(currentRecordsMonth);
				currentRecord.setTheDatesYear(currentRecordsYear);
				currentRecord.setNumberOfSurveys(currentRecordsNumberOfSurveys);

				returnRecords.add(currentRecord);

			}
		}

		return returnRecords;

	}

	/**
	 * Computes one overall physical and mental average and survey count for the selected scope and
	 * date range. Without GROUP BY the aggregate yields a single row even when nothing matches,
	 * and IsNull then turns the empty averages into 0, so the caller always gets a filled object.
	 * If several rows were returned, the last one would win.
	 */
	private VRTwelveReportResults getOverAllVRTwelveAverage(
			PatientSatSurveyReportParameters reportParams)
			throws DAOException {

		// The averages are taken over individual responses, not over monthly averages: one survey
		// scoring 40 in one month and three scoring 60 in another give 55 here, while the mean of
		// the two monthly averages would be 50.
		String query = "select Convert(decimal(38,3),IsNull(avg(a.Physical_Score),0)) as PhysicalScore, "
				+ "Convert(decimal(38,3),IsNull(avg(a.Mental_Score),0)) as MentalScore, "
				+ "count(*) as NumSurveys from Surveyed_Activity_Response a, "
				+ "Surveyed_Activity b where a.Surveyed_Activity_ID = b.Surveyed_Activity_ID "
				+ "and a.survey_id = 1 and a.physical_score is not null and a.mental_score is not null ";

		QueryAndParams queryAndParams = new QueryAndParams();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		if (reportParams.getSubmittedFromDate() != null
				&& reportParams.getSubmittedToDate() != null) {
			query += " AND a.Completed_Date >= :fromDate " +
					" AND a.Completed_Date <= :toDate ";
			queryAndParams.addParam("fromDate", dateFormat.format(reportParams
					.getSubmittedFromDate()));
			queryAndParams.addParam("toDate", dateFormat.format(reportParams
					.getSubmittedToDate()) + " 11:59:59 PM");
		}

		if (reportParams.getSelectedReportType() == 1
				&& reportParams.getVisn() != null) {
			if (reportParams.getVisn().getLabel().equalsIgnoreCase(
					"All Visns")) {
				query += " AND b.VISN_ID >= 0";
			} else {
				query += " AND b.VISN_ID = :visn";
				queryAndParams.addParam("visn", reportParams.getVisn()
						.getValue());
			}
		} else if (reportParams.getSelectedReportType() == 2
				&& reportParams.getFacility() != null
				&& reportParams.getFacility().getValue() != null) {
			if (reportParams.getFacility().getLabel().equalsIgnoreCase(
					"All Facilities")) {
				query += " AND b.FACILITY_ID >= 0";
			} else {
				query += " AND b.FACILITY_ID = :facility";
				queryAndParams.addParam("facility", reportParams.getFacility()
						.getValue());
			}
		}

		queryAndParams.append(query);

		List<?> report = executeSQLQuery(queryAndParams);

		VRTwelveReportResults reportResults = new VRTwelveReportResults();

		int numRecords = report.size();
		for (int j = 0; j < numRecords; j++) {
			Object[] record = (Object[]) report.get(j);
			if (record != null) {
				Double currentRecordsPhysicalScore = ((BigDecimal) record[0])
						.doubleValue();
				Double currentRecordsMentalScore = ((BigDecimal) record[1])
						.doubleValue();
				Integer currentRecordsNumberOfSurveys = (Integer) record[2];

				reportResults.setAvgPhysicalScore(currentRecordsPhysicalScore);
				reportResults.setAvgMentalScore(currentRecordsMentalScore);
				reportResults
						.setTotalNumberOfSurveys(currentRecordsNumberOfSurveys);

			}
		}

		return reportResults;
	}

	/**
	 * Produces the same monthly breakdown as getVRTwelveAveragesByMonth, but takes the VISN as an
	 * id argument instead of reading it from reportParams, so it can be called for each row of the
	 * all-VISN query. The VISN filter is always added, and the date filter only when both dates
	 * are set.
	 */
	private List<VRTwelveReportEntry> getVRTwelveAveragesByMonthAndVisn(
			PatientSatSurveyReportParameters reportParams, Integer visnId)
			throws DAOException {

		String query = "select Convert(decimal(38,3),IsNull(avg(a.Physical_Score),0)) as PhysicalScore, "
				+ "Convert(decimal(38,3),IsNull(avg(a.Mental_Score),0)) as MentalScore, "
				+ "DATEPART(mm, a.Completed_Date) AS Mon, DATEPART(yy, a.Completed_Date) AS Yr, "
				+ "count(*) as NumSurveys from Surveyed_Activity_Response a, "
				+ "Surveyed_Activity b where a.Surveyed_Activity_ID = b.Surveyed_Activity_ID "
				+ "and a.survey_id = 1 and a.physical_score is not null and a.mental_score is not null ";

		QueryAndParams queryAndParams = new QueryAndParams();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

		if (reportParams.getSubmittedFromDate() != null
				&& reportParams.getSubmittedToDate() != null) {
			query += " AND a.Completed_Date >= :fromDate " +
					" AND a.Completed_Date <= :toDate ";
			queryAndParams.addParam("fromDate", dateFormat.format(reportParams
					.getSubmittedFromDate()));
			queryAndParams.addParam("toDate", dateFormat.format(reportParams
					.getSubmittedToDate()) + " 11:59:59 PM");
		}

		query += " AND b.VISN_ID = :visnId";
		queryAndParams.addParam("visnId", visnId);
		query += " GROUP BY DATEPART(yy, a.Completed_Date), DATEPART(mm, a.Completed_Date) ORDER BY Yr, Mon";

		queryAndParams.append(query);

		List<?> report = executeSQLQuery(queryAndParams);

		List<VRTwelveReportEntry> returnRecords = new ArrayList<VRTwelveReportEntry>();

		Double physicalScoreTotal = new Double(0);
		Double mentalScoreTotal = new Double(0);
		Integer totalNumberOfSurveys = new Integer(0);

		int numRecords = report.size();
		for (int j = 0; j < numRecords; j++) {
			Object[] record = (Object[]) report.get(j);
			if (record != null) {
				VRTwelveReportEntry currentRecord = new VRTwelveReportEntry();

				Double currentRecordsPhysicalScore = ((BigDecimal) record[0])
						.doubleValue();
				Double currentRecordsMentalScore = ((BigDecimal) record[1])
						.doubleValue();
				Integer currentRecordsMonth = (Integer) record[2];
				Integer currentRecordsYear = (Integer) record[3];
				Integer currentRecordsNumberOfSurveys = (Integer) record[4];

				physicalScoreTotal = physicalScoreTotal
						+ currentRecordsPhysicalScore;
				mentalScoreTotal = mentalScoreTotal + currentRecordsMentalScore;
				totalNumberOfSurveys = totalNumberOfSurveys.intValue()
						+ currentRecordsNumberOfSurveys.intValue();

				currentRecord.setPhysicalScore(currentRecordsPhysicalScore);
				currentRecord.setMentalScore(currentRecordsMentalScore);
				currentRecord.setTheDatesMonth(currentRecordsMonth);
				currentRecord.setTheDatesYear(currentRecordsYear);
				currentRecord.setNumberOfSurveys(currentRecordsNumberOfSurveys);

				returnRecords.add(currentRecord);

			}
		}

		return returnRecords;

	}

	/**
	 * Adds a Survey_ID condition on alias b for satisfaction versions 1 to 3. The clause starts
	 * with AND and ends with a space, so it must follow an existing WHERE condition, as it does in
	 * getCommonWhereSQL.
	 */
	private String getSurveyIdClause(PatientSatSurveyReportParameters reportParams){
		StringBuilder qString = new StringBuilder();
		
		// any other version adds no survey constraint
		switch (reportParams.getPatientSatisfactionVersion()) {

		case 1:
			qString.append("AND (b.Survey_ID = 1) ");
			break;

		case 2:
			qString.append("AND (b.Survey_ID = 2) ");
			break;

		case 3:
			qString.append("AND (b.Survey_ID = 3) ");
			break;

		}

		return qString.toString();
	}

	/**
	 * Counts accepted responses per month of the received date for the chosen scope, with rows in
	 * month number order. Rows are grouped by month only, so the same month in different years is
	 * merged: a range covering two Januaries gives one "Jan" row holding both counts. Each row is
	 * read as month abbreviation, month number and count. Failures inside the try block are
	 * rethrown as DAOException with the exception text in the message.
	 */
	@Override
	public List<SatisfactionSurveyTrendEntry> getSatisfactionSurveyTrendReport(
			PatientSatSurveyReportParameters reportParams) throws DAOException {
		
		List<SatisfactionSurveyTrendEntry> returnRecords = new ArrayList<SatisfactionSurveyTrendEntry>();
		QueryAndParams queryAndParams = new QueryAndParams(); 

		switch (reportParams.getSelectedReportType()) {

		case 0:
			queryAndParams = getSurveyTrendsQueryForNational(reportParams);
			break;

		case 1:
			queryAndParams = getSurveyTrendsQueryForVisn(reportParams);
			break;

		case 2:
			queryAndParams = getSurveyTrendsQueryForFacility(reportParams);
			break;

		}
		
		try {
			List<?> report = executeSQLQuery(queryAndParams);
			
			int numIterations = report.size();
			for(int j = 0; j < numIterations; j++){
				Object record[] = (Object[])report.get(j);
				if(record != null){
					SatisfactionSurveyTrendEntry sste = new SatisfactionSurveyTrendEntry();
					sste.setMonthAsString((String)record[0]);
					sste.setMonthAsInt((Integer)record[1]);
					sste.setCount((Integer)record[2]);
					returnRecords.add(sste);
				}
			}
		} catch (Exception e){
			throw new DAOException("getSatisfactionSurveyTrendReport failed "+e);
		}
		return returnRecords;
	}
	
	/**
	 * Builds the national trend query, which counts responses to surveys 1, 2 or 3 with accepted
	 * status 1 whose received date lies in the range. The BETWEEN clause is always present, so
	 * fromDate and toDate are always bound. When either report date is missing, both stay null,
	 * and a comparison with null matches no row, so the report comes back empty rather than
	 * unbounded.
	 */
	private QueryAndParams getSurveyTrendsQueryForNational(PatientSatSurveyReportParameters reportParams){
		
		QueryAndParams retVal = new QueryAndParams();
		StringBuilder query = new StringBuilder();
		String fromDate = null;
		String toDate = null;
		
		query.append("SELECT convert(varchar(3), received_date) as [Month], ");
		query.append("datepart(month, received_date) as [MonthNum], ");
		query.append("count(*) as [Count]  ");
		query.append("from Surveyed_Activity_Response a, surveyed_activity b ");
		query.append("where a.surveyed_activity_id= b.surveyed_activity_id ");
		query.append("and (a.survey_id in (1,2,3)) ");
		query.append("and a.survey_accepted_status=1 ");
		query.append("and received_date BETWEEN :fromDate AND :toDate ");
		// ORDER BY 2 sorts by the numeric month column, so months run January to December instead
		// of in alphabetical order of their abbreviations.
		query.append("group by convert(varchar(3), received_date),datepart(month, received_date) order by 2 ");
		
		if (reportParams.getSubmittedFromDate() != null && reportParams.getSubmittedToDate() != null){
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			// The bounds are the start of the first day and the end of the last day, for example
			// 03/31/2020 11:59:59 PM. BETWEEN is inclusive of these exact instants.
			fromDate = dateFormat.format(reportParams.getSubmittedFromDate()) + " 12:00:00 AM";
			toDate = dateFormat.format(reportParams.getSubmittedToDate()) + " 11:59:59 PM";
		}		
		retVal.append(query.toString());
		retVal.addParam("fromDate", fromDate);
		retVal.addParam("toDate", toDate);
		
		return retVal;
	}
	
	/**
	 * Same query as the national one, with a VISN filter inserted before GROUP BY. An "All VISNs"
	 * label keeps every VISN id of zero or more, and any other label binds that VISN's value. This
	 * builder runs outside the caller's try block, so a null VISN surfaces as a
	 * NullPointerException rather than a DAOException.
	 */
	private QueryAndParams getSurveyTrendsQueryForVisn(PatientSatSurveyReportParameters reportParams){

		QueryAndParams retVal = new QueryAndParams();
		StringBuilder query = new StringBuilder();
		String fromDate = null;
		String toDate = null;
		
		query.append("SELECT convert(varchar(3), received_date) as [Month], ");
		query.append("datepart(month, received_date) as [MonthNum], ");
		query.append("count(*) as [Count]  ");
		query.append("from Surveyed_Activity_Response a, surveyed_activity b ");
		query.append("where a.surveyed_activity_id= b.surveyed_activity_id ");
		query.append("and (a.survey_id in (1,2,3)) ");
		query.append("and a.survey_accepted_status=1 ");
		query.append("and received_date BETWEEN :fromDate AND :toDate ");
		
		// Here the "all" case is chosen by label, as in the VRTwelve report.
		if(reportParams.getVisn().getLabel().equalsIgnoreCase("All VISNs") ){
			query.append(" AND b.VISN_ID >= '0'");
		} else {
			query.append(" AND b.VISN_ID = :visnId ");
			retVal.addParam("visnId", reportParams.getVisn().getValue());
		}
		
		query.append("group by convert(varchar(3), received_date),datepart(month, received_date) order by 2");
		
		if (reportParams.getSubmittedFromDate() != null && reportParams.getSubmittedToDate() != null){	
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			fromDate = dateFormat.format(reportParams.getSubmittedFromDate()) + " 12:00:00 AM";
			toDate = dateFormat.format(reportParams.getSubmittedToDate()) + " 11:59:59 PM";
		}		
		retVal.append(query.toString());
		retVal.addParam("fromDate", fromDate);
		retVal.addParam("toDate", toDate);	
		
		return retVal;
	}
	
	/**
	 * Joins facilities on the facility id and filters by facility. Either "All Facilities" or
	 * "All" keeps every id of zero or more, and any other label binds the facility's value. Unlike
	 * the national and VISN builders, the survey, status, date and grouping clauses are appended
	 * inside each branch, so a change to them must be made in both branches.
	 */
	private QueryAndParams getSurveyTrendsQueryForFacility(PatientSatSurveyReportParameters reportParams){

		QueryAndParams retVal = new QueryAndParams();
		StringBuilder query = new StringBuilder();
		String fromDate = null;
		String toDate = null;
		
		query.append("SELECT convert(varchar(3), received_date) as [Month], ");
		query.append("datepart(month, received_date) as [MonthNum], ");
		query.append("count(*) as [Count]  ");
		query.append("from Surveyed_Activity_Response a, surveyed_activity b, facilities c ");
		query.append("where a.surveyed_activity_id= b.surveyed_activity_id ");
		query.append(" and c.id = b.Facility_id ");
		
		// The facility choice is tested by label, matching either "All Facilities" or "All".
		if(reportParams.getFacility().getLabel().equalsIgnoreCase("All Facilities") ||
				reportParams.getFacility().getLabel().equalsIgnoreCase("All")){
			query.append(" AND b.facility_ID >= 0");
			query.append("and (a.survey_id in (1,2,3)) ");
			query.append("and a.survey_accepted_status= 1 ");
			query.append("and received_date BETWEEN :fromDate AND :toDate ");
			query.append(" GROUP BY CONVERT(varchar(3), a.Received_Date) ,DATEPART(month, a.Received_Date)" +
					" ORDER BY 2");
		} else {	
			query.append(" AND b.facility_ID = :facilityId ");
			query.append("and (a.survey_id in (1,2,3)) ");
			query.append("and a.survey_accepted_status= 1 ");
			query.append("and received_date BETWEEN :fromDate AND :toDate ");
			query.append(" GROUP BY CONVERT(varchar(3), a.Received_Date) ,DATEPART(month, a.Received_Date), c.Facility_Name" +
					" ORDER BY 2");
			retVal.addParam("facilityId", reportParams.getFacility().getValue());	
		}
		
		if (reportParams.getSubmittedFromDate() != null && reportParams.getSubmittedToDate() != null){
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			fromDate = dateFormat.format(reportParams.getSubmittedFromDate()) + " 12:00:00 AM";
			toDate = dateFormat.format(reportParams.getSubmittedToDate()) + " 11:59:59 PM";
		}	
		
		retVal.append(query.toString());
		retVal.addParam("fromDate", fromDate);
		retVal.addParam("toDate", toDate);			
		
		return retVal;
	}	

	/**
	 * Summarizes, for every vendor, when it last sent an accepted response and how many accepted
	 * responses it sent per survey, across all dates, since the query binds no parameters. SQL
	 * returns one row per vendor and survey, and the code below folds those rows into one entry
	 * per vendor, in vendor name order.
	 */
	@Override
	public List<VendorSubmissionReportEntry> getVendorSubmissionReport(
			PatientSatSurveyReportParameters reportParams) throws DAOException {
		
		StringBuilder qString = new StringBuilder();
		
		qString.append("SELECT DISTINCT Vendor.Vendor_Name as [Vendor], ");
		qString.append("MAX(Surveyed_Activity_Response.Received_Date) AS [Last_Date_Received], ");
		// The latest received date is converted to style 101 text, which drops the time, so
		// DATEDIFF counts calendar days from that date to today; a response received late
		// yesterday counts as 1.
		qString.append("DATEDIFF(dd, CONVERT(varchar, MAX(Surveyed_Activity_Response.Received_Date), 101), ");
		qString.append("GETDATE()) AS [NumDays], ");
		qString.append("COUNT(*) AS SurveyCount, ");
		qString.append("Survey.Survey_ID, ");
		qString.append("CASE Survey.Survey_ID WHEN 1 THEN 'VR-12' WHEN 2 THEN 'PS Ver. 1.0' WHEN 3 THEN 'PS Ver. 2.0' ELSE '' END as [SurveyName] ");
		qString.append("FROM Vendor ");
		qString.append("INNER JOIN Surveyed_Activity ");
		qString.append("INNER JOIN Surveyed_Activity_Response ON Surveyed_Activity.Surveyed_Activity_ID = Surveyed_Activity_Response.Surveyed_Activity_ID ");
		qString.append("ON Vendor.Vendor_ID = Surveyed_Activity.Vendor_ID ");
		qString.append("INNER JOIN Survey ON Surveyed_Activity_Response.Survey_ID = Survey.Survey_ID ");
		qString.append("WHERE survey_accepted_status = 1 ");
		qString.append("GROUP BY Vendor.Vendor_Name, Survey.Survey_ID ");
		qString.append("ORDER BY Vendor.Vendor_Name, Survey.Survey_ID");
		
		List<VendorSubmissionReportEntry> retVal = new ArrayList<VendorSubmissionReportEntry>();
		Map<String, List<VendorSubmissionReportEntry>> temp = new LinkedHashMap<String, List<VendorSubmissionReportEntry>>();
		
		try {
			QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			List<?> report = executeSQLQuery(queryAndParams);

			for (Object object : report) {
				Object[] record = (Object[]) object;
				VendorSubmissionReportEntry currentRecord = new VendorSubmissionReportEntry();
				
				// Columns are read by position: vendor, last date, day count, survey count, survey
				// id and survey name.
				String vendorName = (String)record[0];
				currentRecord.setVendorName(vendorName);
				currentRecord.setDateOfLastSubmission((Date)record[1]);
				currentRecord.setNumDaysSinceLastSubmission((Integer)record[2]);
				
				int surveyId = (Integer)record[4];
				currentRecord.setSurveyId(surveyId);
				currentRecord.setSurveyName((String)record[5]);
				
				// A row's count goes only into the field for its survey id, so a survey 2 row sets
				// only the version one count. An id outside 1 to 3 sets no count but still takes
				// part in the date merge below.
				switch(surveyId){
				
				case 1: 
					currentRecord.setNumVrTwelveSurveys((Integer)record[3]);
					break;
				
				case 2:
					currentRecord.setNumVersionOneSurveys((Integer)record[3]);
					break;
					
				case 3:
					currentRecord.setNumVersionTwoSurveys((Integer)record[3]);
					break;
				
				}

				// Rows arrive sorted by vendor name, so one vendor's rows are consecutive;
				// removing and re-putting the list gathers them while the LinkedHashMap keeps the
				// vendors in name order.
				List<VendorSubmissionReportEntry> currentVendor = temp.remove(vendorName);
				
				if(currentVendor == null){
					currentVendor = new ArrayList<VendorSubmissionReportEntry>();
				}
				
				currentVendor.add(currentRecord);
				temp.put(vendorName, currentVendor);
				
			}

			// now loop through and pull out a single record for each vendor and throw it into the returned list
			for(String key : temp.keySet()){
				// Merges a vendor's per-survey entries into one. For example, a survey 1 row
				// received 10 days ago with 40 responses and a survey 3 row received 2 days ago
				// with 5 responses become one entry with 2 days, the survey 3 date, 40 VR-12
				// responses and 5 version two responses.
				List<VendorSubmissionReportEntry> currentEntries = temp.get(key);
				
				VendorSubmissionReportEntry newEntry = new VendorSubmissionReportEntry();
				
				int days = -1;
				Date lastDate = null;
				
				for(VendorSubmissionReportEntry currentEntry : currentEntries){
					int surId = currentEntry.getSurveyId();
					
					newEntry.setVendorName(currentEntry.getVendorName());
					
					// figure out if this the max date and/or min number of days since this survey was last received
					if(days == -1 || days > currentEntry.getNumDaysSinceLastSubmission() || currentEntry.getDateOfLastSubmission().after(lastDate)){
						newEntry.setDateOfLastSubmission(currentEntry.getDateOfLastSubmission());
						newEntry.setNumDaysSinceLastSubmission(currentEntry.getNumDaysSinceLastSubmission());
						
						days = currentEntry.getNumDaysSinceLastSubmission();
						lastDate = currentEntry.getDateOfLastSubmission();
					}
					
					switch(surId){
					
					case 1:
						newEntry.setNumVrTwelveSurveys(currentEntry.getNumVrTwelveSurveys());
						break;
					case 2: 
						newEntry.setNumVersionOneSurveys(currentEntry.getNumVersionOneSurveys());
						break;
					case 3:
						newEntry.setNumVersionTwoSurveys(currentEntry.getNumVersionTwoSurveys());		
						break;
					
					}
				}
				
				retVal.add(newEntry);
			}

		} catch (Exception e){
			throw new DAOException("getVendorSubmissionReport failed "+e);
		}

		return retVal;
	}
	
	/**
	 * Loads the questions and choices of one survey version. The join yields one row per question
	 * and choice, and these rows are folded into one PSSQuestion per question number, with choices
	 * added in row order. A question with no choices has no join row and therefore does not
	 * appear.
	 */
	@Override
	public PSSQuestionManager getQuestionsForReportVersion(Integer version) throws DAOException {
		PSSQuestionManager questionManager = new PSSQuestionManager();
		List<PSSQuestion> returnQuestions = new ArrayList<PSSQuestion>();
		
		QueryAndParams query = new QueryAndParams();
		StringBuilder qString = new StringBuilder();
		
		qString.append("select sq.Question_Number, sq.Question_Text, sq.Question_Text_Short, sc.Choice_Number, sc.Choice_Text ");
		qString.append("from Survey_Question as sq ");
		qString.append("inner join Survey_Choice as sc on sc.Survey_Question_ID = sq.Survey_Question_ID ");
		qString.append("where Survey_ID = :surveyId ");
		qString.append("order by sq.Question_Number");
		
		query.append(qString.toString());
		query.addParam("surveyId", version);
		
		try {
			List<?> report = executeSQLQuery(query);
	        Map<Integer, PSSQuestion> questions = new HashMap<Integer, PSSQuestion>();

			for (Object object : report) {
				Object[] record = (Object[]) object;
		        Integer questionNumber = (Integer)record[0];
		        String questionText = (String)record[1];
		        String questionTextShort = (String)record[2];
		        Integer choiceNumber = (Integer)record[3];
		        String choiceText = (String)record[4];
		        
		        // A repeated question number only adds its choice; the first row for a number
		        // creates the question and fixes its text.
		        if (questions.containsKey(questionNumber)) {
		        	PSSQuestion currentQuestion = questions.remove(questionNumber);
	                PSSQuestionChoice choice = new PSSQuestionChoice();
	                choice.setChoiceNumber(choiceNumber);
	                choice.setChoiceText(choiceText);
	                currentQuestion.addChoice(choice);
	                questions.put(questionNumber, currentQuestion);
	            } else {
	                PSSQuestion newPSSQuestion = new PSSQuestion();
	                newPSSQuestion.setQuestionNumber(questionNumber);
	                
	                // if there is a valid 'short' question text, use it
			        if (questionTextShort != null && questionTextShort.length() >= 1) {                    
			        	newPSSQuestion.setQuestionText(questionTextShort);		               
		            } else {
		            	// otherwise, use the long question text
		            	newPSSQuestion.setQuestionText(questionText);
		            }

	                PSSQuestionChoice choice = new PSSQuestionChoice();
	                choice.setChoiceNumber(choiceNumber);
	                choice.setChoiceText(choiceText);
	                newPSSQuestion.addChoice(choice);		                
	                questions.put(questionNumber, newPSSQuestion);
	            }
					
			}
			
			// The list takes the HashMap's iteration order, so its order is not bound to the
			// query's ORDER BY.
			returnQuestions.addAll(questions.values());
						
		} catch (Exception e){
			throw new DAOException("getQuestionsForReportVersion failed "+e);
		}
		
		// Version and list are set only after a successful query; on failure the DAOException is
		// thrown before this point, carrying the exception text in its message.
		questionManager.setVersion(version);		
		questionManager.setQuestionList(returnQuestions);
		
		return questionManager;
	}	
	
	
	/**
	 * The answers to the selected questions per question, month and modality, at national, VISN
	 * (one, or all with label "All VISNs") or facility level (one, or all with label "All
	 * Facilities").
	 */
	@Override
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(
			PatientSatSurveyReportParameters reportParams) throws DAOException {
		QueryAndParams queryAndParams = new QueryAndParams();
		StringBuilder query = new StringBuilder();

		// The SQL is assembled from pieces whose order matters. The common select ends with a
		// comma that the modality column completes, read back as record[6]. The WHERE clause opens
		// with the question list, so every later filter, including the modality and scope pieces,
		// begins with AND.
		query.append(getCommonSelectSQL());
		query.append(PSSReportUtils.getModalityString(reportParams));
		query.append(getCommonFromSQL(reportParams));
		query.append(getCommonWhereSQL(reportParams));
		query.append(PSSReportUtils.getModalityInString(reportParams));
		// The scope filter uses alias d, the Surveyed_Activity table from getCommonFromSQL, and
		// report type 0 adds none. For types 1 and 2, a null VISN or facility throws
		// NullPointerException here, outside the try block.
		if (reportParams.getSelectedReportType() == 1) {
			if (reportParams.getVisn().getLabel().equalsIgnoreCase("All VISNs")) {
				query.append("AND d.VISN_ID >= 0 ");
			} else {
				query.append("AND d.VISN_ID = :visnId ");
				queryAndParams.addParam("visnId", reportParams.getVisn().getValue());
			}
		} else if (reportParams.getSelectedReportType() == 2) {
			if (reportParams.getFacility().getLabel().equalsIgnoreCase("All Facilities")) {
				query.append("AND d.Facility_ID >= 0 ");
			} else {
				query.append("AND d.Facility_ID = :facilityId ");
				queryAndParams.addParam("facilityId", reportParams.getFacility().getValue());
			}
		}
		query.append("GROUP BY c.Question_Number, c.Question_Text_Short, DATEPART(yy, b.Completed_Date), "
				+ "DATEPART(mm, b.Completed_Date)");
		query.append(PSSReportUtils.getModalityStringForGroupByClause(reportParams));
		query.append("ORDER BY c.Question_Number, [Modality]");
		queryAndParams.append(query.toString());

		// Each parameter is bound under the same condition that put its placeholder into the SQL:
		// the dates under the test used in getCommonWhereSQL, vendorNumber under its vendor test,
		// and selectedQuestionList always, since the WHERE clause always names it. Changing one
		// condition without the other leaves a placeholder unbound or a parameter unused.
		if (reportParams.getSubmittedFromDate() != null && reportParams.getSubmittedToDate() != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			queryAndParams.addParam("fromDate", dateFormat.format(reportParams.getSubmittedFromDate()));
			queryAndParams.addParam("toDate", dateFormat.format(reportParams.getSubmittedToDate()) + " 11:59:59 PM");
		}
		if (reportParams.getVendor() != null && reportParams.getVendor().getValue() != null
				&& !reportParams.getVendor().getLabel().equalsIgnoreCase("All Vendors")) {
			queryAndParams.addParam("vendorNumber", reportParams.getVendor().getValue());
		}
		if (StringUtils.isNotEmpty(reportParams.getModality())) {
			queryAndParams.addParam("modalityIdList", PSSReportUtils.getModalityIds(reportParams.getModality()));
		}
		queryAndParams.addParam("selectedQuestionList", reportParams.getSelectedQuestionList());

		// Results are keyed by question number in first-seen order; rows are ordered by question
		// number, so the returned list follows question number.
		Map<Integer, SatisfactionSurveyQuestionResult> results = new LinkedHashMap<Integer, SatisfactionSurveyQuestionResult>();
		try {
			for (Object object : executeSQLQuery(queryAndParams)) {
				Object[] record = (Object[]) object;
				// Column order: 0 question number, 1 short text, 2 month, 3 year, 4 count, 5 average,
				// 6 modality.
				Integer questionNumber = (Integer) record[0];
				SatisfactionSurveyQuestionResult result = results.get(questionNumber);
				if (result == null) {
					result = new SatisfactionSurveyQuestionResult();
					result.setQuestionNumber(questionNumber);
					result.setQuestionText((String) record[1]);
					results.put(questionNumber, result);
				}
				// Each row's month becomes a Date on the first day of that month at midnight.
				// clear() zeroes the time fields, and the month is reduced by 1 because Calendar
				// months start at 0, so Mon 3 and Yr Y give March 1 of Y.
				Calendar month = Calendar.getInstance();
				month.clear();
				month.set(((Integer) record[3]).intValue(), ((Integer) record[2]).intValue() - 1, 1);
				SatisfactionSurveyQuestion answers = new SatisfactionSurveyQuestion();
				answers.setTheDate(month.getTime());
				answers.setAnswerCount((Integer) record[4]);
				answers.setAverageAnswer((BigDecimal) record[5]);
				answers.setModality((String) record[6]);
				result.getSurveyQuestions().add(answers);
			}
		} catch (Exception e) {
			throw new DAOException("getSatisfactionSurveyReport failed", e);
		}
		// Within a question, rows arrive in modality order, so each list is sorted with the date
		// comparator. Collections.sort is stable, so entries the comparator treats as equal keep
		// their modality order.
		for (SatisfactionSurveyQuestionResult result : results.values()) {
			Collections.sort(result.getSurveyQuestions(), new SatisfactionSurveyQuestionDateComparator());
		}
		return new ArrayList<SatisfactionSurveyQuestionResult>(results.values());
	}

	/**
	 * Returns the initial, common SELECT clause
	 */
	private String getCommonSelectSQL() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT c.Question_Number, c.Question_Text_Short, ");
		sb.append("DATEPART(mm, b.Completed_Date) AS Mon, ");
		sb.append("DATEPART(yy, b.Completed_Date) AS Yr, ");
		sb.append("COUNT(*) AS AnsCount, ");
		// An answer of 6 becomes NULL and AVG leaves it out, while the other answers are divided
		// by 4.0, which also forces decimal division. Answers 4, 2 and 6 therefore average (1.0 +
		// 0.5) / 2 = 0.75, while COUNT(*) still counts all three rows.
		sb.append("AVG((CASE a.answer WHEN 6 THEN NULL ELSE a.answer END)/4.0) AS AvgAnswer, ");
		
		return sb.toString();
	}
	
	/**
	 * Returns the common FROM clause
	 */
	private String getCommonFromSQL(PatientSatSurveyReportParameters reportParams) {
		StringBuilder sb = new StringBuilder();

		sb.append("FROM Surveyed_Activity AS d ");
		sb.append("INNER JOIN Surveyed_Activity_Response AS b ON d.Surveyed_Activity_ID = b.Surveyed_Activity_ID ");
		sb.append("INNER JOIN Survey_Response AS a ON b.Surveyed_Activity_Response_ID = a.Surveyed_Activity_Response_ID ");
		sb.append("INNER JOIN Survey_Question AS c ON a.Survey_Question_ID = c.Survey_Question_ID ");
		// The inner join on Device keeps only activities whose Device_ID matches a device row.
		sb.append("INNER JOIN Device ON d.Device_ID = Device.Device_ID ");
		
		// The Vendor join is added for any non-null vendor, including "All Vendors", because the
		// vendor filter in getCommonWhereSQL refers to alias v. As an inner join, it also drops
		// activities with no matching vendor.
		if (reportParams.getVendor() != null){
			sb.append(" INNER JOIN Vendor as v ON d.Vendor_ID = v.Vendor_ID ");
		}
		
		return sb.toString();
	}
	
	private String getCommonWhereSQL(PatientSatSurveyReportParameters reportParams){
		StringBuilder sb = new StringBuilder();
		
		// This placeholder is always present, so callers must always bind selectedQuestionList.
		// BETWEEN includes both bounds, and the caller adds the time of the upper bound.
		sb.append("WHERE c.question_number in (:selectedQuestionList) ");
		
		if (reportParams.getSubmittedFromDate() != null && reportParams.getSubmittedToDate() != null){
			sb.append("AND (b.Completed_Date between :fromDate AND :toDate) "); 
		}
		
		sb.append(getSurveyIdClause(reportParams));
			
		// The vendor filter is skipped for a null vendor value or the "All Vendors" label. It
		// relies on the Vendor join that getCommonFromSQL adds whenever a vendor is set.
		if (reportParams.getVendor() != null && reportParams.getVendor().getValue() != null && 
				!reportParams.getVendor().getLabel().equalsIgnoreCase("All Vendors")){
			sb.append("AND v.Vendor_Number = :vendorNumber ");			
		}
		
		return sb.toString();
	}
		
}
