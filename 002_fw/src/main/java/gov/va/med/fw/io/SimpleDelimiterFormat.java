/*
 * Splits a line on every occurrence of a fixed delimiter, which may be longer than one character,
 * and joins fields back together with it. parseLine stores each line it receives, blank or not,
 * for getInputRawData.
 */
package gov.va.med.fw.io;

import gov.va.med.fw.io.parser.InputDataFormat;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.commons.lang.Validate;

import com.infomata.data.DataRow;

/**
 * Fields separated by a delimiter, with no quoting: a delimiter inside a value can not be written.
 * Every delimiter separates two fields, so "A^^B^" holds four fields: A, an empty one, B and an
 * empty one. A blank line holds no field.
 */
public class SimpleDelimiterFormat implements InputDataFormat, DataFormat, DelimitedFormat, Serializable {

	private static final long serialVersionUID = -1847705532170894120L;

	private String delimiter;

	private String inputRawData;

	/**
	 * @param delimiter the text between two fields
	 */
	public SimpleDelimiterFormat(String delimiter) {
		// An empty delimiter is refused because indexOf would find it at every position and the
		// parse loop would never end.
		Validate.notEmpty(delimiter, "delimiter must be specified.");
		this.delimiter = delimiter;
	}

	public String getDelimiter() {
		return delimiter;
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
		int end = line.indexOf(delimiter);
		while (end != -1) {
			row.add(line.substring(start, end));
			// Skipping the whole delimiter matters when it has several characters: with "||", the
			// line "x||y" gives "x" and "y".
			start = end + delimiter.length();
			end = line.indexOf(delimiter, start);
		}
		row.add(line.substring(start));
		return row;
	}

	/**
	 * Joins the fields with the delimiter; a null field is written empty.
	 */
	public String format(DataRow row) {
		StringBuilder line = new StringBuilder();
		for (Iterator i = row.iterator(); i.hasNext();) {
			Object field = i.next();
			if (field != null)
				line.append(field);
			// A delimiter is written only between fields, so [A, null, B] becomes "A^^B" and an
			// empty row becomes an empty line.
			if (i.hasNext())
				line.append(delimiter);
		}
		return line.toString();
	}
}
