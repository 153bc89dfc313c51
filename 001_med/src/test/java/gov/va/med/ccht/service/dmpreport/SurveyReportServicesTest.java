/*
 * Checks the patient-survey report services: the VR-12 score averages, the monthly trend, vendor
 * submission counts, survey distribution, satisfaction answers per question, and the question
 * catalogue. ROWS is run once on one connection before the tests. params builds the default
 * two-month submission window, and each test narrows it with a report type and VISN, facility,
 * vendor or modality selections from term. Several tests set the to-date to a day that has a
 * morning response, to show that the whole last day is included. The tests only read the seeded
 * rows.
 */
package gov.va.med.ccht.service.dmpreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestion;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestion;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionEntry;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.fw.ui.model.TermType;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The patient-survey report services from the application's context files, on survey rows of two VISNs, two
 * facilities and two vendors: VISN 1 / facility 10 / vendor ATI on IVR and a home device, VISN 2 / facility 20 /
 * vendor Viterion on the browser and IVR.
 */
public class SurveyReportServicesTest {

	/**
	 * Run in array order by start. Each activity row ties a vendor, a device, a VISN and a
	 * facility together. Each response row names its activity and its survey. In the response
	 * rows, the fourth column is 1 on every row except response 8, and the last two columns hold
	 * the VR-12 scores, with the last one averaged as the mental score.
	 */
	private static final String[] ROWS = {
			"INSERT INTO VISN VALUES (1, 'VISN 1'), (2, 'VISN 2')",
			"INSERT INTO Facilities VALUES (10, 'Facility A', '500', 1), (20, 'Facility B', '600', 2)",
			"INSERT INTO Vendor VALUES (1, 'ATI', 'V1'), (2, 'Viterion', 'V2')",
			"INSERT INTO Device VALUES (1, 'IVR'), (2, 'Browser'), (3, 'Monitor')",
			"INSERT INTO Survey VALUES (1, 'VR-12'), (2, 'PS Ver. 1.0'), (3, 'PS Ver. 2.0')",
			"INSERT INTO Survey_Question VALUES (100, 2, 1, 'Long one', 'Short one'), (101, 2, 2, 'Long two', NULL), "
					+ "(102, 3, 1, 'Rate it', 'Rate')",
			"INSERT INTO Survey_Choice VALUES (1000, 100, 1, 'Yes'), (1001, 100, 2, 'No'), (1002, 101, 1, 'Agree'), "
					+ "(1003, 102, 1, 'Good')",
			"INSERT INTO Surveyed_Activity VALUES (1, 1, 1, 1, 10), (2, 1, 3, 1, 10), (3, 2, 2, 2, 20), (4, 2, 1, 2, 20)",
			"INSERT INTO Surveyed_Activity_Response VALUES "
					+ "(1, 1, 1, 1, NULL, '2024-03-05 10:00:00', '2024-03-05 10:00:00', 40, 50), "
					+ "(2, 2, 1, 1, NULL, '2024-03-20 09:00:00', '2024-03-20 09:00:00', 60, 30), "
					+ "(3, 4, 1, 1, NULL, '2024-04-10 08:00:00', '2024-04-10 08:00:00', 50, 70), "
					+ "(4, 1, 2, 1, NULL, '2024-03-06 08:00:00', '2024-03-06 08:00:00', NULL, NULL), "
					+ "(5, 3, 2, 1, NULL, '2024-04-02 08:00:00', '2024-04-02 08:00:00', NULL, NULL), "
					+ "(6, 4, 2, 1, NULL, '2024-04-03 08:00:00', '2024-04-03 08:00:00', NULL, NULL), "
					+ "(7, 4, 2, 1, NULL, '2024-04-05 08:00:00', '2024-04-05 08:00:00', NULL, NULL), "
					+ "(8, 2, 3, 0, NULL, '2024-04-04 08:00:00', '2024-04-04 08:00:00', NULL, NULL)",
			// answers 1-4 average as answer / 4; answer 6 (not applicable) is counted, not averaged
			"INSERT INTO Survey_Response VALUES (1, 4, 100, 4), (2, 4, 101, 2), (3, 5, 100, 2), (4, 5, 101, 6), "
					+ "(5, 6, 100, 3), (6, 6, 101, 4), (7, 7, 100, 1)" };

	/**
	 * Built once in start, shared by every test and closed in stop.
	 */
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		context = ApplicationContexts.start("surveyReports");
		// Statements run on a connection from the context's dataSource, so the services see the
		// rows.
		Connection connection = ((DataSource) context.getBean("dataSource")).getConnection();
		try {
			Statement statement = connection.createStatement();
			for (String sql : ROWS) {
				statement.execute(sql);
			}
		} finally {
			// The connection is closed in finally, even if a statement fails.
			connection.close();
		}
	}

	@AfterClass
	public static void stop() {
		ApplicationContexts.stop(context);
	}

	@Test
	public void vrTwelveAveragesNationalByVisnAndFacility() throws Exception {
		VRTwelveReportService service = (VRTwelveReportService) context.getBean("vrTwelveReportService");
		// Report type 0 is national. VR-12 responses 1, 2 and 3 give mental scores 50, 30 and 70,
		// which average (50 + 30 + 70) / 3 = 50.
		VRTwelveReportResults national = service.findVRTwelveReport(params(0)).get(0);
		assertEquals(3, national.getTotalNumberOfSurveys().intValue());
		assertEquals(50.0, national.getAvgMentalScore().doubleValue(), 0.001);
		// The first individual record holds two of the three surveys.
		assertEquals(2, national.getIndividualVRTwelveRecords().get(0).getNumberOfSurveys().intValue());

		PatientSatSurveyReportParameters visn = params(1);
		visn.setVisn(term("VISN 1", "1"));
		// VISN 1's activities 1 and 2 carry responses 1 and 2.
		assertEquals(2, service.findVRTwelveReport(visn).get(0).getTotalNumberOfSurveys().intValue());
		// all VISNs as the survey distribution report takes them too: one result per VISN, with or without dates
		visn.setVisn(term("All VISNs", "-1"));
		visn.setSubmittedFromDate(null);
		List<VRTwelveReportResults> visns = service.findVRTwelveReport(visn);
		assertEquals(2, visns.size());
		// The second VISN result is VISN 2, whose only VR-12 response, response 3, has a mental
		// score of 70.
		assertEquals(70.0, visns.get(1).getAvgMentalScore().doubleValue(), 0.001);

		PatientSatSurveyReportParameters facility = params(2);
		facility.setFacility(term("Facility B", "20"));
		// Facility 20 has only response 3.
		assertEquals(1, service.findVRTwelveReport(facility).get(0).getTotalNumberOfSurveys().intValue());
		// Report type 3 returns no results for these rows.
		assertEquals(0, service.findVRTwelveReport(params(3)).size());
		// the last day counts whole: April 10 at 8:00 is the third response, VISN 2's and facility B's only one
		PatientSatSurveyReportParameters visn2 = params(1);
		visn2.setVisn(term("VISN 2", "2"));
		// The from-date had been cleared above and is put back, so every entry in the loop uses
		// the same window.
		visn.setSubmittedFromDate(params(1).getSubmittedFromDate());
		// Response 3 falls on the new to-date at 8:00. Each count below includes it, which shows
		// that the to-date covers the whole day.
		int[] totals = { 3, 1, 1, 1 }; // national, VISN 2, facility B, the last of all VISNs
		List<PatientSatSurveyReportParameters> toApril10 = Arrays.asList(params(0), visn2, facility, visn);
		for (int i = 0; i < totals.length; i++) {
			toApril10.get(i).setSubmittedToDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-04-10"));
			List<VRTwelveReportResults> results = service.findVRTwelveReport(toApril10.get(i));
			// For a result list, the last element is checked, which is VISN 2 in the all-VISN
			// case.
			assertEquals(totals[i], results.get(results.size() - 1).getTotalNumberOfSurveys().intValue());
		}
	}

	@Test
	public void trendCountsAcceptedSurveysPerMonth() throws Exception {
		SatisfactionSurveyTrendService service = (SatisfactionSurveyTrendService) context
				.getBean("satisfactionSurveyTrendService");
		List<SatisfactionSurveyTrendEntry> national = service.findSatisfactionSurveyTrendReport(params(0));
		// March holds responses 1, 2 and 4.
		assertEquals("Mar", national.get(0).getMonthAsString());
		assertEquals(3, national.get(0).getCount().intValue());
		// April holds responses 3, 5, 6 and 7. Response 8 is also in April but is left out, since
		// its fourth column is 0 while every counted response has 1.
		assertEquals(4, national.get(1).getCount().intValue());

		PatientSatSurveyReportParameters visn = params(1);
		visn.setVisn(term("VISN 1", "1"));
		// VISN 1 has responses only in March, so one month is returned.
		assertEquals(1, service.findSatisfactionSurveyTrendReport(visn).size());
		PatientSatSurveyReportParameters facility = params(2);
		facility.setFacility(term("All Facilities", "-1"));
		// "-1" selects every facility, giving both months.
		assertEquals(2, service.findSatisfactionSurveyTrendReport(facility).size());
		// the last day counts whole: April 10 at 8:00 is the fourth April response, also of VISN 2 and facility B
		visn.setVisn(term("VISN 2", "2"));
		facility.setFacility(term("Facility B", "20"));
		for (PatientSatSurveyReportParameters params : Arrays.asList(params(0), visn, facility)) {
			params.setSubmittedToDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-04-10"));
			List<SatisfactionSurveyTrendEntry> trend = service.findSatisfactionSurveyTrendReport(params);
			// April's four counted responses all belong to VISN 2 and facility 20, and the last of
			// them falls at 8:00 on the to-date.
			assertEquals(4, trend.get(trend.size() - 1).getCount().intValue());
		}
	}

	@Test
	public void vendorSubmissionCountsEachSurveyPerVendor() throws Exception {
		VendorSubmissionReportService service = (VendorSubmissionReportService) context
				.getBean("vendorSubmissionReportService");
		List<VendorSubmissionReportEntry> entries = service.findVendorSubmissionReport(params(0));
		assertEquals(2, entries.size());
		for (VendorSubmissionReportEntry entry : entries) {
			boolean ati = "ATI".equals(entry.getVendorName());
			// VR-12 responses: vendor 1 has responses 1 and 2, vendor 2 has response 3.
			assertEquals(ati ? 2 : 1, entry.getNumVrTwelveSurveys().intValue());
			// Version-one responses: vendor 1 has response 4, vendor 2 has responses 5, 6 and 7.
			assertEquals(ati ? 1 : 3, entry.getNumVersionOneSurveys().intValue());
			// Response 8 is the only one on the third survey, and it is not counted.
			assertEquals(0, entry.getNumVersionTwoSurveys().intValue());
		}
	}

	@Test
	public void surveyDistributionByVendorAndModality() throws Exception {
		SurveyDistributionReportService service = (SurveyDistributionReportService) context
				.getBean("surveyDistributionReportService");
		// no modality chosen: every modality
		SurveyDistributionSearchResult national = service.findSurveyDistributionReport(params(0));
		// Seven of the eight responses are counted. Response 8 is the one left out.
		assertEquals(7, national.getTotalNumOfSurveys());

		PatientSatSurveyReportParameters visns = params(1);
		visns.setVisn(term("All VISNs", "-1"));
		visns.setModality("Do Not Include");
		// Index 1 is the second entry of the all-VISN list.
		SurveyDistributionEntry visn2 = service.findSurveyDistributionReport(visns).getSurveyDistributionEntries()
				.get(1);
		assertEquals("Viterion", visn2.getVendorName());
		// Activity 4, on device 1, carries responses 3, 6 and 7.
		assertEquals(3, visn2.getTotalIVRSurveys().intValue());
		// Response 5 comes from activity 3 on device 2, which is counted as a home device.
		assertEquals(1, visn2.getTotalHomeDeviceSurveys().intValue());

		PatientSatSurveyReportParameters facility = params(2);
		facility.setFacility(term("Facility A", "10"));
		facility.setModality("IVR");
		// Facility 10 on device 1 is activity 1, which carries responses 1 and 4.
		assertEquals(2, service.findSurveyDistributionReport(facility).getTotalNumOfSurveys());
	}

	@Test
	public void satisfactionResultsPerQuestionMonthAndModality() throws Exception {
		SatisfactionSurveyResultService service = (SatisfactionSurveyResultService) context
				.getBean("satisfactionSurveyResultService");
		PatientSatSurveyReportParameters params = params(0);
		// Version 2 selects survey 2's questions, whose numbers 1 and 2 are picked below.
		params.setPatientSatisfactionVersion(2);
		params.setSelectedQuestionList(Arrays.asList(1, 2));
		List<SatisfactionSurveyQuestionResult> national = service.findSatisfactionSurveyResultReport(params);
		// A question's short text is shown when it has one.
		assertEquals("Short one", national.get(0).getQuestionText());
		// Entries per question run March IVR, April home device, April IVR. Index 2 is the April
		// IVR entry.
		SatisfactionSurveyQuestion aprilIvr = national.get(0).getSurveyQuestions().get(2);
		assertEquals("IVR", aprilIvr.getModality());
		assertEquals(2, aprilIvr.getAnswerCount().intValue());
		// Responses 6 and 7 answer 3 and 1. The average (3 + 1) / 2 = 2 is shown as 2 / 4 = 0.5.
		assertEquals(0.5, aprilIvr.getAverageAnswer().doubleValue(), 0.001);
		// Question 2's April home-device entry has only answer 6, which is counted but not
		// averaged, so the average is null.
		assertNull(national.get(1).getSurveyQuestions().get(1).getAverageAnswer());
		// the last day counts whole: April 5 at 8:00 is the second April IVR answer
		params.setSubmittedToDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-04-05"));
		aprilIvr = service.findSatisfactionSurveyResultReport(params).get(0).getSurveyQuestions().get(2);
		// Response 7 falls at 8:00 on the new to-date and is still counted.
		assertEquals(2, aprilIvr.getAnswerCount().intValue());

		params.setSelectedReportType(1);
		params.setVisn(term("VISN 1", "1"));
		// Report type 1 with VISN 1 leaves only response 4, the March IVR entry.
		assertEquals(1, service.findSatisfactionSurveyResultReport(params).get(0).getSurveyQuestions().size());
		params.setSelectedReportType(2);
		params.setFacility(term("Facility B", "20"));
		params.setVendor(term("Viterion", "V2"));
		params.setModality("Do Not Include");
		// Report type 2 with facility 20, vendor V2 and "Do Not Include" as modality.
		SatisfactionSurveyQuestion homeDevice = service.findSatisfactionSurveyResultReport(params).get(0)
				.getSurveyQuestions().get(0);
		assertEquals("Home Device", homeDevice.getModality());
		// Response 5 answered 2 on question 1, which gives 2 / 4 = 0.5.
		assertEquals(0.5, homeDevice.getAverageAnswer().doubleValue(), 0.001);
		// without dates, and all facilities by label: March IVR, April home device, April IVR
		params.setFacility(term("All Facilities", "-1"));
		params.setVendor(null);
		params.setSubmittedFromDate(null);
		params.setSubmittedToDate(null);
		// The facility is matched by the "All Facilities" label with value "-1", and the vendor
		// and both dates are cleared.
		assertEquals(3, service.findSatisfactionSurveyResultReport(params).get(0).getSurveyQuestions().size());
	}

	@Test
	public void questionCatalogueOfASurveyVersion() throws Exception {
		SatisfactionSurveyResultService service = (SatisfactionSurveyResultService) context
				.getBean("satisfactionSurveyResultService");
		// Version 2 lists survey 2's two questions.
		List<PSSQuestion> questions = service.getQuestionsForReportVersion(2).getQuestionList();
		assertEquals(2, questions.size());
		for (PSSQuestion question : questions) {
			boolean first = question.getQuestionNumber().intValue() == 1;
			// Question 2 has no short text, so its long text is used.
			assertEquals(first ? "Short one" : "Long two", question.getQuestionText());
			// Question 1 has the choices 1000 and 1001, and question 2 has only 1002.
			assertEquals(first ? 2 : 1, question.getChoices().size());
		}
		// Version 3 maps to survey 3, and its question's short text is used.
		assertEquals("Rate", service.getQuestionsForReportVersion(3).getQuestionList().get(0).getQuestionText());
	}

	/**
	 * The window runs from midnight on its first day to midnight on its last, covering every
	 * response. The tests use report type 0 for national, 1 for VISN and 2 for facility.
	 */
	private static PatientSatSurveyReportParameters params(int reportType) throws Exception {
		PatientSatSurveyReportParameters params = new PatientSatSurveyReportParameters();
		params.setSelectedReportType(reportType);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		params.setSubmittedFromDate(format.parse("2024-03-01"));
		params.setSubmittedToDate(format.parse("2024-04-30"));
		return params;
	}

	/**
	 * Both label and value are set, since "All VISNs" and "All Facilities" selections pair a label
	 * with the value "-1".
	 */
	private static TermType term(String label, String value) {
		TermType term = new TermType();
		term.setLabel(label);
		term.setValue(value);
		return term;
	}
}
