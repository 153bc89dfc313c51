/*
 * Serializes report parameters and report schedules to XML with one XStream instance configured in
 * the constructor, and restores them from that XML. The public methods read or write the text
 * fields of a ScheduledReport or ReportSetup in place. The private toText and fromText do the
 * XStream work and turn an XStreamException into a ServiceException.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.report.ReportParameters;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * Converts the report parameters and the report schedule to XML and back, field by field. A side
 * whose object (or text) is missing is left as it is.
 */
public class ReportParameterConversionServiceImpl extends AbstractComponent implements ReportParameterConversionService {

	private static final long serialVersionUID = -6189540542016375734L;

	/**
	 * Shared by all calls. Text written under these aliases and this converter can only be read
	 * back while they stay registered.
	 */
	private final transient XStream xstream = new XStream();

	public ReportParameterConversionServiceImpl() {
		xstream.alias("reportParameters", ReportParameters.class);
		xstream.alias("reportSchedule", ReportSchedule.class);
		// Lets fromXML create types under gov.va.med and its subpackages, so the parameter and
		// schedule classes must live there.
		xstream.allowTypesByWildcard(new String[] { "gov.va.med.**" });
		// a time zone is written as its ID
		xstream.aliasType("timeZone", TimeZone.class);
		// On reading, an ID the JDK does not know yields GMT, because TimeZone.getTimeZone behaves
		// that way. A known ID such as "America/New_York" comes back as the same zone.
		xstream.registerConverter(new AbstractSingleValueConverter() {
			public boolean canConvert(Class type) {
				return type != null && TimeZone.class.isAssignableFrom(type);
			}

			public String toString(Object timeZone) {
				return ((TimeZone) timeZone).getID();
			}

			public Object fromString(String id) {
				return TimeZone.getTimeZone(id);
			}
		});
	}

	public void convertToText(ScheduledReport scheduledReport) throws ServiceException {
		// Only the schedule text is written for a scheduled report. A null report fails with
		// NullPointerException here, whereas convertFromText returns quietly.
		if (scheduledReport.getReportSchedule() != null) {
			scheduledReport.setReportScheduleText(toText(scheduledReport.getReportSchedule()));
		}
	}

	public void convertFromText(ScheduledReport scheduledReport) throws ServiceException {
		if (scheduledReport != null && StringUtils.isNotBlank(scheduledReport.getReportScheduleText())) {
			scheduledReport.setReportSchedule((ReportSchedule) fromText(scheduledReport.getReportScheduleText()));
		}
	}

	public void convertToText(ReportSetup reportSetup) throws ServiceException {
		if (reportSetup.getReportParameters() != null) {
			reportSetup.setReportParametersText(toText(reportSetup.getReportParameters()));
		}
		if (reportSetup.getReportSchedule() != null) {
			reportSetup.setReportScheduleText(toText(reportSetup.getReportSchedule()));
		}
	}

	public void convertFromText(ReportSetup reportSetup) throws ServiceException {
		if (reportSetup == null) {
			return;
		}
		// Blank text (null, empty or whitespace) leaves the current object in place rather than
		// clearing it. If the XML decodes to another class, the cast throws ClassCastException,
		// which is not wrapped.
		if (StringUtils.isNotBlank(reportSetup.getReportParametersText())) {
			reportSetup.setReportParameters((ReportParameters) fromText(reportSetup.getReportParametersText()));
		}
		if (StringUtils.isNotBlank(reportSetup.getReportScheduleText())) {
			reportSetup.setReportSchedule((ReportSchedule) fromText(reportSetup.getReportScheduleText()));
		}
	}

	private String toText(Object object) throws ServiceException {
		try {
			return xstream.toXML(object);
		} catch (XStreamException e) {
			throw new ServiceException("Unable to convert " + object.getClass().getName() + " to text", e);
		}
	}

	private Object fromText(String text) throws ServiceException {
		try {
			return xstream.fromXML(text);
		} catch (XStreamException e) {
			throw new ServiceException("Unable to convert the text to report parameters or a schedule: " + text, e);
		}
	}
}
