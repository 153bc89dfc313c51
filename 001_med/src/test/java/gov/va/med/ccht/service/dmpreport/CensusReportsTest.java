/*
 * Checks the census report services against a small data set and counts worked out by hand. The
 * data is seeded once through JDBC before any test runs. The response-rate test reads one week.
 * The category-of-care test reads one week, first for all vendors and then for one. The
 * census-activity test reads two weeks at national, VISN, facility, vendor and modality level,
 * then reads the vendor status of a week. All tests share the one context and its rows, and none
 * of them adds rows, so their results do not depend on the order they run in.
 */
package gov.va.med.ccht.service.dmpreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.car.VendorCensusReportStatus;
import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareRow;
import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.model.responserate.ResponseRateRow;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/** The census report services of the application's context, on two census weeks of three vendors. */
public class CensusReportsTest {

	/**
	 * Built once in start and closed in stop. Every test fetches its service beans from it.
	 */
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		// The context named "census" supplies the dataSource and every service bean the tests use.
		context = ApplicationContexts.start("census");
		// Rows go in through the context's own dataSource bean, so the services read exactly these
		// rows.
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		// These inserts list no columns, so the values are positional and must follow the tables'
		// column order.
		jdbc.execute("INSERT INTO VISN VALUES (1, 'VISN 1'), (2, 'VISN 2')");
		// Facilities 10 and 11 belong to VISN 1 and facility 20 to VISN 2. That split drives the
		// VISN and facility drilldown totals below.
		jdbc.execute("INSERT INTO Facilities VALUES (10, 'Facility A', '500', 1), (11, 'Facility B', '501', 1), "
				+ "(20, 'Facility C', '600', 2)");
		// Vendor 3 gets no census row. It shows up only in the status list, labelled as having no
		// report.
		jdbc.execute("INSERT INTO Vendor VALUES (1, 'ATI', 'V1'), (2, 'Viterion', 'V2'), (3, 'Cardiocom', 'V3')");
		// the week of March 3 2024 for ATI (accepted) and Viterion (in progress), and ATI's week before (rejected)
		jdbc.execute("INSERT INTO census (census_id, vendor_id, report_start_date, ack_type) VALUES "
				+ "(1, 1, '2024-03-03', 'AA'), (2, 2, '2024-03-03', 'IP'), (3, 1, '2024-02-25', 'AR')");
		// patient 5 was disenrolled before the week; patients 4 and 6 have no rate or data age, 6 no modality
		jdbc.execute("INSERT INTO censuspatient (census_id, patient_id, rr_res, data_age, enrollment_date, "
				+ "disenrollment_date, category_of_care, facility_id, modality_id) VALUES "
				+ "(1, 1, '100', '0', '2024-01-01', NULL, 1, 10, 1), (1, 2, '50', '2', '2024-01-01', NULL, 2, 10, 3), "
				+ "(1, 3, '0', '45', '2024-01-01', NULL, 2, 11, 1), (1, 4, 'NA', 'NA', '2024-01-01', NULL, 3, 20, 4), "
				+ "(1, 5, '100', '1', '2024-01-01', '2024-02-01', 1, 10, 1), (1, 6, '-', '-', '2024-01-01', NULL, 4, 20, NULL), "
				+ "(2, 7, '100', '3', '2024-01-01', NULL, 1, 10, 1), (2, 8, '', '31', '2024-01-01', NULL, 1, 20, 3), "
				+ "(2, 9, '120', '0', '2024-01-01', NULL, 5, 20, 3), (3, 1, '100', '0', '2024-01-01', NULL, 1, 10, 1), "
				+ "(3, 2, '100', '0', '2024-01-01', NULL, 2, 10, 3)");
	}

	@AfterClass
	public static void stop() {
		ApplicationContexts.stop(context);
	}

	@Test
	public void responseRatesOfAWeekPerVendorAndInTotal() throws Exception {
		// Only the end date is set. The expected rows hold just the two census headers of the
		// later week, so the earlier, rejected week of vendor 1 is not counted.
		ResponseRateParameters params = new ResponseRateParameters();
		params.setReportEndDate(date("2024-03-09"));
		ResponseRateResults results = ((ResponseRateReportService) context.getBean("responseRateReportService"))
				.getNationalReport(params);

		List<ResponseRateRow> rows = results.getResponseRateRows();
		// Only the two vendors with a census in that week get a row; vendor 3 has none.
		assertEquals(2, rows.size());
		// Vendor 1 traced: patient 1 (100) responds and patient 2 (50) is partial. Patient 3 (0)
		// does not respond and is the one over thirty days, with a data age of 45. Patients 4 and
		// 6 are unknown, and patient 5 is left out as disenrolled.
		assertRates(rows.get(0), "ATI", 1, 1, 1, 2, 1, 45);
		// Vendor 2 traced: patients 7 (100) and 9 (120) both count as responders. Patient 8 (empty
		// rate) does not respond, and its data age of 31 is both the one over thirty and the
		// greatest.
		assertRates(rows.get(1), "Viterion", 2, 0, 1, 0, 1, 31);
		// The totals row sums the vendor columns, except that greatest days is the maximum, 45,
		// not a sum.
		assertRates(results.getTotalsRow(), "Totals", 3, 1, 2, 2, 2, 45);
	}

	/**
	 * Joins the six numbers into one string, so a failing assertion shows the whole row at once
	 * under the vendor's name.
	 */
	private static void assertRates(ResponseRateRow row, String vendor, int responders, int partial, int non,
			int unknown, int overThirtyDays, int greatestDays) {
		assertEquals(vendor, row.getVendorName());
		assertEquals(vendor, "" + responders + partial + non + unknown + overThirtyDays + greatestDays,
				"" + row.getNumResponders() + row.getPartialResponders() + row.getNonResponders()
						+ row.getUnknown() + row.getThirtyDaysNonResponse()
						+ row.getGreatestDaysNonResponse());
	}

	@Test
	public void categoryOfCareGridOfAWeekForAllVendorsAndForOne() throws Exception {
		CategoryOfCareReportService service = (CategoryOfCareReportService) context
				.getBean("categoryOfCareReportService");
		CategoryOfCareReportParameters params = new CategoryOfCareReportParameters();
		// The start and the week-ending date bound the later week only, so census 3 is left out.
		params.setReportStartDate(date("2024-03-03"));
		params.setWeekEndingDate(date("2024-03-09"));

		List<CategoryOfCareRow> rows = service.getNationalReportAllVendors(params).getCategoryOfCareRows();
		assertEquals(4, rows.size());
		// Vendor 1 traced: category 1 has patient 1, category 2 has patients 2 and 3, category 3
		// has patient 4 and category 4 has patient 6. That makes 5, with disenrolled patient 5
		// left out.
		assertGrid(rows.get(0), "ATI", "1", "2", "1", "1", "5");
		// Viterion's patient 9 is of low acuity (category 5): counted in its vendor's total and in the overall total
		assertGrid(rows.get(1), "Viterion", "2", "0", "0", "0", "3");
		// The totals row carries a label in the last column checked. The overall total, 8, moves
		// to the percent row beneath it.
		assertGrid(rows.get(2), "Totals by Category", "3", "2", "1", "1", "TOTAL PTS CATEGORIZED");
		// Each percent is the category total over 8, with one decimal. For example 3 / 8 = 37.5%
		// and 2 / 8 = 25.0%.
		assertGrid(rows.get(3), "Percent of Total", "37.5%", "25.0%", "12.5%", "12.5%", "8");

		TermType viterion = new TermType();
		viterion.setValue("V2");
		params.setVendor(viterion);
		// Selecting vendor V2 leaves only that vendor's three patients. Category 1 is then 2 / 3 =
		// 66.7%.
		rows = service.getNationalReportByVendor(params).getCategoryOfCareRows();
		// One vendor row, then the totals and percent rows. The middle row is not checked here.
		assertEquals(3, rows.size());
		assertGrid(rows.get(0), "Viterion", "2", "0", "0", "0", "3");
		assertGrid(rows.get(2), "Percent of Total", "66.7%", "0.0%", "0.0%", "0.0%", "3");
	}

	/**
	 * Compares the columns as one "|"-joined string. Column five is never read.
	 */
	private static void assertGrid(CategoryOfCareRow row, String... columns) {
		assertEquals(String.join("|", columns), String.join("|", row.getColumnZero(), row.getColumnOne(),
				row.getColumnTwo(), row.getColumnThree(), row.getColumnFour(), row.getColumnSix()));
	}

	@Test
	public void censusActivityOfTwoWeeksNationallyByVisnAndFacility() throws Exception {
		CensusActivityReportService service = (CensusActivityReportService) context
				.getBean("censusActivityReportService");
		// The service reports the last day as a week after the latest census start.
		assertEquals("03/10/2024", service.getLastReportWeek().getLastDayOfReportWeek());

		CensusActivityReportParameters params = new CensusActivityReportParameters();
		// The range covers both census weeks.
		params.setReportStartDate(date("2024-02-25"));
		params.setReportEndDate(date("2024-03-09"));
		// The vendor, VISN and modality set here leave the national report untouched. It still
		// counts every patient of both weeks.
		params.setVendor(term("V2"));
		params.setVisn(term("1"));
		params.setModality(term("3"));
		// Earlier week: census 3's two patients, even though that census was rejected. Later week:
		// 5 + 3 = 8, with disenrolled patient 5 left out.
		assertEquals("[03/03/2024 2 of 2, 03/10/2024 8 of 8]", weeks(service.getNationalReport(params), false));
		// Only vendor V2's later census is counted: patients 7, 8 and 9 out of the week's 8. The
		// earlier week has no row for that vendor.
		assertEquals("[03/10/2024 3 of 8]", weeks(service.getNationalReportByVendor(params), false));
		// In the later week, patients 1, 3 and 7 share modality 1 and patients 2, 8 and 9 share
		// modality 3. Patient 4 is alone on modality 4. Patient 6, who has no modality, gets a row
		// of its own.
		assertEquals("[03/03/2024 Dialogue 1 of 2, 03/03/2024 Messaging by IVR 1 of 2, "
				+ "03/10/2024 No Modality Assigned 1 of 8, 03/10/2024 Browser 1 of 8, 03/10/2024 Dialogue 3 of 8, "
				+ "03/10/2024 Messaging by IVR 3 of 8]", weeks(service.getNationalReportByModality(params), true));
		List<CensusActivitySubTotalRecord> subTotals = service.getSubTotaledNationalReportByModality(params);
		// Index 3 is the modality-3 subtotal over both weeks. Vendor 1 has patient 2 twice (once
		// per week) and vendor 2 has patients 8 and 9, so 2 + 2 = 4.
		CensusActivitySubTotalRecord ivr = subTotals.get(3);
		assertEquals("Messaging by IVR 2 2 4", ivr.getModalityName() + " " + ivr.getAtiTotal() + " "
				+ ivr.getViterionTotal() + " " + ivr.getTotal());
		// The national subtotal adds both weeks: 2 + 8 = 10.
		assertEquals(10, service.getSubTotaledNationalReport(params).get(0).getTotal().intValue());

		// VISN 1 holds 6: patients 1, 2 and 3 of census 1, 7 of census 2, and 1 and 2 of census 3.
		// VISN 2 holds 4: patients 4, 6, 8 and 9. Patient 6 counts in the total but in no modality
		// column.
		assertEquals("[1 VISN 1 null 6 4 2 0, 2 VISN 2 null 4 0 2 1]",
				visns(service.getSubTotaledAllVisnReport(params)));
		// Drilled into VISN 1: facility 10 holds patients 1, 2, 7, 1 and 2, which is 5 (3 on
		// modality 1 and 2 on modality 3). Facility 11 holds patient 3 alone.
		assertEquals("[1 VISN 1 Facility A 5 3 2 0, 1 VISN 1 Facility B 1 1 0 0]",
				visns(service.getFacilityDrilldownData(params)));
		params.setVisn(term("2"));
		// In VISN 2 per vendor: vendor 1 has patients 4 and 6, one of them on modality 4, and
		// vendor 2 has patients 8 and 9 on modality 3.
		assertEquals("[2 VISN 2 ATI 2 0 0 1, 2 VISN 2 Viterion 2 0 2 0]", visns(service.getSingleVisnReport(params)));
		// With modality 3 still selected, only vendor 2's two VISN 2 patients match.
		CensusActivityModalityRecord modality = service.getSingleVisnSingleModalityAllVendorVisnReport(params).get(0);
		assertEquals("Viterion 2", modality.getVendorName() + " " + modality.getPatientTotals());

		List<String> statuses = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		// The week ending is given as MM/dd/yyyy. Every vendor is listed, in name order, with the
		// ack type of its census for that week.
		for (VendorCensusReportStatus status : service.getAllVendorsReportStatus("03/09/2024")
				.getVendorCensusReportStatus()) {
			// The format drops the year, so only month and day are compared.
			statuses.add(status.getVendorName() + " " + status.getAckType() + " " + format.format(status.getStartDate())
					+ "-" + format.format(status.getEndDate()));
		}
		// Vendor 3 has no census and is shown with AR and "(No Report)". An in-progress census
		// gets "(In Progress)" after the name.
		assertEquals("[ATI AA 03/03-03/09, Cardiocom (No Report) AR 03/03-03/09, Viterion (In Progress) IP 03/03-03/09]",
				statuses.toString());
		try {
			// The same day written in another format must fail with a ServiceException rather than
			// return a list.
			service.getAllVendorsReportStatus("2024-03-09");
			fail("a week ending date is MM/dd/yyyy");
		} catch (ServiceException expected) {
		}
	}

	/**
	 * Builds a selection that has only a value set, such as a vendor code, VISN id or modality id.
	 */
	private static TermType term(String value) {
		TermType term = new TermType();
		term.setValue(value);
		return term;
	}

	/**
	 * Renders each record as its last day, the modality name when asked, and then its total "of"
	 * the national total. List order is therefore part of each assertion.
	 */
	private static String weeks(List<CensusActivityRecord> records, boolean byModality) {
		List<String> weeks = new ArrayList<String>();
		for (CensusActivityRecord record : records) {
			weeks.add(record.getLastDayOfReportWeek() + (byModality ? " " + record.getModalityName() : "") + " "
					+ record.getTotal() + " of " + record.getNationalTotal());
		}
		return weeks.toString();
	}

	private static String visns(List<CensusActivityVisnRecord> records) {
		List<String> visns = new ArrayList<String>();
		for (CensusActivityVisnRecord record : records) {
			// VISN-level records have no facility, so the vendor name is printed in its place.
			// Rows from the all-VISN report print null there.
			visns.add(record.getVisnId() + " " + record.getVisnName() + " "
					+ (record.getFacility() != null ? record.getFacility() : record.getVendorName()) + " "
					+ record.getPatientTotals() + " " + record.getDialogue() + " " + record.getMessagingByIVR() + " "
					+ record.getBrowser());
		}
		return visns.toString();
	}

	/**
	 * Parses at midnight in the default time zone.
	 */
	static Date date(String yyyyMMdd) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
	}
}
