package gov.va.med.cds.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ArsStandIn;

/** The aggregate-reporting client against the service's stand-in, as the settings name it. */
public class ARServiceTest {

	private static final String URL = "http://127.0.0.1:18099/AggregateReportingService/ARService";
	/**
	 * Shared by all tests: publish sets it and stop needs it, so publish must have run.
	 */
	private static Endpoint endpoint;
	private static AggregateReportingServiceInterface port;

	@BeforeClass
	public static void publish() throws Exception {
		endpoint = ArsStandIn.publish(URL);
		port = new ARService(new URL(URL + "?WSDL"), new QName("http://cds.domain.ext/", "ARService"))
				.getAggregateReportingServicePort();
	}

	@AfterClass
	public static void stop() {
		endpoint.stop();
	}

	@Test
	public void isAlive() {
		assertTrue(port.isAlive());
	}

	@Test
	public void readsADistributionReportForOneVisnAndDateRange() throws Exception {
		ObjectFactory factory = new ObjectFactory();
		DistributionReportFilterType filter = factory.createDistributionReportFilterType();
		filter.setReportID(ReportIDType.DISTRIBUTION_OF_SURVEYS);
		GeographicalAreaType area = factory.createGeographicalAreaType();
		area.setLocation("VISN 1");
		filter.setGeographicalArea(area);
		filter.setSurveyType(ReportSurveyType.VR_12_ADL);
		filter.setSurveyVersion("1");
		filter.setStartDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-01"));
		filter.setEndDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-31"));
		HTReportFilterType request = factory.createHTReportFilterType();
		request.setDistributionReportFilter(filter);
		JAXBContext jaxb = JAXBContext.newInstance(ObjectFactory.class);
		StringWriter xml = new StringWriter();
		// The factory method wraps the request in its root element so it can be marshalled as a
		// document.
		jaxb.createMarshaller().marshal(factory.createHtReportFilter(request), xml);

		// The filter travels as an XML string, next to the report ID's string value, a caller name
		// and a request ID that the answer echoes back.
		String answer = port.readAggregateData(xml.toString(), ReportIDType.DISTRIBUTION_OF_SURVEYS.value(), "test",
				"r1");

		// Unchecked cast: unmarshal returns Object, which here is the JAXBElement wrapping the
		// report.
		HTReportType report = ((JAXBElement<HTReportType>) jaxb.createUnmarshaller().unmarshal(
				new StringReader(answer))).getValue();
		DistributionReportDataType data = report.getResponse().getDistributionReportData();
		assertEquals("r1", report.getRequestID());
		// For this filter the answer is expected to hold two rows, and the count of records
		// considered agrees with the size of the row list.
		assertEquals(Integer.valueOf(2), data.getNumberOfRecordsConsidered());
		assertEquals(2, data.getReportData().size());
		assertEquals("Facility 101", data.getReportData().get(0).getLocation());
		assertEquals("Vendor B", data.getReportData().get(1).getVendorFacility());
	}

	@Test
	public void theCensusVendorStatusReportIdIsWrittenAndReadAsTheSchemaNamesIt() throws Exception {
		CensusWeeklyVendorReportStatusFilterType filter = new ObjectFactory().createCensusWeeklyVendorReportStatusFilterType();
		// The constant's Java name differs from its XML value, and the assertion below checks that
		// the marshalled text uses the schema's value.
		filter.setReportID(ReportIDType.CensusWeeklyVendorReportStatusFiter);
		JAXBContext jaxb = JAXBContext.newInstance(ObjectFactory.class);
		StringWriter xml = new StringWriter();
		// Builds the root element by hand, with namespace URI HTReportFilter and local name
		// filter, because only the enum text inside it matters here.
		jaxb.createMarshaller().marshal(new JAXBElement<CensusWeeklyVendorReportStatusFilterType>(new QName(
				"HTReportFilter", "filter"), CensusWeeklyVendorReportStatusFilterType.class, filter), xml);

		assertTrue(xml.toString(), xml.toString().contains("<reportID>CENSUS_WEEKLY_VENDOR_STATUS_REPORT</reportID>"));
		// Unmarshalling with a declared type reads the element whatever its name, so the hand-made
		// element needs no mapping.
		assertEquals(ReportIDType.CensusWeeklyVendorReportStatusFiter, jaxb.createUnmarshaller().unmarshal(
				new StreamSource(new StringReader(xml.toString())), CensusWeeklyVendorReportStatusFilterType.class)
				.getValue().getReportID());
	}

	@Test
	public void anUnknownReportGetsAnErrorSection() throws Exception {
		// A null filter with an unknown report ID still gets a parseable report back, and the
		// failure is carried in its error section.
		String answer = port.readAggregateData(null, "NO_SUCH_REPORT", "test", "r2");
		HTReportType report = ((JAXBElement<HTReportType>) JAXBContext.newInstance(ObjectFactory.class)
				.createUnmarshaller().unmarshal(new StringReader(answer))).getValue();
		assertEquals("UNKNOWN_REPORT", report.getErrorSection().getErrors().get(0).getErrorCode());
	}
}
