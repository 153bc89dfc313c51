/*
 * Loads report layouts as JRXML classpath resources named after the report, compiles each on first
 * request and caches the JasperReport per instance by report name. The constructor prepends the
 * JasperReports jar to the global compiler class path before any compilation. getExcelTemplate
 * always returns null here.
 */
package gov.va.med.fw.report.jasperreport;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.ReportTemplate;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRProperties;

import org.apache.commons.io.IOUtils;

/**
 * The JRXML templates of the reports, read from the classpath as
 * <code>reports/&lt;report name&gt;.jrxml</code> and compiled once. The reports have no
 * excel layout of their own.
 */
public class JasperReportTemplate implements ReportTemplate {

	private static final String LOCATION = "reports/";
	private final Map<String, JasperReport> compiled = new HashMap<String, JasperReport>();

	/**
	 * The expressions of a template are compiled by javac against the JasperReports jar, which is
	 * not on java.class.path (the default compiler class path) when a web container loads it, so
	 * its location is put first on the compiler class path.
	 */
	public JasperReportTemplate() throws URISyntaxException {
		// For a jar at /lib/jasperreports.jar and an existing class path a.jar, the value on Unix
		// becomes /lib/jasperreports.jar:a.jar; JRProperties is static, so this holds for every
		// compilation in the JVM.
		String jar = new File(JasperReport.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String classPath = JRProperties.getProperty(JRProperties.COMPILER_CLASSPATH);
		JRProperties.setProperty(JRProperties.COMPILER_CLASSPATH, (classPath == null) ? jar : jar + File.pathSeparator + classPath);
	}

	/**
	 * Synchronized so concurrent requests neither change the HashMap at once nor compile one
	 * template twice.
	 */
	public synchronized Object getCompiledTemplate(ReportConfiguration config) throws ReportException {
		JasperReport report = compiled.get(config.getReportName());
		if (report == null) {
			String name = LOCATION + config.getReportName() + ".jrxml";
			InputStream in = getClass().getClassLoader().getResourceAsStream(name);
			if (in == null) {
				throw new ReportException("No report template " + name);
			}
			try {
				report = JasperCompileManager.compileReport(in);
			} catch (JRException e) {
				throw new ReportException("Unable to compile the report template " + name, e);
			} finally {
				IOUtils.closeQuietly(in);
			}
			// Only a successfully compiled template is cached; a failure throws before this line,
			// so the next call tries again.
			compiled.put(config.getReportName(), report);
		}
		return report;
	}

	public Object getExcelTemplate(ReportConfiguration config) {
		return null;
	}
}
