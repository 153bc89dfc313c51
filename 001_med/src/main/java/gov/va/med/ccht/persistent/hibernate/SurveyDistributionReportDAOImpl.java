/*
 * Counts completed, accepted survey responses in a date range per vendor and modality, at
 * national, VISN or facility level, and separately loads a survey's questions with their choices.
 * The public report method stores the requested modality in a field and then dispatches on report
 * type to one builder. Each builder assembles native SQL from the shared FROM and WHERE fragments
 * plus the PSSReportUtils modality fragments, binds the parameters and runs executeSQLQuery. Each
 * row becomes an entry holding one count column; entries are grouped by a breakout-vendor key and
 * merged into one entry per key. The VISN and facility builders read the modality field, so it
 * must be set by the public method before they run.
 */
package gov.va.med.ccht.persistent.hibernate;

import edu.emory.mathcs.backport.java.util.Collections;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.FacilityNameComparator;
import gov.va.med.ccht.model.dmpreport.PSSQuestion;
import gov.va.med.ccht.model.dmpreport.PSSQuestionChoice;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionEntry;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.ccht.model.dmpreport.VisnIdComparator;
import gov.va.med.ccht.persistent.SurveyDistributionReportDAO;
import gov.va.med.ccht.persistent.utils.PSSReportUtils;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for the survey distribution report and the survey question list, built on
 * GenericDAOImpl's executeSQLQuery for native SQL with named parameters.
 */
public class SurveyDistributionReportDAOImpl extends GenericDAOImpl implements SurveyDistributionReportDAO {

	/**
	 * Set by getSurveyDistributionReport on every call and read by the VISN and facility builders
	 * to decide whether to bind modalityIdList. The national builder reads a local variable of the
	 * same name instead.
	 */
	private String selectedModality = null;
	
	@Override
	public SurveyDistributionSearchResult getSurveyDistributionReport(PatientSatSurveyReportParameters reportParams) throws DAOException {
		SurveyDistributionSearchResult returnResult = new SurveyDistributionSearchResult();
		int selectedReportType = reportParams.getSelectedReportType();
		
		try {
			// Must happen before the switch, because the VISN and facility builders read this
			// field rather than the parameters.
			selectedModality = reportParams.getModality();
			switch (selectedReportType) {
				case 0:
					returnResult = getNationalSurveyDistributionReport(reportParams);
					break;
				case 1:
					returnResult = getSurveyDistributionReportByVisn(reportParams);
					break;
				case 2:
					returnResult = getSurveyDistributionReportByFacility(reportParams);
					break;
				default:
					break;
			}

			return returnResult;
		}
		catch(Exception e) {
			throw new DAOException("getSurveyDistributionReport failed "+e);
    	}
	}
	
	@SuppressWarnings("unchecked")
	private SurveyDistributionSearchResult getNationalSurveyDistributionReport(PatientSatSurveyReportParameters reportParams) throws DAOException {
		Map<String, List<SurveyDistributionEntry>> tempRecords = new HashMap<String, List<SurveyDistributionEntry>>();
		SurveyDistributionSearchResult retVal = new SurveyDistributionSearchResult();
		StringBuilder qString = new StringBuilder();

		int totalNumberOfSurveys = 0;
		
		// build the national level query
		qString.append("SELECT '' AS [Breakout], v.vendor_name, COUNT(*) AS [NumSurveys], ");
		String selectedModality = reportParams.getModality();
		// With "Do Not Include", the fourth select column folds every device other than IVR into
		// "Home Device". The same CASE expression is repeated in GROUP BY because the select list
		// may only hold grouped expressions beside COUNT(*).
		if("Do Not Include".equalsIgnoreCase(selectedModality)){  // this is the IVR / Web Device
			qString.append(" CASE Device.device_name WHEN 'IVR' THEN Device.device_name ELSE 'Home Device' END ");
		}else{
			qString.append(PSSReportUtils.getModalityString(selectedModality));
		}
		qString.append(getCommonFromSQL(reportParams));
		qString.append(PSSReportUtils.getModalityInnerJoinString(reportParams));
		qString.append(getCommonWhereSQL(reportParams));
		String modalityInString = PSSReportUtils.getModalityInString(reportParams);
		qString.append(modalityInString);
		qString.append(" GROUP BY v.vendor_name");
		if("Do Not Include".equalsIgnoreCase(selectedModality)){
			qString.append(", CASE Device.device_name WHEN 'IVR' THEN Device.device_name ELSE 'Home Device' END ");
		}else{
			qString.append(PSSReportUtils.getModalityStringForGroupByClause(reportParams));
		}
		qString.append(" ORDER BY v.vendor_name ASC ");
		
		QueryAndParams queryAndParams = new QueryAndParams();
		queryAndParams.append(qString.toString());
		queryAndParams.addParam("fromDate", reportParams.getSubmittedFromDate());
		// Moves the end of the range to the last millisecond of that day so responses completed
		// during the to-date are included. The value is written back into reportParams, and a
		// repeated call yields the same time.
		Date toDate = getModifiedToDate(reportParams.getSubmittedToDate());
		reportParams.setSubmittedToDate(toDate);
		queryAndParams.addParam("toDate", reportParams.getSubmittedToDate());
		queryAndParams.addParam("surveyId", reportParams.getSelectedSurvey());
		// modalityIdList is bound only when a modality was given; the fragment from
		// getModalityInString is expected to reference it only in that case.
		if (selectedModality != null && selectedModality.length() > 0) {
			List modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);			
		}
		
		List<?> report = executeSQLQuery(queryAndParams);
		int numIterations = report.size();
		for (int j=0; j<numIterations; j++) {
			// Row layout follows the select list: breakout, vendor, COUNT(*) as an Integer and the
			// modality label as a String. The modality must be non-null for the comparisons below.
			Object[] record = (Object[])report.get(j);
			if (record != null) {
				SurveyDistributionEntry newEntry = new SurveyDistributionEntry();
				String breakOut = (String)record[0];
				String vendorName = (String)record[1];
				Integer numSurveys = (Integer)record[2];
				String modality = (String)record[3];
				
				newEntry.setVendorName(vendorName);
				
				// Each row fills exactly one count field, and the merge step relies on this. An
				// unrecognised label lands in the total field.
				if (modality.equalsIgnoreCase("IVR")) {
					newEntry.setTotalIVRSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Home Device")) {
					newEntry.setTotalHomeDeviceSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Browser")) {
					newEntry.setTotalBrowserSurveys(numSurveys);
				}
				else {
					newEntry.setTotalNumberOfSurveys(numSurveys);
				}
				
				// Example: rows ('', Acme, 5, IVR) and ('', Acme, 3, Home Device) share key
				// "-Acme", so its list holds two entries. The merge then yields one Acme entry
				// with IVR 5 and Home Device 3, and the running total is 8.
				String key = breakOut+"-"+vendorName;
				List<SurveyDistributionEntry> entries = tempRecords.get(key);
				if (entries == null) {
					entries = new ArrayList<SurveyDistributionEntry>();
					entries.add(newEntry);
				}
				else {
					entries.add(newEntry);
				}
				
				
				totalNumberOfSurveys += numSurveys;
				// Putting the list back is harmless when it already existed, and required when the
				// list was just created.
				tempRecords.put(key, entries);
			}
		}
		List<SurveyDistributionEntry> returnRecords = mergeByNationalRecords(tempRecords);
		retVal.setSurveyDistributionEntries(returnRecords);
		retVal.setTotalNumOfSurveys(totalNumberOfSurveys);
		return retVal;
	}	
	
	@SuppressWarnings("unchecked")
	private SurveyDistributionSearchResult getSurveyDistributionReportByVisn(PatientSatSurveyReportParameters reportParams) throws DAOException {
		SurveyDistributionSearchResult retVal = new SurveyDistributionSearchResult();
		StringBuilder qString = new StringBuilder();
		// Created from the still empty builder; the SQL is appended only after all parameters are
		// bound, near the end of the method.
		QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
		
		Map<String, List<SurveyDistributionEntry>> tempRecords = new HashMap<String, List<SurveyDistributionEntry>>();

		int totalNumberOfSurveys = 0;
		
		// build the visn level query
		qString.append("SELECT sa.VISN_ID, cast(vi.VISN_Name as varchar) AS [Breakout], ");
		qString.append("v.vendor_name, COUNT(*) AS [NumSurveys], ");
		qString.append(PSSReportUtils.getModalityString(reportParams));
		qString.append(getCommonFromSQL(reportParams));

		qString.append(" INNER JOIN VISN AS vi ON sa.VISN_ID = vi.VISN_ID ");        
		qString.append(PSSReportUtils.getModalityInnerJoinString(reportParams));
		qString.append(getCommonWhereSQL(reportParams));
		// The value "-1" means every VISN and is expressed as VISN_ID >= 0, so no visnId parameter
		// is bound; any other value is bound as visnId.
		if (reportParams.getVisn().getValue().equalsIgnoreCase("-1")) {
			qString.append(" AND sa.VISN_ID >= 0");
		}
		else {
			qString.append(" AND sa.VISN_ID = :visnId ");
			queryAndParams.addParam("visnId", reportParams.getVisn().getValue());
		}
		String modalityInString = PSSReportUtils.getModalityInString(reportParams);
		qString.append(modalityInString);
		qString.append(" GROUP BY sa.VISN_id, vi.Visn_Name, v.vendor_name");
		qString.append(PSSReportUtils.getModalityStringForGroupByClause(reportParams));
		qString.append(" ORDER BY sa.VISN_id, vi.Visn_Name, v.vendor_name ASC");
		
		Date toDate = getModifiedToDate(reportParams.getSubmittedToDate());
		reportParams.setSubmittedToDate(toDate);
		queryAndParams.addParam("fromDate", reportParams.getSubmittedFromDate());
		queryAndParams.addParam("toDate", reportParams.getSubmittedToDate());
		queryAndParams.addParam("surveyId", reportParams.getSelectedSurvey());
		if (selectedModality != null && selectedModality.length() > 0) {
			List modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);			
		}

		queryAndParams.append(qString.toString());
		List<?> report = executeSQLQuery(queryAndParams);
		int numIterations = report.size();
		for (int j=0; j<numIterations; j++) {
			Object[] record = (Object[])report.get(j);
			if (record != null) {
				SurveyDistributionEntry newEntry = new SurveyDistributionEntry();
				
				// This query has five columns, so the count and modality sit one position later
				// than in the national and facility layouts.
				Integer visnId = (Integer)record[0];
				String breakOut = (String)record[1];
				String vendorName = (String)record[2];
				Integer numSurveys = (Integer)record[3];
				String modality = (String)record[4];
				
				newEntry.setVisnId(visnId);
				newEntry.setVisnName(breakOut);
				newEntry.setVendorName(vendorName);
				
				if (modality.equalsIgnoreCase("IVR")) {
					newEntry.setTotalIVRSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Home Device")) {
					newEntry.setTotalHomeDeviceSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Browser")) {
					newEntry.setTotalBrowserSurveys(numSurveys);
				}
				else {
					newEntry.setTotalNumberOfSurveys(numSurveys);
				}
				
				// The key uses the VISN name rather than the id, so two VISN ids sharing a name
				// would merge into a single entry.
				String key = breakOut+"-"+vendorName;
				List<SurveyDistributionEntry> entries = tempRecords.get(key);
				if (entries == null) {
					entries = new ArrayList<SurveyDistributionEntry>();
					entries.add(newEntry);
				}
				else {
					entries.add(newEntry);
				}
				
				
				totalNumberOfSurveys += numSurveys;
				tempRecords.put(key, entries);
			}
		}
		List<SurveyDistributionEntry> returnRecords = mergeByVisnRecords(tempRecords);
		// Needed because merging iterates a HashMap, which discards the SQL ORDER BY.
		Collections.sort(returnRecords, new VisnIdComparator());
		retVal.setSurveyDistributionEntries(returnRecords);
		retVal.setTotalNumOfSurveys(totalNumberOfSurveys);
		return retVal;
	}	
	
	@SuppressWarnings("unchecked")
	private SurveyDistributionSearchResult getSurveyDistributionReportByFacility(PatientSatSurveyReportParameters reportParams) throws DAOException {
		SurveyDistributionSearchResult retVal = new SurveyDistributionSearchResult();
		StringBuilder qString = new StringBuilder();
		Map<String, List<SurveyDistributionEntry>> tempRecords = new HashMap<String, List<SurveyDistributionEntry>>();

		int totalNumberOfSurveys = 0;
		
		// build the facility level query
		QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
		qString.append("SELECT f.facility_name AS [Breakout], ");
		qString.append("v.vendor_name, COUNT(*) AS [NumSurveys], ");
		qString.append(PSSReportUtils.getModalityString(reportParams));
		qString.append(getCommonFromSQL(reportParams));

		qString.append(" INNER JOIN Facilities as f ON f.ID = sa.facility_id ");        
		qString.append(PSSReportUtils.getModalityInnerJoinString(reportParams));
		qString.append(getCommonWhereSQL(reportParams));
		String facilityValue = reportParams.getFacility().getValue();
		// Either "All Facilities" or "-1" selects every facility through facility_ID >= 0; any
		// other value is bound as the facilityId parameter.
		if (facilityValue.equalsIgnoreCase("All Facilities") || facilityValue.equalsIgnoreCase("-1")) {
			qString.append(" AND sa.facility_ID >= 0 ");
		}
		else {
			qString.append(" AND sa.facility_ID = :facilityId ");
			queryAndParams.addParam("facilityId", reportParams.getFacility().getValue());
		}
		String modalityInString = PSSReportUtils.getModalityInString(reportParams);
		qString.append(modalityInString);
		qString.append(" GROUP BY f.Facility_name, v.vendor_name");
		qString.append(PSSReportUtils.getModalityStringForGroupByClause(reportParams));
		qString.append(" ORDER BY f.Facility_name, v.vendor_name ASC");

		Date toDate = getModifiedToDate(reportParams.getSubmittedToDate());
		reportParams.setSubmittedToDate(toDate);
		queryAndParams.addParam("fromDate", reportParams.getSubmittedFromDate());
		queryAndParams.addParam("toDate", reportParams.getSubmittedToDate());
		queryAndParams.addParam("surveyId", reportParams.getSelectedSurvey());
		if (selectedModality != null && selectedModality.length() > 0) {
			List modalityList = PSSReportUtils.getModalityIds(selectedModality);
			queryAndParams.addParam("modalityIdList", modalityList);			
		}

		queryAndParams.append(qString.toString());
		List<?> report = executeSQLQuery(queryAndParams);
		int numIterations = report.size();
		for (int j=0; j<numIterations; j++) {
			Object[] record = (Object[])report.get(j);
			if (record != null) {
				SurveyDistributionEntry newEntry = new SurveyDistributionEntry();
				
				// Four columns, as in the national query, with the facility name as the breakout.
				String breakOut = (String)record[0];
				String vendorName = (String)record[1];
				Integer numSurveys = (Integer)record[2];
				String modality = (String)record[3];
				
				newEntry.setFacilityName(breakOut);
				newEntry.setVendorName(vendorName);
				
				if (modality.equalsIgnoreCase("IVR")) {
					newEntry.setTotalIVRSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Home Device")) {
					newEntry.setTotalHomeDeviceSurveys(numSurveys);
				}
				else if (modality.equalsIgnoreCase("Browser")) {
					newEntry.setTotalBrowserSurveys(numSurveys);
				}
				else {
					newEntry.setTotalNumberOfSurveys(numSurveys);
				}
				
				String key = breakOut+"-"+vendorName;
				List<SurveyDistributionEntry> entries = tempRecords.get(key);
				if (entries == null) {
					entries = new ArrayList<SurveyDistributionEntry>();
					entries.add(newEntry);
				}
				else {
					entries.add(newEntry);
				}
				
				
				totalNumberOfSurveys += numSurveys;
				tempRecords.put(key, entries);
			}
		}
		List<SurveyDistributionEntry> returnRecords = mergeByFacilityRecords(tempRecords);
		// Restores an ordering lost when the HashMap groups were merged.
		Collections.sort(returnRecords, new FacilityNameComparator());
		retVal.setSurveyDistributionEntries(returnRecords);
		retVal.setTotalNumOfSurveys(totalNumberOfSurveys);
		return retVal;
	}	
	
	/**
	 * Joins each surveyed activity to its responses, vendor and device. The parameters argument is
	 * unused, and the caller appends any further joins right after this fragment.
	 */
	private String getCommonFromSQL(PatientSatSurveyReportParameters reportParams) {
		StringBuilder sql = new StringBuilder();

		sql.append(" FROM Surveyed_Activity AS sa ");
		sql.append("INNER JOIN Surveyed_Activity_Response AS sar ON sa.Surveyed_Activity_ID = sar.Surveyed_Activity_ID ");
		sql.append("INNER JOIN Vendor AS v ON sa.Vendor_ID = v.Vendor_ID ");
		sql.append("INNER JOIN Device ON sa.Device_ID = Device.Device_ID ");
		return sql.toString();
	}

	/**
	 * Filters on completion date between :fromDate and :toDate inclusive and on
	 * survey_accepted_status = 1, so both date parameters and surveyId must always be bound.
	 */
	private String getCommonWhereSQL(PatientSatSurveyReportParameters reportParams) {
		StringBuilder sql = new StringBuilder();

		sql.append("WHERE sar.completed_date >= :fromDate ");
		sql.append("AND sar.completed_date <= :toDate ");
		
		// survey 0 selects all survey types
		if (reportParams.getSelectedSurvey() == 0) {
			sql.append(" AND sar.survey_accepted_status=1 AND (sar.survey_id>=:surveyId) ");
		}
		else {
			sql.append(" AND sar.survey_accepted_status=1 AND (sar.survey_id=:surveyId) ");
		}
		return sql.toString();
	}
	
	/**
	 * Collapses each key's entries into one entry by copying whichever count field each entry
	 * carries. If two entries in a list carry the same field, the later one wins. The name fields
	 * are copied from every entry, so the last entry's values remain.
	 */
	private List<SurveyDistributionEntry> mergeByNationalRecords(Map<String, List<SurveyDistributionEntry>> tempRecords) {
		List<SurveyDistributionEntry> returnVal = new ArrayList<SurveyDistributionEntry>();
		
		for(String key: tempRecords.keySet()) {
			List<SurveyDistributionEntry> temp = tempRecords.get(key);
			SurveyDistributionEntry mergedEntry = new SurveyDistributionEntry();
			for (SurveyDistributionEntry entry: temp) {
				mergedEntry.setFacilityName(entry.getFacilityName());
				mergedEntry.setVendorName(entry.getVendorName());
				// The else-if chain picks the single non-null count, because each builder set
				// exactly one per entry.
				if (entry.getTotalIVRSurveys() != null){
					mergedEntry.setTotalIVRSurveys(entry.getTotalIVRSurveys());
				} else if (entry.getTotalHomeDeviceSurveys() != null) {
					mergedEntry.setTotalHomeDeviceSurveys(entry.getTotalHomeDeviceSurveys());
				} else if (entry.getTotalBrowserSurveys() != null) {
					mergedEntry.setTotalBrowserSurveys(entry.getTotalBrowserSurveys());
				} else if (entry.getTotalNumberOfSurveys() != null) {
					mergedEntry.setTotalNumberOfSurveys(entry.getTotalNumberOfSurveys());
				}
			}
			returnVal.add(mergedEntry);
		}

		return returnVal;
	}
	
	/**
	 * Same merge as the national one, keeping facility and vendor names alongside the per-modality
	 * counts.
	 */
	private List<SurveyDistributionEntry> mergeByFacilityRecords(Map<String, List<SurveyDistributionEntry>> tempRecords) {
		List<SurveyDistributionEntry> returnVal = new ArrayList<SurveyDistributionEntry>();
		
		for(String key: tempRecords.keySet()) {
			List<SurveyDistributionEntry> temp = tempRecords.get(key);
			SurveyDistributionEntry mergedEntry = new SurveyDistributionEntry();
			for (SurveyDistributionEntry entry: temp) {
				mergedEntry.setFacilityName(entry.getFacilityName());
				mergedEntry.setVendorName(entry.getVendorName());
				if (entry.getTotalIVRSurveys() != null){
					mergedEntry.setTotalIVRSurveys(entry.getTotalIVRSurveys());
				} else if (entry.getTotalHomeDeviceSurveys() != null) {
					mergedEntry.setTotalHomeDeviceSurveys(entry.getTotalHomeDeviceSurveys());
				} else if (entry.getTotalBrowserSurveys() != null) {
					mergedEntry.setTotalBrowserSurveys(entry.getTotalBrowserSurveys());
				} else if (entry.getTotalNumberOfSurveys() != null) {
					mergedEntry.setTotalNumberOfSurveys(entry.getTotalNumberOfSurveys());
				}
			}
			returnVal.add(mergedEntry);
		}

		return returnVal;

	}
	
	/**
	 * Same merge, carrying VISN id and name instead of facility name.
	 */
	private List<SurveyDistributionEntry> mergeByVisnRecords(Map<String, List<SurveyDistributionEntry>> tempRecords) {
		List<SurveyDistributionEntry> returnVal = new ArrayList<SurveyDistributionEntry>();
		
		for(String key: tempRecords.keySet()) {
			List<SurveyDistributionEntry> temp = tempRecords.get(key);
			SurveyDistributionEntry mergedEntry = new SurveyDistributionEntry();
			for (SurveyDistributionEntry entry: temp) {
				mergedEntry.setVisnId(entry.getVisnId());
				mergedEntry.setVisnName(entry.getVisnName());
				mergedEntry.setVendorName(entry.getVendorName());
				if (entry.getTotalIVRSurveys() != null){
					mergedEntry.setTotalIVRSurveys(entry.getTotalIVRSurveys());
				} else if (entry.getTotalHomeDeviceSurveys() != null) {
					mergedEntry.setTotalHomeDeviceSurveys(entry.getTotalHomeDeviceSurveys());
				} else if (entry.getTotalBrowserSurveys() != null) {
					mergedEntry.setTotalBrowserSurveys(entry.getTotalBrowserSurveys());
				} else if (entry.getTotalNumberOfSurveys() != null) {
					mergedEntry.setTotalNumberOfSurveys(entry.getTotalNumberOfSurveys());
				}
			}
			returnVal.add(mergedEntry);
		}

		return returnVal;

	}

	
	
	/**
	 * Uses a GregorianCalendar in the default time zone and keeps the date while forcing the time
	 * to 23:59:59.999, so a to-date at midnight covers that whole day. A null date fails inside
	 * setTime, and the report method's catch turns that failure into a DAOException.
	 */
	private Date getModifiedToDate(Date toDate) {
		Date modifiedToDate = null;
		GregorianCalendar toDateAsCal = new GregorianCalendar();
		toDateAsCal.setTime(toDate);
		toDateAsCal.set(Calendar.HOUR_OF_DAY, 23);
		toDateAsCal.set(Calendar.MINUTE, 59);
		toDateAsCal.set(Calendar.SECOND, 59);
		toDateAsCal.set(Calendar.MILLISECOND, 999);
		modifiedToDate = toDateAsCal.getTime();
		return modifiedToDate;
	}
	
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
	    	Map<Integer,PSSQuestion> questions = new HashMap<Integer,PSSQuestion>();
    		for(Object object : report) {
        		Object[] record = (Object[])object;
        		Integer questionNumber = (Integer)record[0];
        		String questionText = (String)record[1];
        		String questionTextShort = (String)record[2];
        		Integer choiceNumber = (Integer)record[3];
        		String choiceText = (String)record[4];

        		if (questions.containsKey(questionNumber))
        		{
            		// Removing and re-putting the same instance amounts to appending the choice in
            		// place; the map entry is unchanged afterwards.
            		PSSQuestion currentQuestion = questions.remove(questionNumber);
            		PSSQuestionChoice choice = new PSSQuestionChoice();
            		choice.setChoiceNumber(choiceNumber);
            		choice.setChoiceText(choiceText);
            		currentQuestion.addChoice(choice);
            		questions.put(questionNumber, currentQuestion);
        		}
        		else
        		{
            		PSSQuestion newPSSQuestion = new PSSQuestion();
            		newPSSQuestion.setQuestionNumber(questionNumber);
            		// The short text is preferred whenever it is present and non-empty; otherwise
            		// the full question text is used.
            		if((questionTextShort == null) || (questionTextShort.length()< 1)){
            			newPSSQuestion.setQuestionText(questionText); 
            		}else{
            			newPSSQuestion.setQuestionText(questionTextShort);
            		}
            		PSSQuestionChoice choice = new PSSQuestionChoice();
            		choice.setChoiceNumber(choiceNumber);
            		choice.setChoiceText(choiceText);
            		newPSSQuestion.addChoice(choice);
            		questions.put(questionNumber, newPSSQuestion);
        		}
    		}
    		returnQuestions.addAll(questions.values());
	    }
	     catch(Exception e) {
   			// Any failure, including a cast that does not match the column types, surfaces as a
   			// DAOException carrying the cause's toString.
   			throw new DAOException("getQuestionsForReportVersion failed "+e);
    	}		
	    questionManager.setVersion(version);
		questionManager.setQuestionList(returnQuestions);
		return questionManager;
	}
}
