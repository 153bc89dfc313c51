package gov.va.med.fw.report.excelreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * the domain model representing an excel report
 * the simple java object representing an excel report
 */
public class ExcelReport implements Serializable {
	
	/**
	 * default serial version UID 
	 */
	private static final long serialVersionUID = -7036323661570297421L;
	
	/**
	 * a list of columns
	 */
	private List<ExcelReportColumn> columns;	
	
	 /**
     * The Excel template file name
     */
    private java.lang.String excelTemplateFileName; 
    
    /**
     * THe report title.
     */
    private java.lang.String reportTitle; 
    
    /**
     * The boolean to determine whether to filter summary rows or not.
     */
    private Boolean filterSummaryRows = true;
    
    /**
     * The summary row cell contents map.
     */
    private Map<String, ExcelReportCell> summaryRowCells;
    
    /**
     * The foot notes for the report.
     */
    private List<String> footNotes;
    
    /**
     * Default constructor
     */
    public ExcelReport() {
    }
    
    /**
     * @return the columns
     */
    public List<ExcelReportColumn> getColumns() {
    	// With no columns set, a new empty list is returned on each call and not stored, so adding
    	// to it changes nothing; once set, the stored list itself is returned.
    	if(this.columns == null)
    		return new ArrayList<ExcelReportColumn>();
		return columns;
	}

	/**
	 * @param columns the columns to set
	 */
	public void setColumns(List<ExcelReportColumn> columns) {
		this.columns = columns;
	}
	
	/**
     * Returns the Excel template file name 
     * 
     * @return this.excelTemplateFileName 
     */
    public java.lang.String getExcelTemplateFileName() {
        return this.excelTemplateFileName;
    }
    
    /**
     * Sets the Excel template file name 
     * 
     * @param excelTemplateFileName 
     */
    public void setExcelTemplateFileName(
        java.lang.String excelTemplateFileName) {
        this.excelTemplateFileName = excelTemplateFileName;
    }
    
    /**
     * Returns the report title. 
     * 
     * @return the report title 
     */
    public java.lang.String getReportTitle() {
    	// A null title is read as an empty string so callers need no null check.
    	return this.reportTitle == null ? "" : this.reportTitle;
    }
    
    /**
     * Sets the report title 
     * 
     * @param reportTitle 
     */
    public void setReportTitle(java.lang.String reportTitle) {
        this.reportTitle = reportTitle;
    }
    
    /**
     * Returns the Boolean value that determines 
     * whether to filter summary rows or not. 
     * 
     * @return the Boolean
     */
    public Boolean getFilterSummaryRows() {
    	// Defaults to true but can return null if null was passed to the setter.
    	return this.filterSummaryRows;
    }
    
    /**
     * Sets the Boolean value that determines 
     * whether to filter summary rows or not. 
     * 
     * @param filterSummaryRows
     */
    public void setFilterSummaryRows(Boolean filterSummaryRows) {
    	this.filterSummaryRows = filterSummaryRows;
    }
    
    /**
     * Returns the summary row cell contents map
     * 
     * @return this.summaryRowCells
     */
    public Map<String, ExcelReportCell> getSummaryRowCells() {
    	// Unlike columns and foot notes, this returns null when nothing has been set.
    	return this.summaryRowCells;
    }
    
    /**
     * Sets the summary row cell contents map
     * 
     * @param summaryRowCells
     */
    public void setSummaryRowCells(Map<String, ExcelReportCell> summaryRowCells) {
    	this.summaryRowCells = summaryRowCells;
    }
    
    /**
     * Returns the foot notes for the report. 
     * 
     * @return this.footNotes
     */
    public List<String> getFootNotes() {
    	// With no foot notes set, a new empty list is returned on each call and not stored; once
    	// set, the stored list itself is returned.
    	if(this.footNotes == null)
    		return new ArrayList<String>();
    	return this.footNotes;
    }
    
    /**
     * Sets the foot notes for the report. 
     * 
     * @param footNotes
     */
    public void setFootNotes(List<String> footNotes) {
    	this.footNotes = footNotes;
    }
}
