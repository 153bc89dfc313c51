package gov.va.med.fw.report.jasperreport;

import gov.va.med.fw.report.AbstractReportExporter;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.ReportTemplate;
import gov.va.med.fw.report.data.ReportData;
import gov.va.med.fw.report.excelreport.ExcelReport;
import gov.va.med.fw.report.jasperreport.data.JasperReportData;

import java.io.ByteArrayOutputStream;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.commons.lang.Validate;

/**
 * An abstract implementation of the <code>AbstractReportExporter</code> 
 * to export a jasper report to a {@link java.io.ByteArrayOutputStream}
 * 
 * This class shall only hold methods associated with the jasper report like below   
 * 1) actual export 
 * 2) the setter and getter used for jasper report only
 * 3) jasper specific config validation at {@link #afterPropertiesSet()}
 */
public abstract class AbstractJasperReportExporter extends AbstractReportExporter {

	/**
	 * default serial version UID 
	 */
	private static final long serialVersionUID = -856131465569866311L;
	
	/**
	 * Set if this exporter works asynchronously based on the pre configuration
	 */
	private boolean asynchronous = false;	
	
	/**
	 * default constructor
	 */
	protected AbstractJasperReportExporter() {
		super();		
	}
	
	/**
	 * @return the asynchronous
	 */
	public boolean isAsynchronous() {
		return asynchronous;
	}

	/**
	 * @param asynchronous the asynchronous to set
	 */
	public void setAsynchronous(boolean asynchronous) {
		this.asynchronous = asynchronous;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterPropertiesSet() throws Exception {

		super.afterPropertiesSet();

		// A login manager is required only when this exporter is configured as asynchronous.
		if(asynchronous)
			Validate.notNull(this.getLoginManager(), "A login manager is missing");
	}
	
	/**
	 * Fills the template configured in the report configuration object upon request
	 * to this exporter 
	 * 
	 * @param config the report configuration
	 * @param data the report data to apply
	 * @param template the report template
	 * @return the filled jasper print
	 * @throws ReportException
	 */
    @Override
    protected Object fill(ReportConfiguration config, ReportData data, ReportTemplate template) throws ReportException {
    	// This check runs outside the try, so a null template raises IllegalArgumentException
    	// instead of a ReportException.
    	Validate.notNull(template,  "A report template must not be NULL ");
    	JasperPrint report = null;
    	try {
			// The resource mapping is passed to Jasper as the report parameter map;
			// ReportExceptions from the two lookups are caught below and wrapped again.
			report = JasperFillManager.fillReport(
							getJasperReport(config, template), config.getResourceMapping(), getJasperDataSource(data));

    	}catch (Exception e) {
			logger.error("Failed to populate a report ", e); 
    		throw new ReportException("Failed to populate a report ", e);
    	}
    	return report;
    }

    /**
     * Exports the report to a <code>ByteArrayOutputStream</code>
     * 
     * @param report the jasper report 
     * @return byteStream the output stream for the report
     * @throws ReportException the report exception
     */
    @Override
    protected ByteArrayOutputStream export(Object report) throws ReportException {
    	// A null report also fails the instanceof test and is rejected here.
    	if(!(report instanceof JasperPrint))
    		throw new ReportException("Invalid report type to export: " + report);
    	return exportJasperReport((JasperPrint)report);
    }
    
    /**
     * Gets the excel report out of the report template
     */
    protected ExcelReport getExcelReport(ReportConfiguration config, ReportTemplate template) throws ReportException 
    {
    	// A template object that is not an ExcelReport throws ClassCastException; a null template
    	// object is returned as null.
    	return (ExcelReport)template.getExcelTemplate(config);
    }
  
    /**
     * Gets the jasper report out of the report template
     * 
     * @param config the report configuration 
     * @param  template the report template interface 
     * @return jasperReport the jasper report object
     * @throws ReportException 
     */
    protected JasperReport getJasperReport(ReportConfiguration config, ReportTemplate template) throws ReportException  
    {    
    	Object tpl =  template.getCompiledTemplate(config); 
    	// A compiled template of any other type is treated like a missing one and rejected.
    	JasperReport jasperReport = (tpl instanceof JasperReport) ? (JasperReport)tpl : null;
    	if(jasperReport == null)
    		 throw new ReportException("Invalid type or missing report template: " + jasperReport);
    	
    	return jasperReport;
    }
    
    /**
     * Gets the jasper data source out of the report data 
     * 
     * @param data the report data
     * @return JRDataSource the jasper report data source
     * @throws ReportException
     */
    protected JRDataSource getJasperDataSource(ReportData data) throws ReportException {
    	// Data that is not JasperReportData, or whose data source is null, is rejected with a
    	// ReportException.
    	JasperReportData reportData =  (data instanceof JasperReportData) ? (JasperReportData)data:  null;
    	JRDataSource jasperData = (reportData != null) ? reportData.getJasperDataSource() : null;
     	if(jasperData == null)
    		 throw new ReportException("Invalid type of report data " + jasperData);		
     	return jasperData;
    }
    
    /*
     * Subclasses must implement this exporting method
     */
    protected abstract ByteArrayOutputStream exportJasperReport(JasperPrint report) throws ReportException;
 }
