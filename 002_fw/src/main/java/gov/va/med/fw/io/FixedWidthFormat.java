/*
 * Splits a line into consecutive column ranges given by the widths and, in the other direction,
 * pads values back into those columns. Every parseLine call records the line it was given in
 * inputRawData, even a blank or null one, so an instance carries the state of its last parse.
 */
package gov.va.med.fw.io;

import gov.va.med.fw.io.parser.InputDataFormat;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

import com.infomata.data.DataRow;

/**
 * Fields of fixed widths, one after the other. A width of 0 gives a field of no width: it reads as
 * an empty value and is written as it is.
 * <p>
 * Reading: field i is the text in the next widths[i] columns with its blanks removed; a line that
 * is too short gives empty values for the missing columns, and a blank line gives a row with no
 * field. Text past the last width is not read.
 * <p>
 * Writing: each value is padded with spaces on the right to its width. A longer value is written
 * whole (the field metadata's maxLength cuts values), and fields past the last width are written as
 * they are.
 */
public class FixedWidthFormat implements InputDataFormat, DataFormat, Serializable {

	private static final long serialVersionUID = 3329167724014528391L;

	private int[] widths;

	private String inputRawData;

	/**
	 * @param widths the width of each field, in field order
	 */
	public FixedWidthFormat(int[] widths) {
		Validate.notNull(widths, "widths must be specified.");
		for (int i = 0; i < widths.length; i++) {
			if (widths[i] < 0)
				throw new IllegalArgumentException("A field width can not be negative: " + widths[i]);
		}
		// The widths are cloned so that later changes to the caller's array cannot shift the
		// columns.
		this.widths = widths.clone();
	}

	public String getInputRawData() {
		return inputRawData;
	}

	public DataRow parseLine(String line) {
		inputRawData = line;
		DataRow row = new DataRow();
		if (line == null || line.trim().length() == 0)
			return row;

		int start = 0;
		for (int i = 0; i < widths.length; i++) {
			// Clamping to the line length lets a short line yield empty trailing fields: widths
			// {3,2} on "AB" give "AB" then "", and on "AB CDE" they give "AB" and "CD" and drop
			// "E".
			int end = Math.min(start + widths[i], line.length());
			row.add(start < end ? line.substring(start, end).trim() : "");
			// start advances by the full width even past the end of the line, so every later field
			// also comes out empty.
			start += widths[i];
		}
		return row;
	}

	public String format(DataRow row) {
		StringBuilder line = new StringBuilder();
		int i = 0;
		for (Iterator itr = row.iterator(); itr.hasNext(); i++) {
			Object field = itr.next();
			String value = (field == null ? "" : field.toString());
			if (i < widths.length && widths[i] > 0)
				line.append(StringUtils.rightPad(value, widths[i]));
			else
				line.append(value);
		}
		return line.toString();
	}
}
