/*
 * Checks the standard report jobs against the "report" context. Before any test, start creates a
 * fresh report folder, an SMTP server from SmtpStandIn on a free port, and an in-VM JMS broker
 * without persistence. It then logs in an anonymous principal and seeds two vendors and a census
 * from a week ago. The tests cover the report catalogue by permission, schedule previews,
 * synchronous and queued report builds, Quartz scheduling and cancelling, owner-only inactivation
 * and deletion, purging, saved criteria, and the data DAOs. Completed reports pile up across
 * tests, so counts are always compared with a count taken just before, and the newest report is
 * taken as the last in the search.
 */
package gov.va.med.ccht.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.ScheduleType;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.persistent.hibernate.StandardReportDataDAO;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.report.AbstractReportExporter;
import gov.va.med.fw.report.AbstractReportService;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.ReportExportedType;
import gov.va.med.fw.report.data.ReportDataDAO;
import gov.va.med.fw.report.data.ReportDataException;
import gov.va.med.fw.report.data.hibernate.ConfigurableReportDataDAO;
import gov.va.med.fw.report.excelreport.ExcelReport;
import gov.va.med.fw.report.jasperreport.ExcelExporter;
import gov.va.med.fw.report.jasperreport.JasperReportTemplate;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.ServiceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.SQLQuery;
import org.hibernate.ejb.QueryImpl;
import org.hibernate.transform.Transformers;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Trigger;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

import stubs.SmtpStandIn;

import com.icegreen.greenmail.util.GreenMail;

/** The standard report jobs, through the application's context files. */
public class StandardReportServiceTest {

	/**
	 * A fixed zone makes the preview's day-of-week and hour checks independent of the machine's
	 * zone.
	 */
	private static final TimeZone ZONE = TimeZone.getTimeZone("America/New_York");
	private static ClassPathXmlApplicationContext context;
	private static StandardReportService service;
	private static TerminologyService terms;
	private static GreenMail smtp;
	/**
	 * Unique per run through nanoTime, and deleted with its files in stop.
	 */
	private static File folder;

	@BeforeClass
	public static void start() throws Exception {
		folder = new File(System.getProperty("java.io.tmpdir"), "report-test-" + System.nanoTime());
		int port = ApplicationContexts.freePort();
		// The mail server is started before the context, on the port the context is given as
		// mail.port.
		smtp = SmtpStandIn.start("127.0.0.1", port, System.out);
		// Property pairs override the report folder, the mail port and the JMS broker URL. The
		// broker runs in-VM, without persistence or JMX.
		context = ApplicationContexts.start("report", "report.directory", folder.getPath(), "mail.port",
				String.valueOf(port), "jms.brokerUrl", "vm://report?broker.persistent=false&broker.useJmx=false");
		service = (StandardReportService) context.getBean("standardReportService");
		terms = (TerminologyService) context.getBean("terminologyService");
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("tester", ZONE);
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) context.getBean("dataSource"));
		// One week before now, so the seeded census falls in a recent week whatever day the tests
		// run.
		Date week = new Date(System.currentTimeMillis() - 7 * 86400000L);
		// Vendor 1 gets three patients and vendor 2 one. The VRR sheet checked below is built from
		// these rows.
		jdbc.update("INSERT INTO dbo.Vendor (Vendor_ID, Vendor_Name) VALUES (1, 'ATI'), (2, 'Cardiocom')");
		jdbc.update("INSERT INTO dbo.census (census_id, vendor_id, report_start_date) VALUES (1, 1, ?), (2, 2, ?)",
				new Object[] { week, week });
		jdbc.update("INSERT INTO dbo.censuspatient (census_id, patient_id, rr_res, data_age) VALUES "
				+ "(1, 10, '100', '0'), (1, 11, '100', '1'), (1, 12, '0', '9'), (2, 20, '50', '2')");
	}

	@AfterClass
	public static void stop() throws Exception {
		((LoginManager) context.getBean("LoginManager")).logout();
		ApplicationContexts.stop(context);
		smtp.stop();
		FileUtils.deleteDirectory(folder);
	}

	@Test
	public void theCatalogueHoldsTheReportsTheUserIsPermittedToRun() throws Exception {
		// Three assertions: the first catalogue entry is VRR; a user holding RUN_STANDARD_REPORTS
		// sees exactly one report; a user with any other authority sees none.
		assertEquals("VRR", service.getStandardReports().get(0).getCode());
		assertEquals(1, service.getStandardReports(user("RUN_STANDARD_REPORTS")).size());
		assertEquals(0, service.getStandardReports(user("OTHER")).size());
	}

	@Test
	public void aWeeklySchedulePreviewsItsNextMondaysWithTheWeekBeforeEach() throws Exception {
		ReportSetup setup = setup(null);
		// Both ends of the report range point one week back, and the to-date is moved to the end
		// of that week.
		setup.setReportParametersText("<reportParameters><scheduledReportFromDate><unit>WEEK</unit><offset>-1</offset>"
				+ "</scheduledReportFromDate><scheduledReportToDate><unit>WEEK</unit><offset>-1</offset>"
				+ "<endOfPeriod>true</endOfPeriod></scheduledReportToDate></reportParameters>");
		setup.setReportScheduleText(scheduleText(weekly(6, 0)));
		((ReportParameterConversionService) context.getBean("reportParameterConversionService")).convertFromText(setup);

		UserPrincipalImpl user = user("X");
		user.setCurrentTimeZone(ZONE);
		// Asks for the next five runs after now, each as fire time, from-date and to-date.
		List<Date[]> preview = service.getSchedulePreview(user, setup, 5, new Date());
		assertEquals(5, preview.size());
		for (Date[] run : preview) {
			Calendar fire = Calendar.getInstance(ZONE);
			fire.setTime(run[0]);
			assertEquals(Calendar.MONDAY, fire.get(Calendar.DAY_OF_WEEK));
			assertEquals(6, fire.get(Calendar.HOUR_OF_DAY));
			// A fire time of 6:00 whose from-date is a midnight in the week before lies between
			// eight and nine days later, for example 8 days 6 hours.
			long sinceFrom = run[0].getTime() - run[1].getTime();
			assertTrue(sinceFrom > 8 * 86400000L && sinceFrom < 9 * 86400000L);
			// The to-date sits exactly six days after the from-date.
			assertEquals(6 * 86400000L, run[2].getTime() - run[1].getTime());
		}
		// Runs are a week apart, with two hours of slack for a daylight-saving change in ZONE
		// between them.
		assertEquals(7 * 86400000L, preview.get(1)[0].getTime() - preview.get(0)[0].getTime(), 7200000L);
	}

	@Test
	public void buildReportWritesTheFileAndRecordsTheCompletedReport() throws Exception {
		int before = completed().size();
		// Builds synchronously, so the file and the completed record exist as soon as the call
		// returns.
		service.buildReport(setup(null));
		List<SimpleCompletedReport> reports = completed();
		assertEquals(before + 1, reports.size());
		SimpleCompletedReport report = reports.get(reports.size() - 1);
		assertEquals("jdoe", report.getUserName());
		// The file name is the completed report's id, then the report code and a fixed suffix, in
		// the configured folder.
		File file = new File(folder, report.getId() + "-VRR-VendorResponseRate-Summary.xls");
		HSSFSheet data = new HSSFWorkbook(new FileInputStream(file)).getSheet("VRR Data");
		assertEquals("Vendor", data.getRow(0).getCell(0).getStringCellValue());
		assertEquals("ATI", data.getRow(1).getCell(0).getStringCellValue());
		assertEquals(1, (int) data.getRow(1).getCell(1).getNumericCellValue());
		assertEquals(2, (int) data.getRow(1).getCell(2).getNumericCellValue());
		// Vendor 2 is on row 3, one row further down than a single row per vendor would put it.
		assertEquals("Cardiocom", data.getRow(3).getCell(0).getStringCellValue());
	}

	@Test
	public void aConfigurableDataDAORunsItsConfiguredQueryMethod() throws Exception {
		List records = groupedDAO().getRecords(configuration("VRR"), 0, 10);
		// The method named "vendors" orders by name, so record 1 is the second vendor.
		assertEquals("Cardiocom", ((Map) records.get(1)).get("vendorName"));
	}

	@Test
	public void aPrintedGroupingLevelIsExportedInAColumnOfItsOwn() throws Exception {
		final ByteArrayOutputStream[] stored = new ByteArrayOutputStream[1];
		// storeReport keeps the exported bytes in stored[0] instead of writing a file, so the
		// sheet can be read back from memory.
		AbstractReportService reports = new AbstractReportService() {
			protected void storeReport(ReportConfiguration config, ByteArrayOutputStream report) {
				stored[0] = report;
			}
		};
		reports.setReportDataDAOs(Collections.singletonMap("VRR", (ReportDataDAO) groupedDAO()));
		reports.setReportExporters(Collections.singletonMap("XLS", (AbstractReportExporter) new ExcelExporter()));
		reports.setReportTemplate(new JasperReportTemplate() {
			public Object getExcelTemplate(ReportConfiguration config) {
				ExcelReport excel = new ExcelReport();
				// Summary rows are turned off, so the data sheet holds only the header and the
				// exported rows.
				excel.setFilterSummaryRows(false);
				return excel;
			}
		});
		reports.buildReport(configuration("GroupedVendors"));
		HSSFSheet data = new HSSFWorkbook(new ByteArrayInputStream(stored[0].toByteArray())).getSheet("GroupedVendors Data");
		// The glevel alias is exported under its own "Grouping Level" heading in column 2.
		assertEquals("Grouping Level", data.getRow(0).getCell(2).getStringCellValue());
		assertEquals(1, (int) data.getRow(2).getCell(2).getNumericCellValue());
	}

	@Test
	public void theReportDataQueriesCloseTheirEntityManagers() throws Exception {
		final EntityManagerFactory factory = (EntityManagerFactory) context.getBean("entityManagerFactory");
		final List<EntityManager> created = new ArrayList<EntityManager>();
		final StandardReportDataDAO dao = new StandardReportDataDAO();
		dao.setEntityManagerFactory(factory);
		// Wraps the real factory and records each EntityManager it creates, so the test can check
		// afterwards that each one was closed.
		dao.setReportEntityManagerFactory(new EntityManagerFactory() {
			public EntityManager createEntityManager() {
				created.add(factory.createEntityManager());
				return created.get(created.size() - 1);
			}
			public EntityManager createEntityManager(Map properties) {
				return createEntityManager();
			}
			public boolean isOpen() {
				return true;
			}
			public void close() {
			}
		});
		dao.setQueryName("standardReport.VRR");
		// Must run after the factories and query name are set and before any query.
		dao.afterPropertiesSet();
		final ReportConfiguration config = configuration("VRR");
		dao.getRecords(config, 0, 10);
		new TransactionTemplate((PlatformTransactionManager) context.getBean("transactionManager")).execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					// getResults runs inside a transaction from the context's transactionManager.
					// Its results are closed before that transaction ends.
					dao.getResults(config).close();
				} catch (ReportDataException e) {
					// The callback cannot throw the checked exception, so it is wrapped.
					throw new IllegalStateException(e);
				}
				return null;
			}
		});
		// getRecords and getResults each opened one EntityManager, and both must be closed by now.
		assertEquals(2, created.size());
		assertFalse(created.get(0).isOpen());
		assertFalse(created.get(1).isOpen());
	}

	@Test
	public void aQueuedReportIsBuiltAndMailed() throws Exception {
		int before = completed().size();
		ReportSetup setup = setup("jdoe@example.org");
		// Queued rather than built in place, so the test polls for the completed record and then
		// waits up to five seconds for the mail.
		service.generateReport(setup);
		awaitCompleted(before + 1);
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		// The mail goes to the setup's email address.
		assertEquals("jdoe@example.org", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
	}

	@Test
	public void aScheduledReportIsTriggeredListedFiredAndCancelled() throws Exception {
		ScheduledReport report = new ScheduledReport();
		report.setUserName("jdoe");
		report.setStandardReport(setup(null).getStandardReport());
		report.setFileType(setup(null).getFileType());
		Calendar next = Calendar.getInstance();
		// Two minutes ahead, so the trigger's next fire time is in the future when the test reads
		// it.
		next.add(Calendar.MINUTE, 2);
		report.setReportSchedule(weekly(next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)));
		// The returned copy carries the id that the trigger name and lookups need.
		report = service.saveScheduledReport(report, true);
		service.scheduleReport(report);

		SchedulingService scheduling = (SchedulingService) context.getBean("schedulingService");
		// The trigger name is built from the user, the report code and the id, in the
		// "common.triggers" group.
		String name = "scheduledReport.jdoe.VRR." + report.getId();
		Trigger trigger = scheduling.getTrigger(name, "common.triggers");
		// The saved generate date matches the trigger's next fire time.
		assertEquals(report.getReportGenerateDate(), trigger.getNextFireTime());
		ReportFilterSearchQueryInfo dates = new ReportFilterSearchQueryInfo();
		dates.setDateFrom(trigger.getNextFireTime());
		dates.setDateTo(trigger.getNextFireTime());
		List<ScheduledReport> inRange = service.searchScheduledReports(dates);
		for (ScheduledReport listed : inRange) {
			// With the range set to exactly that instant, only this report shows a generate date
			// and every other listed report shows null.
			assertEquals(listed.getId().equals(report.getId()) ? trigger.getNextFireTime() : null,
					listed.getReportGenerateDate());
		}
		// Ending the range one millisecond earlier drops exactly this report.
		dates.setDateTo(new Date(trigger.getNextFireTime().getTime() - 1));
		assertEquals(inRange.size() - 1, service.searchScheduledReports(dates).size());
		assertEquals(Integer.valueOf(next.get(Calendar.MINUTE)),
				service.getScheduledReport(report.getEntityKey()).getReportSchedule().getMinute());

		int before = completed().size();
		// Fires the job now instead of waiting for the weekly fire time.
		scheduling.getScheduler().triggerJob(name, "common.triggers");
		awaitCompleted(before + 1);

		service.cancelScheduledReport(report.getEntityKey());
		// Cancelling removes both the trigger and the saved report.
		assertNull(scheduling.getTrigger(name, "common.triggers"));
		assertNull(service.getScheduledReport(report.getEntityKey()));
	}

	@Test
	public void onlyTheOwnerInactivatesOnceOrDeletesACompletedReport() throws Exception {
		service.buildReport(setup(null));
		List<SimpleCompletedReport> reports = completed();
		Long id = reports.get(reports.size() - 1).getId();
		SimpleEntityKey<CompletedReport> key = new SimpleEntityKey<CompletedReport>(CompletedReport.class, id);
		assertEquals("jdoe", service.getCompletedReport(key).getUserName());
		assertEquals("VRR", service.getCompletedReportParameters(
				new SimpleEntityKey<SimpleCompletedReport>(SimpleCompletedReport.class, id)).getStandardReport().getCode());

		// The owner's name in upper case is accepted, so the owner check ignores case.
		service.inactivateCompletedReport(key, user("JDOE"));
		assertNotNull(service.getCompletedReport(key).getInactivatedDate());
		try {
			// A second inactivation fails even for the owner.
			service.inactivateCompletedReport(key, user("jdoe"));
			fail("a report is inactivated once");
		} catch (ReportException expected) {
		}
		try {
			// Deleting as someone other than the owner throws a ServiceException.
			service.deleteCompletedReport(key, user("other"));
			fail("only the owner deletes a report");
		} catch (ServiceException expected) {
		}
		assertEquals("Vendor Response Rate",
				service.getUniqueFilterValues(CompletedReportFieldType.STANDARD_REPORT).get("VRR"));
		assertEquals(Collections.singletonMap("jdoe", "jdoe"), service.getUniqueFilterValues(CompletedReportFieldType.USER_NAME));
		ReportFilter filter = service.getCompletedReportFilter();
		assertEquals("VRR", filter.getStandardReports().get(0).getCode());
		assertEquals("XLS", filter.getReportFileTypes().get(0).getCode());
		service.deleteCompletedReport(key, user("jdoe"));
		assertNull(service.getCompletedReport(key));
	}

	@Test
	public void purgeRemovesTheExpiredReportsAndWarnsOfTheExpiring() throws Exception {
		service.buildReport(setup(null));
		service.buildReport(setup(null));
		List<SimpleCompletedReport> reports = completed();
		Long expired = reports.get(reports.size() - 2).getId();
		Long expiring = reports.get(reports.size() - 1).getId();
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) context.getBean("dataSource"));
		// The 400-day-old report is expected past the purge limit, and the 350-day-old one inside
		// the warning window but not yet purged.
		jdbc.update("UPDATE ht.completed_report SET completed_date = ? WHERE id = ?",
				new Object[] { new Date(System.currentTimeMillis() - 400 * 86400000L), expired });
		jdbc.update("UPDATE ht.completed_report SET completed_date = ? WHERE id = ?",
				new Object[] { new Date(System.currentTimeMillis() - 350 * 86400000L), expiring });

		assertEquals("jdoe", service.getExpiringReportIdUserMap().get(expiring.toString()));
		// Exactly one report is purged, since every report from the other tests is recent.
		assertEquals(Integer.valueOf(1), service.purgeCompletedReports());
		assertNull(service.getSimpleCompletedReport(new SimpleEntityKey<SimpleCompletedReport>(SimpleCompletedReport.class, expired)));
		assertNotNull(service.getSimpleCompletedReport(new SimpleEntityKey<SimpleCompletedReport>(SimpleCompletedReport.class, expiring)));
	}

	@Test
	public void savedCriteriaAreStoredAsAReportSetupWithoutTrigger() throws Exception {
		int before = service.searchScheduledReports(new ReportFilterSearchQueryInfo()).size();
		// Criteria are stored as a setup without a trigger. It is listed with the scheduled
		// reports but has no generate date.
		service.saveReportCriteria(setup("jdoe@example.org"));
		List<ScheduledReport> setups = service.searchScheduledReports(new ReportFilterSearchQueryInfo());
		assertEquals(before + 1, setups.size());
		// The new setup is appended, so it sits at the old count's index.
		assertEquals("jdoe@example.org", setups.get(before).getEmail());
		assertNull(setups.get(before).getReportGenerateDate());
	}

	/**
	 * Every test builds the same VRR report as XLS. A null email means no mail is sent.
	 */
	private static ReportSetup setup(String email) throws Exception {
		ReportSetup setup = new ReportSetup();
		setup.setStandardReport(terms.getByCode(StandardReport.class, "VRR"));
		setup.setFileType(terms.getByCode(ReportExportedType.class, "XLS"));
		setup.setSetupUser("jdoe");
		setup.setEmailAddress(email);
		return setup;
	}

	private static ReportConfiguration configuration(String name) throws Exception {
		StandardReportCriteria criteria = new StandardReportCriteria();
		criteria.setReportSetup(setup(null));
		// The name is used both as the file name and in the "<name> Data" sheet title.
		ReportConfiguration config = new ReportConfiguration(name, "VRR", ReportExportedType.Code.XLS, name + ".xls");
		config.setQueryCriteria(criteria);
		// The criteria's own map becomes the resource mapping of the configuration.
		config.setResourceMapping(criteria.getCriteria());
		return config;
	}

	private static GroupedVendorDataDAO groupedDAO() throws Exception {
		GroupedVendorDataDAO dao = new GroupedVendorDataDAO();
		dao.setEntityManagerFactory((EntityManagerFactory) context.getBean("entityManagerFactory"));
		// Both factories point at the same context factory.
		dao.setReportEntityManagerFactory((EntityManagerFactory) context.getBean("entityManagerFactory"));
		dao.setQueryName("standardReport.VRR");
		// Names the public method below, which the configurable DAO calls to get its query.
		dao.setMethodName("vendors");
		dao.afterPropertiesSet();
		return dao;
	}

	/** A data DAO whose configured query method lists the vendors, each at grouping level 1. */
	public static class GroupedVendorDataDAO extends ConfigurableReportDataDAO {
		private static final long serialVersionUID = 1L;

		/**
		 * Lists vendor names in name order, each with a constant grouping level of 1.
		 */
		public Query vendors(ReportConfiguration config, EntityManager em) {
			Query query = em.createNativeQuery("SELECT Vendor_Name AS vendorName, 1 AS glevel FROM dbo.Vendor ORDER BY Vendor_Name");
			((SQLQuery) ((QueryImpl) query).getHibernateQuery()).addScalar("vendorName").addScalar("glevel")
					.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			return query;
		}
	}

	private static ReportSchedule weekly(int hour, int minute) throws Exception {
		ReportSchedule schedule = new ReportSchedule();
		schedule.setScheduleType(terms.getByCode(ScheduleType.class, "1"));
		// A single day of the week. The preview test expects a Monday fire time from this code.
		schedule.setDaysOfWeek(Collections.singleton(terms.getByCode(DayOfWeek.class, "2")));
		schedule.setHour(hour);
		schedule.setMinute(minute);
		return schedule;
	}

	/**
	 * Runs the conversion service on a holder report and returns only the schedule text it
	 * produces.
	 */
	private static String scheduleText(ReportSchedule schedule) throws Exception {
		ScheduledReport holder = new ScheduledReport();
		holder.setReportSchedule(schedule);
		((ReportParameterConversionService) context.getBean("reportParameterConversionService")).convertToText(holder);
		return holder.getReportScheduleText();
	}

	private static UserPrincipalImpl user(String permission) {
		// Only RUN_STANDARD_REPORTS maps to the setup user's name. Any other argument becomes both
		// the user name and the only authority.
		UserPrincipalImpl user = new UserPrincipalImpl(permission.equals("RUN_STANDARD_REPORTS") ? "jdoe" : permission);
		user.setAuthorities(new GrantedAuthority[] { new GrantedAuthorityImpl(permission) });
		return user;
	}

	private static List<SimpleCompletedReport> completed() throws Exception {
		// Empty criteria list every completed report, and the tests take the last element as the
		// newest.
		return service.searchCompletedReports(new CompletedReportsSearchQueryInfo());
	}

	private static void awaitCompleted(int count) throws Exception {
		// Polls every 100 ms, up to 100 times (about ten seconds), until the count is reached. The
		// count must then match exactly.
		for (int i = 0; i < 100 && completed().size() < count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, completed().size());
	}
}
