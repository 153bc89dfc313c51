/*
 * Mutable tracker that stores the latest batch and the running row count, and adds getters so the
 * values that were set can be read back.
 */
package gov.va.med.fw.persistent;

import java.util.List;

/**
 * The plain holder of a scrolling query's progress.
 */
public class QueryResults implements QueryIncrementTracker {

	private List incrementalData;
	/**
	 * Zero until the first setCurrentRecord call.
	 */
	private int currentRecord;

	public List getIncrementalData() {
		return incrementalData;
	}

	public void setIncrementalData(List incrementalData) {
		this.incrementalData = incrementalData;
	}

	public int getCurrentRecord() {
		return currentRecord;
	}

	public void setCurrentRecord(int currentRecord) {
		this.currentRecord = currentRecord;
	}
}
