/*
 * Declares the two steps every exporter performs, in order. fill combines the template,
 * configuration and data into a report object of the exporter's own type, and export takes that
 * same object back and writes it out as bytes. AbstractReportService calls the two in sequence and
 * passes only the result of fill to export, so a subclass's two implementations must agree on that
 * object's type. The login manager is there for exporters that produce the report on another
 * thread.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.report.data.ReportData;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.AbstractComponent;

import java.io.ByteArrayOutputStream;

/**
 * Base class of the report exporters. An exporter first fills a report template with the report
 * data ({@link #fill}) and then writes the filled report to a byte stream ({@link #export}).
 * <p/>
 * The login manager is used by exporters that work asynchronously, to log in the thread
 * that produces the report.
 */
public abstract class AbstractReportExporter extends AbstractComponent {

	private static final long serialVersionUID = 4904512366183470529L;

	/**
	 * the login manager used by asynchronous exporters
	 */
	private LoginManager loginManager = null;

	/**
	 * @return the login manager
	 */
	public LoginManager getLoginManager() {
		return loginManager;
	}

	/**
	 * Fills the report template with the report data.
	 * 
	 * @param config the report configuration
	 * @param data the report data
	 * @param template the report template
	 * @return the filled report
	 * @throws ReportException if the report cannot be filled
	 */
	protected abstract Object fill(ReportConfiguration config, ReportData data, ReportTemplate template)
		throws ReportException;

	/**
	 * Exports a filled report to a byte stream.
	 * 
	 * @param report the filled report, as returned by {@link #fill}
	 * @return the exported report
	 * @throws ReportException if the report cannot be exported
	 */
	protected abstract ByteArrayOutputStream export(Object report) throws ReportException;
}
