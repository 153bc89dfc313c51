package gov.va.med.ccht.service.dmpreport;

import static org.junit.Assert.assertEquals;
import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareRow;
import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.model.responserate.ResponseRateRow;
import gov.va.med.fw.ui.model.TermType;

import java.text.SimpleDateFormat;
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

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		System.setProperty("jdbc.url", "jdbc:tsql:h2:mem:census;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'\\;RUNSCRIPT FROM 'classpath:db/data.sql'");
		context = new ClassPathXmlApplicationContext("classpath*:applicationContext*.xml");
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		jdbc.execute("INSERT INTO Vendor VALUES (1, 'ATI', 'V1'), (2, 'Viterion', 'V2')");
		// the week of March 3 2024 for both vendors, and ATI's week before
		jdbc.execute("INSERT INTO census (census_id, vendor_id, report_start_date) VALUES "
				+ "(1, 1, '2024-03-03'), (2, 2, '2024-03-03'), (3, 1, '2024-02-25')");
		// patient 5 was disenrolled before the week; patients 4 and 6 have no rate or data age
		jdbc.execute("INSERT INTO censuspatient (census_id, patient_id, rr_res, data_age, enrollment_date, "
				+ "disenrollment_date, category_of_care) VALUES (1, 1, '100', '0', '2024-01-01', NULL, 1), "
				+ "(1, 2, '50', '2', '2024-01-01', NULL, 2), (1, 3, '0', '45', '2024-01-01', NULL, 2), "
				+ "(1, 4, 'NA', 'NA', '2024-01-01', NULL, 3), (1, 5, '100', '1', '2024-01-01', '2024-02-01', 1), "
				+ "(1, 6, '-', '-', '2024-01-01', NULL, 4), (2, 7, '100', '3', '2024-01-01', NULL, 1), "
				+ "(2, 8, '', '31', '2024-01-01', NULL, 1), (2, 9, '120', '0', '2024-01-01', NULL, 5), "
				+ "(3, 1, '100', '0', '2024-01-01', NULL, 1)");
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty("jdbc.url");
	}

	@Test
	public void responseRatesOfAWeekPerVendorAndInTotal() throws Exception {
		ResponseRateParameters params = new ResponseRateParameters();
		params.setReportEndDate(date("2024-03-09"));
		ResponseRateResults results = ((ResponseRateReportService) context.getBean("responseRateReportService"))
				.getNationalReport(params);

		List<ResponseRateRow> rows = results.getResponseRateRows();
		assertEquals(2, rows.size());
		assertRates(rows.get(0), "ATI", 1, 1, 1, 2, 1, 45);
		assertRates(rows.get(1), "Viterion", 2, 0, 1, 0, 1, 31);
		assertRates(results.getTotalsRow(), "Totals", 3, 1, 2, 2, 2, 45);
	}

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
		params.setReportStartDate(date("2024-03-03"));
		params.setWeekEndingDate(date("2024-03-09"));

		List<CategoryOfCareRow> rows = service.getNationalReportAllVendors(params).getCategoryOfCareRows();
		assertEquals(4, rows.size());
		assertGrid(rows.get(0), "ATI", "1", "2", "1", "1", "5");
		assertGrid(rows.get(1), "Viterion", "2", "0", "0", "0", "2");
		assertGrid(rows.get(2), "Totals by Category", "3", "2", "1", "1", "TOTAL PTS CATEGORIZED");
		assertGrid(rows.get(3), "Percent of Total", "42.9%", "28.6%", "14.3%", "14.3%", "7");

		TermType viterion = new TermType();
		viterion.setValue("V2");
		params.setVendor(viterion);
		rows = service.getNationalReportByVendor(params).getCategoryOfCareRows();
		assertEquals(3, rows.size());
		assertGrid(rows.get(0), "Viterion", "2", "0", "0", "0", "2");
		assertGrid(rows.get(2), "Percent of Total", "100.0%", "0.0%", "0.0%", "0.0%", "2");
	}

	private static void assertGrid(CategoryOfCareRow row, String... columns) {
		assertEquals(String.join("|", columns), String.join("|", row.getColumnZero(), row.getColumnOne(),
				row.getColumnTwo(), row.getColumnThree(), row.getColumnFour(), row.getColumnSix()));
	}

	static Date date(String yyyyMMdd) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
	}
}
