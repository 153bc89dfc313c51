package gov.va.med.fw.io;

import com.infomata.data.DataRow;

/**
 * The layout in which a flat-file writer writes its rows.
 */
public interface DataFormat extends com.infomata.data.DataFormat {

	/**
	 * @param row the fields of one line
	 * @return the line, without a line separator
	 */
	String format(DataRow row);
}
