/*
 * Seeds one database through the named JDBC driver class, builds a JPA entity manager factory for
 * the "ccht" persistence unit on the same data source, and runs the report, security and
 * batch-history DAOs against those fixed rows. setUp fills the tables before the factory exists.
 * It also installs a process-wide application context holding the timestamp manager, so later
 * entity saves can stamp their audit fields. Each test hands a new DAO the shared factory through
 * dao(), calls its queries and checks counts, dates and averages worked out from ROWS. The
 * security test also edits a row by plain JDBC and reads it back through the DAO.
 */
package gov.va.med.ccht.persistent.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestion;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionEntry;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateRow;
import gov.va.med.fw.batchprocess.BatchProcessServiceImpl;
import gov.va.med.fw.cache.TransactionTimestampCacheManager;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.service.config.SingletonApplicationContext;
import gov.va.med.fw.service.transaction.TransactionTimestampManager;
import gov.va.med.fw.ui.model.TermType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The native SQL of the report and security DAOs, run unchanged through the SQL Server stand-in driver on
 * db/schema.sql and db/data.sql, with the persistence unit of META-INF/persistence.xml (its mappings load,
 * and a saved user gets its audit properties stamped).
 */
public class NativeSqlOnStandInTest {

	/**
	 * Every expected number in the tests is worked out from these rows, so changing a value here
	 * means reworking those assertions; they run in this order, with VISN, Vendor, Survey and
	 * job-instance rows ahead of the rows that refer to their ids.
	 */
	private static final String[] ROWS = {
			"INSERT INTO VISN VALUES (1, 'VISN 1'), (2, 'VISN 2')",
			"INSERT INTO Facilities VALUES (10, 'Facility A', '500', 1), (20, 'Facility B', '600', 2)",
			"INSERT INTO Vendor VALUES (1, 'ATI', 'V1'), (2, 'Viterion', 'V2')",
			"INSERT INTO Device VALUES (1, 'IVR'), (2, 'Browser'), (3, 'Monitor')",
			"INSERT INTO Survey VALUES (1, 'VR-12'), (2, 'PS Ver. 1.0'), (3, 'PS Ver. 2.0')",
			"INSERT INTO Survey_Question VALUES (100, 2, 1, 'Long one', 'Short one'), (101, 2, 2, 'Long two', NULL)",
			"INSERT INTO Survey_Choice VALUES (1000, 100, 1, 'Yes'), (1001, 100, 2, 'No'), (1002, 101, 1, 'Agree')",
			"INSERT INTO Surveyed_Activity VALUES (1, 1, 1, 1, 10), (2, 1, 3, 1, 10), (3, 2, 2, 2, 20)",
			"INSERT INTO Surveyed_Activity_Response VALUES "
					+ "(1, 1, 1, 1, NULL, '2024-03-05 10:00:00', '2024-03-05 10:00:00', 40, 50), "
					+ "(2, 2, 1, 1, NULL, '2024-03-20 09:00:00', '2024-03-20 09:00:00', 60, 30), "
					+ "(3, 3, 2, 1, NULL, '2024-04-02 08:00:00', '2024-04-02 08:00:00', NULL, NULL), "
					+ "(4, 1, 2, 0, NULL, '2024-04-03 08:00:00', '2024-04-03 08:00:00', NULL, NULL)",
			"INSERT INTO census (census_id, vendor_id, report_start_date) "
					+ "VALUES (1, 1, '2024-03-03'), (2, 2, '2024-03-03')",
			"INSERT INTO censuspatient (census_id, patient_id, rr_res, data_age, enrollment_date, disenrollment_date) "
					+ "VALUES (1, 1, '100', '0', '2024-01-01', NULL), (1, 2, '50', '2', '2024-01-01', NULL), "
					+ "(1, 3, '0', '45', '2024-01-01', NULL), (1, 4, 'NA', 'NA', '2024-01-01', NULL), "
					+ "(1, 5, '100', '1', '2024-01-01', '2024-02-01'), (2, 6, '100', '1', '2024-01-01', NULL)",
			"INSERT INTO BATCH_JOB_INSTANCE VALUES (1, 0, 'purgeJob', 'k1')",
			"INSERT INTO BATCH_JOB_EXECUTION VALUES (1, 0, 1, '2024-03-01 01:00:00', '2024-03-01 01:00:00', "
					+ "'2024-03-01 01:05:00', 'COMPLETED', 'NOOP', 'done', '2024-03-01 01:05:00')",
			"INSERT INTO BATCH_JOB_PARAMS VALUES (1, 'STRING', 'runBy', 'JDOE', NULL, 0, 0)",
			"INSERT INTO BATCH_STEP_EXECUTION VALUES (1, 0, 'step1', 1, '2024-03-01 01:00:00', NULL, 'COMPLETED', "
					+ "1, 5, 0, 4, 1, 0, 0, 0, 'COMPLETED', '', NULL)" };

	/**
	 * setUp seeds it, the entity manager factory runs over it, and the security test opens plain
	 * JDBC connections on it.
	 */
	private static DriverManagerDataSource dataSource;
	/**
	 * Built once in setUp and closed in tearDown; every DAO made through dao() uses this one
	 * factory.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void setUp() throws Exception {
		dataSource = new DriverManagerDataSource();
		dataSource.setDriverClassName("stubs.jdbc.TsqlDriver");
		dataSource.setUrl(ApplicationContexts.databaseUrl("nativeSqlTest"));
		dataSource.setUsername("sa");
		dataSource.setPassword("");
		// The rows go in by plain JDBC before the entity manager factory is built; apart from the
		// user the security test saves, no test adds data.
		execute(dataSource, ROWS);

		// EntityInterceptor reads its timestamps from the context's common.timestampManager
		StaticApplicationContext context = new StaticApplicationContext();
		MutablePropertyValues values = new MutablePropertyValues();
		values.addPropertyValue("timestampCacheManager", new TransactionTimestampCacheManager());
		// The timestamp manager gets a new cache manager as a property value, and refresh has to
		// run before the context is handed to the singleton holder so the bean exists when looked
		// up.
		context.registerSingleton("common.timestampManager", TransactionTimestampManager.class, values);
		context.refresh();
		SingletonApplicationContext.getInstance().setApplicationContext(context);

		HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
		// The dialect only shapes the SQL Hibernate writes for mapped entities, not the DAOs'
		// native queries.
		adapter.setDatabasePlatform("org.hibernate.dialect.H2Dialect");
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setDataSource(dataSource);
		factory.setPersistenceUnitName("ccht");
		factory.setJpaVendorAdapter(adapter);
		// Called by hand because no Spring container manages this bean; getObject has no factory
		// to return until afterPropertiesSet has run.
		factory.afterPropertiesSet();
		emf = factory.getObject();
	}

	@AfterClass
	public static void tearDown() {
		// Null when setUp failed before the factory was built; the guard keeps that failure from
		// being hidden by a NullPointerException here.
		if (emf != null) {
			emf.close();
		}
	}

	@Test
	public void responseRateCountsEachVendorsPatientsByComplianceCode() throws Exception {
		ResponseRateReportDAOImpl dao = dao(new ResponseRateReportDAOImpl());
		ResponseRateParameters params = new ResponseRateParameters();
		params.setReportEndDate(date("2024-03-09"));

		List<ResponseRateRow> rows = dao.getNationalReport(params).getResponseRateRows();
		// One row per vendor's census; ATI's census 1 holds patients 1 to 5, whose rr_res values
		// 100, 50, 0 and NA give one responder, one partial, one non-responder and one unknown,
		// and patient 5, who has a disenrollment date, is expected not to be counted.
		assertEquals(2, rows.size());
		// The test relies on ATI coming first.
		ResponseRateRow ati = rows.get(0);
		assertEquals("ATI", ati.getVendorName());
		assertEquals(1, ati.getNumResponders());
		assertEquals(1, ati.getPartialResponders());
		assertEquals(1, ati.getNonResponders());
		assertEquals(1, ati.getUnknown());
		// Patient 3's data_age of 45 is the only one over thirty and is also the greatest.
		assertEquals(1, ati.getThirtyDaysNonResponse());
		assertEquals(45, ati.getGreatestDaysNonResponse());
	}

	@Test
	public void surveyDistributionAtEachLevelAndQuestions() throws Exception {
		SurveyDistributionReportDAOImpl dao = dao(new SurveyDistributionReportDAOImpl());

		// Type 0 is called with no VISN or facility set; the type 1 and type 2 calls below set a
		// VISN and a facility.
		SurveyDistributionSearchResult national = dao.getSurveyDistributionReport(surveyParams(0,
				"Do Not Include"));
		// Responses 1 to 3 carry 1 in their fourth column and response 4 carries 0; the expected
		// total of three leaves out response 4.
		assertEquals(3, national.getTotalNumOfSurveys());
		assertEquals(2, national.getSurveyDistributionEntries().size());

		PatientSatSurveyReportParameters byVisn = surveyParams(1, "Do Not Include");
		// The value "-1" with the label "All VISNs" is expected to give one entry for each of the
		// two VISNs, VISN 1 first.
		byVisn.setVisn(term("All VISNs", "-1"));
		List<SurveyDistributionEntry> visns = dao.getSurveyDistributionReport(byVisn).getSurveyDistributionEntries();
		assertEquals(2, visns.size());
		assertEquals(Integer.valueOf(1), visns.get(0).getVisnId());
		assertEquals("VISN 1", visns.get(0).getVisnName());

		PatientSatSurveyReportParameters byFacility = surveyParams(2, "IVR");
		byFacility.setFacility(term("Facility A", "10"));
		SurveyDistributionSearchResult facility = dao.getSurveyDistributionReport(byFacility);
		// Only one of Facility A's surveys is expected under the IVR modality.
		assertEquals(1, facility.getTotalNumOfSurveys());
		assertEquals(Integer.valueOf(1), facility.getSurveyDistributionEntries().get(0).getTotalIVRSurveys());

		// Version 2 owns questions 100 and 101 in Survey_Question.
		assertQuestions(dao.getQuestionsForReportVersion(Integer.valueOf(2)).getQuestionList());
	}

	@Test
	public void vrTwelveTrendAndSubmissionReports() throws Exception {
		PSSReportsDAOImpl dao = dao(new PSSReportsDAOImpl());

		VRTwelveReportResults national = dao.getVRTwelveReport(surveyParams(0, null)).get(0);
		// Responses 1 and 2 carry the score pairs (40, 50) and (60, 30): (40 + 60) / 2 = 50 is
		// expected as the physical average and (50 + 30) / 2 = 40 as the mental one, over two
		// surveys, with the first monthly record in March (month 3).
		assertEquals(50.0, national.getAvgPhysicalScore().doubleValue(), 0.001);
		assertEquals(40.0, national.getAvgMentalScore().doubleValue(), 0.001);
		assertEquals(Integer.valueOf(2), national.getTotalNumberOfSurveys());
		assertEquals(Integer.valueOf(3), national.getIndividualVRTwelveRecords().get(0).getTheDatesMonth());

		PatientSatSurveyReportParameters allVisns = surveyParams(1, null);
		// This call passes the label text as the value, where the distribution test passed "-1";
		// VISN 1 is expected first and holds both scored surveys.
		allVisns.setVisn(term("All VISNs", "All VISNs"));
		VRTwelveReportResults visn1 = dao.getVRTwelveReport(allVisns).get(0);
		assertEquals(Integer.valueOf(1), visn1.getVisnId());
		assertEquals(Integer.valueOf(2), visn1.getIndividualVRTwelveRecords().get(0).getNumberOfSurveys());

		PatientSatSurveyReportParameters oneVisn = surveyParams(1, null);
		oneVisn.setVisn(term("VISN 2", "2"));
		// VISN 2 has no scored responses, yet an entry with a total of zero is still expected
		// rather than an empty list.
		assertEquals(Integer.valueOf(0), dao.getVRTwelveReport(oneVisn).get(0).getTotalNumberOfSurveys());

		PatientSatSurveyReportParameters oneFacility = surveyParams(2, null);
		oneFacility.setFacility(term("Facility A", "10"));
		assertEquals(Integer.valueOf(2), dao.getVRTwelveReport(oneFacility).get(0).getTotalNumberOfSurveys());

		// trend: accepted surveys per month, national, by VISN and by facility (all and one)
		List<SatisfactionSurveyTrendEntry> trend = dao.getSatisfactionSurveyTrendReport(surveyParams(0, null));
		// Responses 1 and 2 fall in March and response 3 in April, so two months are expected,
		// March with a count of 2.
		assertEquals(2, trend.size());
		assertEquals("Mar", trend.get(0).getMonthAsString());
		assertEquals(Integer.valueOf(2), trend.get(0).getCount());
		PatientSatSurveyReportParameters trendVisn = surveyParams(1, null);
		trendVisn.setVisn(term("VISN 1", "1"));
		// Only March is expected for VISN 1, because response 4, its one April row, is not
		// counted.
		assertEquals(1, dao.getSatisfactionSurveyTrendReport(trendVisn).size());
		trendVisn.setVisn(term("All VISNs", "-1"));
		assertEquals(2, dao.getSatisfactionSurveyTrendReport(trendVisn).size());
		PatientSatSurveyReportParameters trendFacility = surveyParams(2, null);
		trendFacility.setFacility(term("All Facilities", "All Facilities"));
		assertEquals(2, dao.getSatisfactionSurveyTrendReport(trendFacility).size());
		trendFacility.setFacility(term("Facility B", "20"));
		// Facility B's only response, 3, is dated 2024-04-02, so its first month is April.
		assertEquals("Apr", dao.getSatisfactionSurveyTrendReport(trendFacility).get(0).getMonthAsString());

		List<VendorSubmissionReportEntry> submissions = dao.getVendorSubmissionReport(surveyParams(0, null));
		assertEquals(2, submissions.size());
		// Entries are picked by vendor name, so the test doesn't depend on their order.
		for (VendorSubmissionReportEntry entry : submissions) {
			if ("ATI".equals(entry.getVendorName())) {
				assertEquals(Integer.valueOf(2), entry.getNumVrTwelveSurveys());
				// Response 2 at 2024-03-20 09:00 is ATI's latest; date() picks the pattern with
				// hours because this text is longer than ten characters.
				assertEquals(date("2024-03-20 09:00"), entry.getDateOfLastSubmission());
				// Only a positive day count is checked, since the value depends on the day the
				// test runs.
				assertTrue(entry.getNumDaysSinceLastSubmission().intValue() > 0);
			}
		}

		assertQuestions(dao.getQuestionsForReportVersion(Integer.valueOf(2)).getQuestionList());
	}

	@Test
	public void savedUserIsStampedAndReadByNativeSql() throws Exception {
		// Final so the anonymous callback below can use it.
		final SecurityDAOImpl dao = dao(new SecurityDAOImpl());
		final User user = new User("jdoe");
		user.setGivenName("John");
		user.setMiddleName("Q");
		user.setFamilyName("Doe");
		// createUser runs in a JPA transaction so the save is committed before the native-SQL
		// reads below; its checked exceptions are rethrown unchecked because
		// doInTransactionWithoutResult declares none, and a runtime exception makes the template
		// roll back.
		new TransactionTemplate(new JpaTransactionManager(emf)).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				try {
					dao.createUser(user);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});

		// The user is looked up as "JDoe" here and as "JDOE" below, while it was saved as "jdoe",
		// so these lookups are expected to ignore case.
		UserPrincipalImpl audit = (UserPrincipalImpl) dao.getAuditUser("JDoe");
		assertEquals("jdoe", audit.getName());
		assertEquals("John", audit.getGivenName());
		assertEquals("Q", audit.getMiddleName());
		assertEquals("Doe", audit.getFamilyName());
		assertTrue(dao.getUserIds().contains("jdoe"));

		User stored = dao.getUserByName("JDOE");
		// Stamped during the save: the creator "cissuser", a modification time, and version 0
		// after a single insert.
		assertEquals("cissuser", stored.getCreatedBy().getName());
		assertNotNull(stored.getModifiedOn());
		assertEquals(Integer.valueOf(0), stored.getVersion());

		// the registration queue reads the status lookup
		int queued = dao.getSubmittedRegistrations(null, null).size();
		Connection connection = dataSource.getConnection();
		try {
			Statement statement = connection.createStatement();
			// The status is changed by plain JDBC, outside the entity manager, so the second query
			// has to read it from the database.
			statement.executeUpdate("UPDATE ht.app_user SET registration_status_id = (SELECT id FROM "
					+ "ht.registration_status WHERE code = '1') WHERE USER_NAME = 'jdoe'");
			ResultSet rs = statement.executeQuery("SELECT CREATED_BY, CREATED_ON FROM ht.app_user WHERE USER_NAME = 'jdoe'");
			assertTrue(rs.next());
			// The committed row shows the creator and creation time at the column level too.
			assertEquals("cissuser", rs.getString(1));
			assertNotNull(rs.getTimestamp(2));
		} finally {
			connection.close();
		}
		List<User> submitted = dao.getSubmittedRegistrations(null, null);
		// Exactly one more: the row whose status was just set.
		assertEquals(queued + 1, submitted.size());
	}

	@Test
	public void springBatchHistoryNamedQueries() throws Exception {
		BatchProcessServiceImpl service = new BatchProcessServiceImpl();
		// GenericDAOImpl gets the shared factory through dao() like the report DAOs.
		service.setDao(dao(new GenericDAOImpl()));

		List<BatchJobExecution> completed = service.getJobResults(BatchStatus.COMPLETED);
		assertEquals(1, completed.size());
		assertEquals("purgeJob", completed.get(0).getJobName());
		// The expected totals 5, 4 and 1 appear among the seeded step row's counts.
		assertEquals("numberOfTotalRecords=5,numberOfSuccessfulRecords=4,numberOfErrorRecords=1",
				completed.get(0).getStatistics());
		assertEquals(1, service.getFinishedJobResults("purgeJob", null).size());
		// No FAILED execution is seeded, so an empty list is expected.
		assertEquals(0, service.getJobResults(BatchStatus.FAILED).size());
	}

	/**
	 * Question 1 shows its short text "Short one" and has choices 1000 and 1001; question 2's
	 * short text is NULL, so its long text "Long two" is expected instead.
	 */
	private static void assertQuestions(List<PSSQuestion> questions) {
		assertEquals(2, questions.size());
		for (PSSQuestion question : questions) {
			if (question.getQuestionNumber().intValue() == 1) {
				assertEquals("Short one", question.getQuestionText());
				assertEquals(2, question.getChoices().size());
			} else {
				assertEquals("Long two", question.getQuestionText());
			}
		}
	}

	/**
	 * Every survey report runs from 2024-03-01 to 2024-04-30, which takes in all four responses.
	 */
	private static PatientSatSurveyReportParameters surveyParams(int reportType, String modality) throws Exception {
		PatientSatSurveyReportParameters params = new PatientSatSurveyReportParameters();
		params.setSelectedReportType(reportType);
		params.setModality(modality);
		params.setSubmittedFromDate(date("2024-03-01"));
		params.setSubmittedToDate(date("2024-04-30"));
		return params;
	}

	private static TermType term(String label, String value) {
		TermType term = new TermType();
		term.setLabel(label);
		term.setValue(value);
		return term;
	}

	private static Date date(String text) throws Exception {
		// A ten-character text such as "2024-03-05" takes the date-only pattern, anything longer
		// must carry hours and minutes, and both are parsed in the JVM's default time zone.
		return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text);
	}

	/**
	 * No Spring container manages the DAO, so the factory is set and afterPropertiesSet is called
	 * by hand; the same object comes back, keeping its subclass type at the call site.
	 */
	private static <T extends GenericDAOImpl> T dao(T dao) throws Exception {
		dao.setEntityManagerFactory(emf);
		dao.afterPropertiesSet();
		return dao;
	}

	/**
	 * One statement runs every SQL string in order; the first failure throws and the connection is
	 * still closed.
	 */
	private static void execute(DataSource source, String[] statements) throws Exception {
		Connection connection = source.getConnection();
		try {
			Statement statement = connection.createStatement();
			for (String sql : statements) {
				statement.execute(sql);
			}
		} finally {
			connection.close();
		}
	}
}
