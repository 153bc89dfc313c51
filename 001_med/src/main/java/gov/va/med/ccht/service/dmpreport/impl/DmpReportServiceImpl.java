/*
 * Drives a SOAP client for the aggregate-reporting service. Each public finder builds a typed
 * filter with the JAXB ObjectFactory. readAggregateData marshals that filter, calls the port and
 * unmarshals the reply, reporting service errors as exceptions. findDmpReports merges the location
 * rows it gets back into summed DmpReportEntry rows, and the six by-DMP finders differ only in the
 * three grouping flags they pass to it. hdrEndpoint must be set before any call, because every
 * request builds a new service client from it.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmpreport.DmpReportEntry;
import gov.va.med.ccht.service.dmpreport.DmpReportService;
import gov.va.med.cds.ars.ARService;
import gov.va.med.cds.ars.DMPTitleReportFilterType;
import gov.va.med.cds.ars.DMPTitleType;
import gov.va.med.cds.ars.DMPUniqueICNReportFilterType;
import gov.va.med.cds.ars.ErrorType;
import gov.va.med.cds.ars.GeographicalAreaType;
import gov.va.med.cds.ars.HTReportFilterType;
import gov.va.med.cds.ars.HTReportType;
import gov.va.med.cds.ars.HTResponseType;
import gov.va.med.cds.ars.LocationReportDataType;
import gov.va.med.cds.ars.ObjectFactory;
import gov.va.med.cds.ars.ReportIDType;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.WebServiceException;

/**
 * DMP reports from the aggregate-reporting service (HDR) at hdrEndpoint. Each DMP entry found is one
 * DMP_UNIQUE_ICN_REPORT request: its DMP title and version, facility or else VISN, vendor and date range
 * select the surveys, and the service counts the unique patients by location (the facilities of a VISN).
 * The rows are then grouped by DMP and by VISN, facility or vendor, their patients summed.
 */
public class DmpReportServiceImpl extends AbstractComponent implements DmpReportService {

	private static final long serialVersionUID = -6402245718093586921L;

	/**
	 * The namespace and local name identify the service in the WSDL, and are given to ARService
	 * together with the WSDL URL.
	 */
	private static final QName SERVICE_NAME = new QName("http://cds.domain.ext/", "ARService");

	/**
	 * Sent as the client identifier argument with every request.
	 */
	private static final String CLIENT_ID = "CCHT";

	/**
	 * Used only to create JAXB request objects and wrapper elements.
	 */
	private final ObjectFactory factory = new ObjectFactory();

	private String hdrEndpoint;

	public List<String> findAllStandardDmpNames() throws ServiceException {
		DMPTitleReportFilterType filter = factory.createDMPTitleReportFilterType();
		// The report ID is set both on the filter and, in readAggregateData, as a separate call
		// argument.
		filter.setReportID(ReportIDType.DMP_TITLE_REPORT);
		HTReportFilterType request = factory.createHTReportFilterType();
		request.setDMPTitleReportFilter(filter);
		List<String> names = new ArrayList<String>();
		// Names come back one per title in the service's order; duplicates are not removed.
		for (DMPTitleType title : readAggregateData(request, ReportIDType.DMP_TITLE_REPORT).getDMPTitleReportData()
				.getDmpTitles().getTitle()) {
			names.add(title.getTitle());
		}
		return names;
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmp(List<DmpReportEntry> dmpsFound) throws ServiceException {
		// Flags are (byVisn, byFacility, byVendor); all false groups by DMP name and version
		// alone.
		return findDmpReports(dmpsFound, false, false, false);
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmpAndFacility(List<DmpReportEntry> dmpsFound)
			throws ServiceException {
		// Facility grouping also keeps the VISN, so rows are split by VISN and by reported
		// location.
		return findDmpReports(dmpsFound, true, true, false);
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmpAndVisn(List<DmpReportEntry> dmpsFound)
			throws ServiceException {
		return findDmpReports(dmpsFound, true, false, false);
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmpAndVendor(List<DmpReportEntry> dmpsFound)
			throws ServiceException {
		return findDmpReports(dmpsFound, false, false, true);
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmpFacilityAndVendor(List<DmpReportEntry> dmpsFound)
			throws ServiceException {
		return findDmpReports(dmpsFound, true, true, true);
	}

	public ArrayList<DmpReportEntry> findDmpReportsByDmpVisnAndVendor(List<DmpReportEntry> dmpFound)
			throws ServiceException {
		return findDmpReports(dmpFound, true, false, true);
	}

	public String getHdrEndpoint() {
		return hdrEndpoint;
	}

	public void setHdrEndpoint(String endpoint) {
		this.hdrEndpoint = endpoint;
	}

	private ArrayList<DmpReportEntry> findDmpReports(List<DmpReportEntry> dmpsFound, boolean byVisn,
			boolean byFacility, boolean byVendor) throws ServiceException {
		// LinkedHashMap keeps keys in first-seen order, so the output follows the input entries
		// and, within each entry, the service's row order.
		Map<String, DmpReportEntry> rows = new LinkedHashMap<String, DmpReportEntry>();
		for (DmpReportEntry dmp : dmpsFound) {
			DMPUniqueICNReportFilterType filter = factory.createDMPUniqueICNReportFilterType();
			filter.setReportID(ReportIDType.DMP_UNIQUE_ICN_REPORT);
			filter.setSurveyType(dmp.getDmpName());
			filter.setSurveyVersion(dmp.getDmpVersion());
			filter.setVendor(dmp.getVendor());
			GeographicalAreaType area = factory.createGeographicalAreaType();
			// The facility is used as the location when present, otherwise the VISN; the service
			// then reports the facilities within that area.
			area.setLocation(dmp.getFacility() != null ? dmp.getFacility() : dmp.getVisn());
			filter.setGeographicalArea(area);
			// A null start or end date stays null through toXmlDate, which leaves that bound unset
			// on the filter.
			filter.setStartDate(toXmlDate(dmp.getStartDate()));
			filter.setEndDate(toXmlDate(dmp.getEndDate()));
			HTReportFilterType request = factory.createHTReportFilterType();
			request.setDMPUniqueICNReportFilter(filter);
			for (LocationReportDataType data : readAggregateData(request, ReportIDType.DMP_UNIQUE_ICN_REPORT)
					.getDMPUniqueICNReportData().getReportData()) {
				DmpReportEntry row = new DmpReportEntry();
				row.setDmpName(dmp.getDmpName());
				row.setDmpVersion(dmp.getDmpVersion());
				row.setStartDate(dmp.getStartDate());
				row.setEndDate(dmp.getEndDate());
				// Dimensions that are not grouped are set to null so they collapse in the key
				// below. The facility comes from the service's row location, not from the input
				// entry.
				row.setVisn(byVisn ? dmp.getVisn() : null);
				row.setFacility(byFacility ? data.getLocation() : null);
				row.setVendor(byVendor ? dmp.getVendor() : null);
				// The key joins the five fields with "|", and a null field appears as "null". Two
				// rows for DMP "CHF" version 1 in VISN 5 at different facilities, grouped by DMP
				// and VISN, both give "CHF|1|5|null|null" and are merged.
				String key = row.getDmpName() + "|" + row.getDmpVersion() + "|" + row.getVisn() + "|"
						+ row.getFacility() + "|" + row.getVendor();
				if (!rows.containsKey(key)) {
					rows.put(key, row);
				}
				// The first row for a key is kept, and each service row adds its record count to
				// it; with a starting count of zero, rows of 12 and 30 sum to 42.
				rows.get(key).setPatientCount(rows.get(key).getPatientCount() + data.getRecordCount());
			}
		}
		return new ArrayList<DmpReportEntry>(rows.values());
	}

	/**
	 * Sends the request filter, marshalled as htReportFilter, and reads the answer as a report; an error the
	 * service reports is thrown as a ServiceException.
	 */
	HTResponseType readAggregateData(HTReportFilterType request, ReportIDType reportId) throws ServiceException {
		try {
			// A JAXBContext is created on every call, covering the ObjectFactory's package.
			JAXBContext jaxb = JAXBContext.newInstance(ObjectFactory.class);
			StringWriter reportRequest = new StringWriter();
			// The filter is wrapped in the htReportFilter element so the marshaller has a root
			// element to write.
			jaxb.createMarshaller().marshal(factory.createHtReportFilter(request), reportRequest);
			// A new service client is built per call from hdrEndpoint plus "?WSDL", and each
			// request carries a fresh random UUID as its last argument.
			String answer = new ARService(new URL(hdrEndpoint + "?WSDL"), SERVICE_NAME)
					.getAggregateReportingServicePort().readAggregateData(reportRequest.toString(),
							reportId.value(), CLIENT_ID, UUID.randomUUID().toString());
			// Unmarshalling with the declared type HTReportType reads the reply whatever its root
			// element name.
			HTReportType report = jaxb.createUnmarshaller()
					.unmarshal(new StreamSource(new StringReader(answer)), HTReportType.class).getValue();
			if (report.getErrorSection() != null) {
				// Fatal errors are listed before ordinary ones, and only the first of the combined
				// list goes into the message. An error section with both lists empty lets the
				// response through.
				List<ErrorType> errors = new ArrayList<ErrorType>(report.getErrorSection().getFatalErrors());
				errors.addAll(report.getErrorSection().getErrors());
				if (!errors.isEmpty()) {
					throw new ServiceException("The aggregate-reporting service refused the report " + reportId.value()
							+ ": " + errors.get(0).getErrorCode() + " " + errors.get(0).getDisplayMessage());
				}
			}
			// Only the response part is returned; callers pick the data section that matches their
			// report ID.
			return report.getResponse();
		} catch (JAXBException e) {
			throw new ServiceException("Unable to read the report " + reportId.value(), e);
		} catch (MalformedURLException e) {
			// A bad endpoint fails here: a null hdrEndpoint gives "null?WSDL", which has no
			// protocol and throws MalformedURLException.
			throw new ServiceException("Unable to reach the aggregate-reporting service at " + hdrEndpoint, e);
		} catch (WebServiceException e) {
			// WebServiceException is unchecked, and catching it here turns client or transport
			// failures into a ServiceException naming the endpoint.
			throw new ServiceException("Unable to reach the aggregate-reporting service at " + hdrEndpoint, e);
		}
	}

	private static XMLGregorianCalendar toXmlDate(Date date) throws ServiceException {
		if (date == null) {
			return null;
		}
		// The date is read in the default time zone, and only year, month and day are kept, with
		// the time zone left undefined.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		try {
			// Calendar.MONTH counts from zero, so March is 2 there and becomes 3 in the XML date
			// after the +1.
			return DatatypeFactory.newInstance().newXMLGregorianCalendarDate(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
					DatatypeConstants.FIELD_UNDEFINED);
		} catch (DatatypeConfigurationException e) {
			throw new ServiceException(e);
		}
	}
}
