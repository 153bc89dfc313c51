package gov.va.med.fw.io.parser;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;

import java.util.List;

/**
 * Takes the beans of a file parser in batches while the file is read, instead of one list at the
 * end, and may stop the parse.
 */
public interface FileParserListener {

	/**
	 * @return true to stop parsing before the next row
	 */
	boolean isInterrupted(DataFileProcessExecutionContext context);

	/**
	 * Called after a bean has been made from the current row.
	 * 
	 * @param nextRowRawData the text of the row read ahead of the current one
	 */
	void beanCreationSuccess(DataFileProcessExecutionContext context, String nextRowRawData);

	/**
	 * Called when no bean could be made from the current row.
	 * 
	 * @param nextRowRawData the text of the row read ahead of the current one
	 * @param e the failure
	 * @return false to discard the beans gathered for the pending batch
	 */
	boolean beanCreationFailure(DataFileProcessExecutionContext context, String nextRowRawData, Exception e);

	/**
	 * @param nextRowRawData the text of the row read ahead of the current one
	 * @param pendingData the beans gathered since the last batch
	 * @return true to have the pending beans processed now
	 */
	boolean acceptData(DataFileProcessExecutionContext context, String nextRowRawData, List pendingData);

	/**
	 * Processes a batch of beans. The parser empties the list afterwards.
	 */
	void processData(DataFileProcessExecutionContext context, List data);
}
