package gov.va.med.fw.persistent;

import java.util.List;

/**
 * Holds the batch of rows most recently read by a scrolling query and how many rows have been
 * read so far.
 */
public interface QueryIncrementTracker {

	/**
	 * @return the rows of the latest batch
	 */
	public List getIncrementalData();

	public void setIncrementalData(List incrementalData);

	/**
	 * @return the number of rows read so far, the latest batch included
	 */
	public int getCurrentRecord();

	public void setCurrentRecord(int currentRecord);
}
