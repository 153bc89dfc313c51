/*
 * Stand-in for the outside aggregate-reporting SOAP service (service {http://cds.domain.ext/}ARService, port
 * AggregateReportingServicePort). It answers isAlive with true and computes readAggregateData's report from the
 * survey records in stubs/ars-records.csv: the request filter (an htReportFilter document) selects the records
 * by survey, version (for the DMP report: DMP title and version), vendor, location and date range; the answer is
 * a report document, with an error section for a report id it does not know.
 */
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@WebServiceProvider(serviceName = "ARService", portName = "AggregateReportingServicePort", targetNamespace = "http://cds.domain.ext/", wsdlLocation = "stubs/ARService.wsdl")
@ServiceMode(Service.Mode.PAYLOAD)
public class ArsStandIn implements Provider<Source> {

	static final String OPERATIONS_NS = "http://ars.cds.domain.ext/";
	static final String REPORT_NS = "Report";
	static final String START_DATE = "startDate";
	static final String END_DATE = "endDate";
	static final String[] NATION = { "", "Nation", "All Areas" };

	static final int SURVEY_TYPE = 4;
	static final int DMP_TITLE = 7;

	/** One submitted survey: date, visn, facility, vendor, surveyType, surveyVersion, icn, dmpTitle, dmpVersion. */
	private final List<String[]> records = new ArrayList<String[]>();

	public ArsStandIn() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				ArsStandIn.class.getResourceAsStream("/stubs/ars-records.csv"), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					records.add(line.split(","));
				}
			}
		} finally {
			in.close();
		}
	}

	public static Endpoint publish(String url) throws Exception {
		return Endpoint.publish(url, new ArsStandIn());
	}

	public Source invoke(Source request) {
		try {
			Element operation = toDocument(request).getDocumentElement();
			Document answer = newDocument();
			Element response = answer.createElementNS(OPERATIONS_NS, "ns2:" + operation.getLocalName() + "Response");
			answer.appendChild(response);
			Element result = answer.createElement("return");
			response.appendChild(result);
			if ("isAlive".equals(operation.getLocalName())) {
				result.setTextContent("true");
			} else if ("readAggregateData".equals(operation.getLocalName())) {
				result.setTextContent(readAggregateData(text(operation, "reportRequest"), text(operation, "reportId"),
						text(operation, "requestId")));
			} else {
				throw new IllegalArgumentException("Unknown operation " + operation.getLocalName());
			}
			return new DOMSource(answer);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String readAggregateData(String reportRequest, String reportId, String requestId) throws Exception {
		Document report = newDocument();
		Element root = report.createElementNS(REPORT_NS, "ns1:report");
		report.appendChild(root);
		append(root, "requestID", requestId);
		Element request = append(root, "request", null);
		Element response = append(root, "response", null);
		Element filter = null;
		if (reportRequest != null && reportRequest.trim().length() > 0) {
			Element filters = parse(reportRequest).getDocumentElement();
			for (Node child = filters.getFirstChild(); child != null; child = child.getNextSibling()) {
				request.appendChild(report.importNode(child, true));
				if (child instanceof Element && reportId != null && reportId.equals(text((Element) child, "reportID"))) {
					filter = (Element) child;
				}
			}
		}
		if ("VR-12_STATISTICS".equals(reportId)) {
			locationReport(response, "VR12ReportData", reportId, select(filter), false);
		} else if ("PATIENT_SATISFACTION_STATISTICS".equals(reportId)) {
			locationReport(response, "PatientSatisfactionReportData", reportId, select(filter), false);
		} else if ("SURVEY_TRENDS".equals(reportId)) {
			locationReport(response, "SurveyTrendReportData", reportId, select(filter), false);
		} else if ("DISTRIBUTION_OF_SURVEYS".equals(reportId)) {
			locationReport(response, "DistributionReportData", reportId, select(filter), true);
		} else if ("NATIONAL_DISTRIBUTION_OF_SURVEYS".equals(reportId)) {
			nationalDistribution(response, reportId, select(filter));
		} else if ("DMP_UNIQUE_ICN_REPORT".equals(reportId)) {
			uniqueIcns(response, reportId, select(filter, DMP_TITLE));
		} else if ("DMP_TITLE_REPORT".equals(reportId)) {
			dmpTitles(response, reportId);
		} else {
			Element error = append(append(root, "errorSection", null), "errors", null);
			append(error, "errorId", "1");
			append(error, "exceptionMessage", "Unknown report id: " + reportId);
			append(error, "errorCode", "UNKNOWN_REPORT");
			append(error, "displayMessage", "The report " + reportId + " is not offered.");
		}
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(report), new StreamResult(out));
		return out.toString();
	}

	private List<String[]> select(Element filter) {
		return select(filter, SURVEY_TYPE);
	}

	/**
	 * The records the filter selects, its surveyType and surveyVersion matched against the columns from
	 * typeColumn on; a filter field left out selects all.
	 */
	private List<String[]> select(Element filter, int typeColumn) {
		List<String[]> selected = new ArrayList<String[]>();
		String surveyType = filter == null ? null : text(filter, "surveyType");
		String surveyVersion = filter == null ? null : text(filter, "surveyVersion");
		String vendor = filter == null ? null : text(filter, "vendor");
		String location = filter == null ? null : text(filter, "location");
		String start = filter == null ? null : text(filter, START_DATE);
		String end = filter == null ? null : text(filter, END_DATE);
		for (String[] record : records) {
			if ((isAll(surveyType) || "All Surveys".equals(surveyType) || surveyType.equals(record[typeColumn]))
					&& (isAll(surveyVersion) || surveyVersion.equals(record[typeColumn + 1]))
					&& (isAll(vendor) || vendor.equals(record[3]))
					&& (isAll(location) || location.equals(record[1]) || location.equals(record[2]))
					&& (isAll(start) || record[0].compareTo(start.substring(0, 10)) >= 0)
					&& (isAll(end) || record[0].compareTo(end.substring(0, 10)) <= 0)) {
				selected.add(record);
			}
		}
		return selected;
	}

	/**
	 * Counts the records by location: by VISN for the nation, by facility for one VISN or facility; with
	 * byVendor, by location and vendor.
	 */
	private void locationReport(Element response, String name, String reportId, List<String[]> selected,
			boolean byVendor) {
		Element data = reportHeader(response, name, reportId, selected.size());
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (String[] record : selected) {
			String key = location(record, selected) + (byVendor ? "," + record[3] : "");
			counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
		}
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			String[] key = count.getKey().split(",");
			Element row = append(data, "reportData", null);
			append(row, "recordCount", String.valueOf(count.getValue()));
			append(row, "location", key[0]);
			if (byVendor) {
				append(row, "vendorFacility", key[1]);
			}
		}
	}

	private void nationalDistribution(Element response, String reportId, List<String[]> selected) {
		Element data = reportHeader(response, "NationalDistributionReportData", reportId, selected.size());
		int vr12 = 0;
		Map<String, List<String[]>> byFacility = new TreeMap<String, List<String[]>>();
		for (String[] record : selected) {
			vr12 += "VR-12 ADL".equals(record[4]) ? 1 : 0;
			String key = record[1] + "," + record[2];
			if (!byFacility.containsKey(key)) {
				byFacility.put(key, new ArrayList<String[]>());
			}
			byFacility.get(key).add(record);
		}
		append(data, "numberOfVR12Records", String.valueOf(vr12));
		append(data, "numberOfPatientSatisfactionRecords", String.valueOf(selected.size() - vr12));
		for (Map.Entry<String, List<String[]>> facility : byFacility.entrySet()) {
			String last = "";
			for (String[] record : facility.getValue()) {
				last = record[0].compareTo(last) > 0 ? record[0] : last;
			}
			Element row = append(data, "reportData", null);
			append(row, "recordCount", String.valueOf(facility.getValue().size()));
			append(row, "location", facility.getKey().split(",")[0]);
			append(row, "vendorFacility", facility.getKey().split(",")[1]);
			append(row, "lastSurveyDate", last + "T00:00:00");
		}
	}

	/** Counts the distinct patients (ICN) by location. */
	private void uniqueIcns(Element response, String reportId, List<String[]> selected) {
		Element data = reportHeader(response, "DMPUniqueICNReportData", reportId, selected.size());
		Map<String, TreeSet<String>> icns = new TreeMap<String, TreeSet<String>>();
		for (String[] record : selected) {
			String location = location(record, selected);
			if (!icns.containsKey(location)) {
				icns.put(location, new TreeSet<String>());
			}
			icns.get(location).add(record[6]);
		}
		for (Map.Entry<String, TreeSet<String>> location : icns.entrySet()) {
			Element row = append(data, "reportData", null);
			append(row, "recordCount", String.valueOf(location.getValue().size()));
			append(row, "location", location.getKey());
		}
	}

	private void dmpTitles(Element response, String reportId) {
		Element data = append(response, "DMPTitleReportData", null);
		append(data, "reportID", reportId);
		Element titles = append(data, "dmpTitles", null);
		TreeSet<String> distinct = new TreeSet<String>();
		for (String[] record : records) {
			distinct.add(record[7] + "," + record[8]);
		}
		for (String title : distinct) {
			Element row = append(titles, "title", null);
			append(row, "title", title.split(",")[0]);
			append(row, "version", title.split(",")[1]);
		}
	}

	private Element reportHeader(Element response, String name, String reportId, int considered) {
		Element data = append(response, name, null);
		append(data, "reportID", reportId);
		append(data, "numberOfRecordsConsidered", String.valueOf(considered));
		return data;
	}

	/** The VISN of the record when the selection spans VISNs, else its facility. */
	private static String location(String[] record, List<String[]> selected) {
		for (String[] other : selected) {
			if (!other[1].equals(record[1])) {
				return record[1];
			}
		}
		return record[2];
	}

	private static boolean isAll(String value) {
		if (value == null) {
			return true;
		}
		for (String all : NATION) {
			if (all.equals(value.trim())) {
				return true;
			}
		}
		return false;
	}

	private static Element append(Element parent, String name, String text) {
		Element child = parent.getOwnerDocument().createElement(name);
		if (text != null) {
			child.setTextContent(text);
		}
		parent.appendChild(child);
		return child;
	}

	/** The text of the first descendant element with that local name, or null. */
	private static String text(Element parent, String localName) {
		NodeList found = parent.getElementsByTagNameNS("*", localName);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private static Document newDocument() throws Exception {
		return factory().newDocumentBuilder().newDocument();
	}

	private static Document parse(String xml) throws Exception {
		return factory().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static Document toDocument(Source source) throws Exception {
		DOMResult result = new DOMResult();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.transform(source, result);
		return (Document) result.getNode();
	}

	private static DocumentBuilderFactory factory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory;
	}
}
