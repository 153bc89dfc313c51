/*
 * Execution context for processes that parse a data file, adding an optional batch listener and
 * the raw text of the current row to the data process context.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.io.parser.FileParserListener;

/**
 * Execution context of a process that reads a data file: adds the optional listener that takes
 * the parsed beans in batches and the raw text of the row being parsed.
 */
public class DataFileProcessExecutionContext extends DataProcessExecutionContext {

	private FileParserListener fileParserListener;
	private String currentRowRawData;

	/**
	 * The listener is optional and null until set, so callers check with this first.
	 */
	public boolean hasFileParserListener() {
		return fileParserListener != null;
	}

	public FileParserListener getFileParserListener() {
		return fileParserListener;
	}

	public void setFileParserListener(FileParserListener fileParserListener) {
		this.fileParserListener = fileParserListener;
	}

	/**
	 * Only a setter is declared for the raw row text here, so nothing in this class reads it back.
	 */
	public void setCurrentRowRawData(String currentRowRawData) {
		this.currentRowRawData = currentRowRawData;
	}
}
