package gov.va.med.fw.persistent;

import java.util.List;

/**
 * Holds the batch of rows most recently read by a scrolling query and how many rows have been
 * read so far.
 */
public interface QueryIncrementTracker {

	/**
	 * @param incrementalData the rows of the latest batch
	 */
	public void setIncrementalData(List incrementalData);

	/**
	 * @param currentRecord the number of rows read so far, the latest batch included
	 */
	public void setCurrentRecord(int currentRecord);
}
