/*
 * A serializable computed column for an excel report: header text, excel data format and a formula
 * repeated on every data row.
 */
package gov.va.med.fw.report.excelreport;

import java.io.Serializable;

/**
 * A computed column of an excel report: a header, an excel data format and a formula applied to
 * every data row, where "$V{ROW}" stands for the excel row number of that row,
 * e.g. "B$V{ROW}*100/C$V{ROW}".
 */
public class ExcelReportColumn implements Serializable {

	/**
	 * default serial version UID 
	 */
	private static final long serialVersionUID = 3519436874127650983L;

	/**
	 * the column header
	 */
	private String columnHeader;

	/**
	 * the excel data format of the column cells, e.g. "0.00"
	 */
	private String format;

	/**
	 * the formula of the column cells
	 */
	private String formulae;

	/**
	 * @return the column header
	 */
	public String getColumnHeader() {
		return columnHeader;
	}

	/**
	 * @return the excel data format, or null for the general format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @return the formula, or null for blank cells
	 */
	public String getFormulae() {
		// The formula is expanded once per data row by replacing $V{ROW}, so B$V{ROW}*100/C$V{ROW}
		// on excel row 5 gives B5*100/C5.
		return formulae;
	}
}
