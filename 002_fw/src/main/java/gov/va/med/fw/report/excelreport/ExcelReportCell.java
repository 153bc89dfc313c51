/*
 * A serializable summary row cell holding a text, a number or a formula, of which the writer uses
 * the first one set.
 */
package gov.va.med.fw.report.excelreport;

import java.io.Serializable;

/**
 * A cell of the summary row of an excel report. It holds a text, a number or a formula; the
 * first one set, in that order, is written. A formula may use "$V{COL}" (the column letter),
 * "$V{ROW}" (the summary row number) and "$V{PREV_ROW}" (the row above),
 * e.g. "SUM($V{COL}2:$V{COL}$V{PREV_ROW})".
 */
public class ExcelReportCell implements Serializable {

	/**
	 * default serial version UID 
	 */
	private static final long serialVersionUID = -5462781064953238107L;

	/**
	 * the text value
	 */
	private String stringValue;

	/**
	 * the numeric value
	 */
	private Double numericValue;

	/**
	 * the formula
	 */
	private String formulae;

	/**
	 * @return the text value
	 */
	public String getStringValue() {
		return stringValue;
	}

	/**
	 * @return the numeric value
	 */
	public Double getNumericValue() {
		return numericValue;
	}

	/**
	 * @return the formula
	 */
	public String getFormulae() {
		// For example, the formula SUM($V{COL}2:$V{COL}$V{PREV_ROW}) in column D with summary row
		// 11 expands to SUM(D2:D10), since the row above is 10.
		return formulae;
	}
}
