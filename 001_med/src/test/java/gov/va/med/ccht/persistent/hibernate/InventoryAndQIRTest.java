/*
 * Starts one context on the "inventory" database for the whole class, logs in anonymously and
 * inserts a small fixed data set. That data covers two VISNs, three facilities, three vendors,
 * five devices with statuses, device requirements, tracker logs, two compliance weeks and facility
 * activity. Both tests read the shared data; the inventory test marks the tracker logs processed
 * and the QIR test adds QIRs, and neither reads what the other changes. Writes go through
 * inTransaction, and small helpers turn results into ids or text so that whole results compare in
 * one assertion.
 */
package gov.va.med.ccht.persistent.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceTrackerLog;
import gov.va.med.ccht.model.inventory.FacilityActivity;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.ui.model.TermType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/** The inventory and QIR DAOs of the application's context, on devices of three vendors at three facilities. */
public class InventoryAndQIRTest {

	private static ClassPathXmlApplicationContext context;
	private static InventoryDAO inventory;

	@BeforeClass
	public static void start() {
		context = ApplicationContexts.start("inventory");
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("inventoryTest", TimeZone.getDefault());
		inventory = (InventoryDAO) context.getBean("inventoryDAO");
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		// Plain INSERTs without column lists, so the values must follow the column order in
		// db/schema.sql.
		jdbc.execute("INSERT INTO VISN VALUES (1, 'VISN 1'), (2, 'VISN 2')");
		jdbc.execute("INSERT INTO Facilities VALUES (10, 'Facility A', '500', 1), (11, 'Facility B', '501', 1), "
				+ "(20, 'Facility C', '600', 2)");
		jdbc.execute("INSERT INTO Vendor VALUES (1, 'ATI', 'V1'), (2, 'Viterion', 'V2'), (3, 'Devco', 'V3')");
		jdbc.execute("INSERT INTO Vendor_Type VALUES (3, 'Developmental')");
		jdbc.execute("INSERT INTO Device VALUES (1, 'IVR'), (2, 'Health Buddy')");
		// Two types share modality 6, which getModalityType(6) is checked against below; the
		// camera, with modality 7, is there to be left out.
		jdbc.execute("INSERT INTO ht.device_type (code, name, modality_id) VALUES ('SCALE', 'Scale', 6), "
				+ "('BP', 'Blood pressure monitor', 6), ('CAM', 'Camera', 7)");
		// at Facility A: ATI's Health Buddies 1 (assigned), 2 (in repair) and 3 (no serial number), Viterion's IVR 4
		jdbc.execute("INSERT INTO Device_Detail VALUES (1, 2, 1, 10, 'HB-1', '2024-01-05'), "
				+ "(2, 2, 1, 10, 'HB-2', '2024-01-06'), (3, 2, 1, 10, NULL, NULL), (4, 1, 2, 10, 'IV-4', '2024-02-01'), "
				+ "(5, 2, 1, 20, 'HB-5', '2024-03-01')");
		// One status row per device, matched on the first column.
		jdbc.execute("INSERT INTO Device_Status VALUES (1, 'ASN', '2024-01-10'), (2, 'RPR', '2024-02-10'), "
				+ "(3, 'AVL', NULL), (4, 'DEC', NULL), (5, 'ASN', NULL)");
		// Device type ids are generated, so they are looked up by code. The scale has 2 on hand of
		// 5 needed, while the monitor has 3 of 3.
		jdbc.execute("INSERT INTO Device_Requirement (Facility_ID, Device_Type_ID, Devices_On_Hand, Devices_Needed) "
				+ "SELECT 10, id, 2, 5 FROM ht.device_type WHERE code = 'SCALE' UNION ALL "
				+ "SELECT 10, id, 3, 3 FROM ht.device_type WHERE code = 'BP'");
		// Two unprocessed logs and one already processed; the test expects only the first two.
		jdbc.execute("INSERT INTO Device_Tracker_Log (Vendor_ID, Processed) VALUES (1, 0), (2, 0), (1, 1)");
		// Two report weeks for vendors 1 and 2; the later week is the one the current report
		// shows.
		jdbc.execute("INSERT INTO Vendor_Compliance VALUES ('2024-03-02', 1, 10, 8, 9), ('2024-03-02', 2, 5, 5, 4), "
				+ "('2024-03-09', 1, 11, 9, 11), ('2024-03-09', 2, 6, 6, 6)");
		jdbc.execute("INSERT INTO Facility_Activity (Facility_ID, Vendor_ID, Dialogue, Patient_Totals, Report_Week) "
				+ "VALUES (10, 1, 3, 30, '2024-03-02'), (20, 2, 1, 12, '2024-03-02'), (10, 1, 4, 31, '2024-03-09')");
	}

	@AfterClass
	public static void stop() {
		((LoginManager) context.getBean("LoginManager")).logout();
		ApplicationContexts.stop(context);
	}

	@Test
	public void inventoryLookupsSearchAndReports() throws Exception {
		// Compares only the primary keys, in the order the DAO returns them.
		assertEquals(Arrays.asList(1L, 2L), ids(inventory.getDevices()));
		assertEquals(Arrays.asList(1L, 2L, 3L), ids(inventory.getVendors()));
		// VISN 1 holds only facilities 10 and 11.
		assertEquals(Arrays.asList(10L, 11L), ids(inventory.getFacilities("1")));
		assertEquals(Arrays.asList(10L, 11L, 20L), ids(inventory.getSimpleFacilities()));
		SimpleVisn visn2 = inventory.getSimpleVisn("2");
		assertEquals("VISN 2", visn2.getName());
		assertEquals(Arrays.asList(20L), ids(inventory.getSimpleFacilities(visn2)));
		assertEquals("600", inventory.getSimpleFacility("20").getStationNumber());
		assertEquals(Arrays.asList(1L, 2L), ids(inventory.getVisns()));
		assertEquals("VISN 1", inventory.getVisn("1").getName());
		assertEquals("Facility B", inventory.getFacility("11").getName());
		// An unknown id gives null rather than an exception.
		assertNull(inventory.getVendor("9"));
		assertEquals("Viterion", inventory.getVendor("2").getName());
		assertEquals("Health Buddy", inventory.getDevice("2").getName());
		try {
			// A non-numeric id is rejected with a DAOException.
			inventory.getDevice("IVR");
			fail("a device id must be a number");
		} catch (DAOException expected) {
		}
		List<TermType> measurement = inventory.getModalityType(6);
		// Labels are expected in name order, so the monitor comes before the scale.
		assertEquals("Blood pressure monitor", measurement.get(0).getLabel());
		assertEquals("Scale", measurement.get(1).getLabel());
		assertEquals(2, measurement.size());

		DeviceSearchParameters search = new DeviceSearchParameters();
		search.setVendorId("1");
		search.setFacilityId("10");
		assertEquals("[1, VISN 1, Facility A, Health Buddy, ATI, HB-1, 2024-01-05, ASN]",
				Arrays.toString(inventory.searchDevice(search).get(0)));
		// Vendor 1 has three devices at facility 10 (devices 1, 2 and 3), including the one with
		// no serial number.
		assertEquals(3, inventory.searchDevice(search).size());
		search.setSerialNumber("HB-2");
		assertEquals("HB-2", inventory.getDeviceDetail(search).getSerialNumber());

		// Only the first two detail rows are compared: the device with no serial number and no
		// date comes first, then HB-1.
		assertEquals("[[VISN 1, Facility A, Health Buddy, null, ATI, null, 1, 1, 0, 0], "
				+ "[VISN 1, Facility A, Health Buddy, HB-1, ATI, 2024-01-05, 1, 0, 1, 0]]",
				rows(inventory.generateInventoryReports(setup("DI")).subList(0, 2)));
		// One row per facility, vendor and device; the total column reads 3 for vendor 1 at
		// Facility A, and 1 each for the other two groups.
		assertEquals("[[500, VISN 1, Facility A, ATI, Health Buddy, 1, 1, 0, 1, 0, 3, 0], "
				+ "[500, VISN 1, Facility A, Viterion, IVR, 0, 0, 0, 0, 1, 1, 0], "
				+ "[600, VISN 2, Facility C, ATI, Health Buddy, 1, 0, 0, 0, 0, 1, 0]]",
				rows(inventory.generateInventoryReports(setup("DS"))));
		// The last column is a whole-number percentage: 1 of 3 devices gives 100 / 3, truncated to
		// 33.
		assertEquals("[VISN 1, Facility A, ATI, Health Buddy, 3, 1, 33]",
				Arrays.toString(inventory.generateInventoryReports(setup("DF")).get(0)));
		// Only the scale is listed, with 5 needed minus 2 on hand giving 3; the monitor, at 3 of
		// 3, is left out.
		assertEquals("[[VISN 1, Facility A, null, Scale, 2, 5, 3]]", rows(inventory.generateInventoryReports(setup("DSH"))));
		try {
			// An unknown report code fails with a DAOException rather than returning an empty
			// list.
			inventory.generateInventoryReports(setup("XX"));
			fail("no inventory report has the code XX");
		} catch (DAOException expected) {
		}
		assertEquals(2, inventory.getDeviceRequirements(inventory.getSimpleFacility("10")).size());

		DeviceSearchParameters weeks = new DeviceSearchParameters();
		// With no dates set, the current report shows only the later report week.
		assertEquals("[[2024-03-09, ATI, 11, 9, 11], [2024-03-09, Viterion, 6, 6, 6]]",
				rows(inventory.generateVCCurrentReport(weeks)));
		// A to-date before the later week leaves only the earlier week in the history.
		weeks.setToDate(date("2024-03-08"));
		assertEquals("[[2024-03-02, ATI, 10, 8, 9], [2024-03-02, Viterion, 5, 5, 4]]",
				rows(inventory.generateVCHistoryReport(weeks)));
		weeks.setToDate(null);
		weeks.setVendorId("2");
		// With a vendor set, the charts cover every week for that vendor, oldest first.
		assertEquals("[[2024-03-02, Viterion, 5, 5, 4], [2024-03-09, Viterion, 6, 6, 6]]",
				rows(inventory.generateVCReportCharts(weeks)));

		// Only vendors 1 and 2 are expected; vendor 3 has no compliance rows.
		assertEquals(Arrays.asList(1L, 2L), ids(inventory.getActiveVendorsForComplianceReport()));
		List<FacilityActivity> reportWeeks = inventory.getFacilityActivitiesReportWeeks();
		assertEquals(2, reportWeeks.size());
		// Report weeks are expected newest first.
		assertEquals("2024-03-09", String.valueOf(reportWeeks.get(0).getReportWeek()));
		final List<DeviceTrackerLog> logs = inventory.getUnprocessedDeviceTrackerLogs();
		assertEquals(2, logs.size());
		// The update runs inside a transaction; the checked DAOException is rethrown unchecked so
		// that it can leave the callback.
		inTransaction(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					inventory.setVendorComplianceReportCompletion(logs);
				} catch (DAOException e) {
					throw new IllegalStateException(e);
				}
				return null;
			}
		});
		// Both logs read above are now marked as processed.
		assertEquals(0, inventory.getUnprocessedDeviceTrackerLogs().size());
	}

	@Test
	public void qirSavedSearchedDueAndReceivedAsMessage() throws Exception {
		final QIRDAO qirDAO = (QIRDAO) context.getBean("qirDAO");
		final QIR overdue = new QIR();
		overdue.setVendor(inventory.getVendor("1"));
		overdue.setSummary("Scale reads 10 lb high");
		overdue.setVendorResponseDueDate(date("2024-03-01"));
		QIR saved = (QIR) inTransaction(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					return qirDAO.saveQIR(overdue);
				} catch (DAOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		// The id is assigned by the save and used as text, the form the DAO lookups take.
		String overdueId = String.valueOf(saved.getId());
		assertEquals(date("2024-03-01"), qirDAO.getVendorResponseDueDate(overdueId));

		HashMap<String, Object> notYetDue = new HashMap<String, Object>();
		notYetDue.put("vendorId", "2");
		notYetDue.put("summary", "IVR drops calls");
		// Today's date as MM/dd/yyyy: due today, so this QIR is not among the due ids checked at
		// the end.
		notYetDue.put("vendorResponseDueDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
		JMSPayload payload = new JMSPayload();
		payload.setTargetServiceDescriptor("qirDescriptor");
		payload.setPayload(notYetDue);
		((MessageProducerService) context.getBean("messageProducerService")).send(payload);
		QIRSearchParameters byVendor = new QIRSearchParameters();
		byVendor.setVendorId("2");
		// Polls up to 100 times at 100 ms each, about 10 seconds, until the QIR from the message
		// appears.
		for (int i = 0; i < 100 && qirDAO.searchQIR(byVendor).isEmpty(); i++) {
			Thread.sleep(100);
		}
		List<Object[]> received = qirDAO.searchQIR(byVendor);
		assertEquals(1, received.size());
		assertEquals("Viterion", received.get(0)[1]);
		assertEquals("IVR drops calls", received.get(0)[2]);

		QIRSearchParameters bySummary = new QIRSearchParameters();
		bySummary.setSummary("10 lb");
		// A summary fragment ("10 lb") is enough to match, and the QIR id is the first column of
		// the row.
		assertEquals(overdueId, String.valueOf(qirDAO.searchQIR(bySummary).get(0)[0]));
		// Only the QIR whose due date has passed is listed as due for a vendor response.
		assertEquals(Arrays.asList(overdueId), qirDAO.getVendorResponseDueQIRIds());
	}

	/**
	 * Commits when the callback returns, and rolls back when it throws a runtime exception.
	 */
	private static Object inTransaction(TransactionCallback callback) {
		return new TransactionTemplate((PlatformTransactionManager) context.getBean("transactionManager"))
				.execute(callback);
	}

	/**
	 * Only the report code is set; the report calls above receive no other setup data.
	 */
	private static ReportSetup setup(String reportCode) {
		StandardReport report = new StandardReport();
		report.setCode(reportCode);
		ReportSetup setup = new ReportSetup();
		setup.setStandardReport(report);
		return setup;
	}

	private static List<Long> ids(List<? extends AbstractKeyedEntity> entities) {
		List<Long> ids = new ArrayList<Long>();
		for (AbstractKeyedEntity entity : entities) {
			ids.add(entity.getId());
		}
		return ids;
	}

	/**
	 * Joins the rows as text, for example [[a, b], [c]], so a whole result compares as one string.
	 */
	private static String rows(List<Object[]> rows) {
		List<String> text = new ArrayList<String>();
		for (Object[] row : rows) {
			text.add(Arrays.toString(row));
		}
		return text.toString();
	}

	/**
	 * Parsed in the default time zone, the same way the due dates above are built.
	 */
	private static Date date(String isoDate) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(isoDate);
	}
}
