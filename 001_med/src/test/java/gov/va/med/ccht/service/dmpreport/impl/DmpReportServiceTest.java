/*
 * Publishes ArsStandIn as a web service on a free local port and starts the "dmpreport" context
 * with its ars.url pointed there. It then checks how DmpReportService answers. The first test
 * checks that the endpoint answers, the sorted list of standard DMP names, and the unique-patient
 * counts from the six grouping methods for a fixed list of found DMPs. Facility names and patient
 * counts come from the endpoint's replies, not from the entries built here. The second test shows
 * that an error section in the reply reaches the caller as a ServiceException.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.dmpreport.DmpReportEntry;
import gov.va.med.ccht.service.dmpreport.DmpReportService;
import gov.va.med.cds.ars.ARService;
import gov.va.med.cds.ars.HTReportFilterType;
import gov.va.med.cds.ars.ReportIDType;
import gov.va.med.fw.service.ServiceException;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.ArsStandIn;

/** DMP reports from the aggregate-reporting stand-in, through the application's context files. */
public class DmpReportServiceTest {

	/**
	 * Published before the context starts and stopped after it closes.
	 */
	private static Endpoint endpoint;
	private static ClassPathXmlApplicationContext context;
	/**
	 * Read from the context once and shared by both tests.
	 */
	private static DmpReportService service;

	@BeforeClass
	public static void start() throws Exception {
		// The port comes from ApplicationContexts.freePort, on the loopback address only.
		String url = "http://127.0.0.1:" + ApplicationContexts.freePort() + "/AggregateReportingService/ARService";
		endpoint = ArsStandIn.publish(url);
		// The ars.url property points the context's client at the endpoint published just above.
		context = ApplicationContexts.start("dmpreport", "ars.url", url);
		service = (DmpReportService) context.getBean("dmpReportService");
	}

	@AfterClass
	public static void stop() {
		ApplicationContexts.stop(context);
		endpoint.stop();
	}

	@Test
	public void countsTheUniquePatientsOfTheDmpsFoundInTwoVisnsByDmpVisnFacilityAndVendor() throws Exception {
		List<DmpReportEntry> found = Arrays.asList(dmp("Heart Failure", "1", "VISN 1", "Vendor A"),
				dmp("Heart Failure", "1", "VISN 2", "Vendor A"), dmp("COPD", "1", "VISN 1", "Vendor B"),
				dmp("COPD", "1", "VISN 2", "Vendor B"), dmp("Diabetes", "2", "VISN 1", "Vendor A"),
				dmp("Diabetes", "2", "VISN 1", "Vendor B"));

		// A fresh client built from the service's own endpoint plus "?WSDL" confirms that the
		// configured address answers.
		assertTrue(new ARService(new URL(service.getHdrEndpoint() + "?WSDL"), new QName("http://cds.domain.ext/",
				"ARService")).getAggregateReportingServicePort().isAlive());
		// The names come back sorted, while the grouped rows below keep the order in which each
		// DMP first appears in found.
		assertEquals(Arrays.asList("COPD", "Diabetes", "Heart Failure", "Hypertension"),
				service.findAllStandardDmpNames());
		// Heart Failure and COPD each appear in two VISNs, and Diabetes appears twice in VISN 1,
		// so each totals 2 unique patients.
		assertEquals("[Heart Failure 1 null null null 2, COPD 1 null null null 2, Diabetes 2 null null null 2]",
				rows(service.findDmpReportsByDmp(found)));
		assertEquals("[Heart Failure 1 VISN 1 null null 1, Heart Failure 1 VISN 2 null null 1, COPD 1 VISN 1 null null 1, "
				+ "COPD 1 VISN 2 null null 1, Diabetes 2 VISN 1 null null 2]", rows(service.findDmpReportsByDmpAndVisn(found)));
		assertEquals("[Heart Failure 1 VISN 1 Facility 101 null 1, Heart Failure 1 VISN 2 Facility 201 null 1, "
				+ "COPD 1 VISN 1 Facility 102 null 1, COPD 1 VISN 2 Facility 201 null 1, "
				+ "Diabetes 2 VISN 1 Facility 102 null 1, Diabetes 2 VISN 1 Facility 101 null 1]",
				rows(service.findDmpReportsByDmpAndFacility(found)));
		assertEquals("[Heart Failure 1 null null Vendor A 2, COPD 1 null null Vendor B 2, "
				+ "Diabetes 2 null null Vendor A 1, Diabetes 2 null null Vendor B 1]",
				rows(service.findDmpReportsByDmpAndVendor(found)));
		assertEquals("[Heart Failure 1 VISN 1 null Vendor A 1, Heart Failure 1 VISN 2 null Vendor A 1, "
				+ "COPD 1 VISN 1 null Vendor B 1, COPD 1 VISN 2 null Vendor B 1, "
				+ "Diabetes 2 VISN 1 null Vendor A 1, Diabetes 2 VISN 1 null Vendor B 1]",
				rows(service.findDmpReportsByDmpVisnAndVendor(found)));
		assertEquals("[Heart Failure 1 VISN 1 Facility 101 Vendor A 1, Heart Failure 1 VISN 2 Facility 201 Vendor A 1, "
				+ "COPD 1 VISN 1 Facility 102 Vendor B 1, COPD 1 VISN 2 Facility 201 Vendor B 1, "
				+ "Diabetes 2 VISN 1 Facility 102 Vendor A 1, Diabetes 2 VISN 1 Facility 101 Vendor B 1]",
				rows(service.findDmpReportsByDmpFacilityAndVendor(found)));
	}

	@Test
	public void aReportTheServiceDoesNotOfferIsTheServicesError() {
		try {
			((DmpReportServiceImpl) service).readAggregateData(new HTReportFilterType(),
					ReportIDType.CensusWeeklyVendorReportStatusFiter);
			fail("the service's error section must reach the caller");
		} catch (ServiceException expected) {
			// The endpoint's error code must survive in the exception message.
			assertTrue(expected.getMessage(), expected.getMessage().contains("UNKNOWN_REPORT"));
		}
	}

	/**
	 * Every entry gets the same start and end dates, so only name, version, VISN and vendor tell
	 * them apart.
	 */
	private static DmpReportEntry dmp(String name, String version, String visn, String vendor) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		DmpReportEntry dmp = new DmpReportEntry();
		dmp.setDmpName(name);
		dmp.setDmpVersion(version);
		dmp.setVisn(visn);
		dmp.setVendor(vendor);
		dmp.setStartDate(format.parse("2026-01-01"));
		dmp.setEndDate(format.parse("2026-03-31"));
		return dmp;
	}

	/**
	 * Renders each row as name, version, VISN, facility, vendor and patient count. Null shows
	 * where a grouping leaves that level out.
	 */
	private static String rows(List<DmpReportEntry> rows) {
		List<String> text = new ArrayList<String>();
		for (DmpReportEntry row : rows) {
			text.add(row.getDmpName() + " " + row.getDmpVersion() + " " + row.getVisn() + " " + row.getFacility() + " "
					+ row.getVendor() + " " + row.getPatientCount());
		}
		return text.toString();
	}
}
