package gov.va.med.fw.io.parser;

import com.infomata.data.DataFormat;
import com.infomata.data.DataRow;

/**
 * The layout of the lines a flat-file parser reads. It remembers the text of the last line it
 * parsed, so that the parser can log it and join continuation lines.
 */
public interface InputDataFormat extends DataFormat {

	/**
	 * @return the text of the last line given to {@link #parseLine(String)}
	 */
	String getInputRawData();

	/**
	 * @param line the text of one line (or of several joined lines)
	 * @return the fields of the line; an empty row for a blank line
	 */
	DataRow parseLine(String line);
}
