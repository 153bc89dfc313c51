package gov.va.med.fw.persistent;

/**
 * Receives the rows of a scrolling query batch by batch.
 */
public interface ScrollableCallback {

	/**
	 * Asked before each row is taken.
	 * 
	 * @param tracker the progress so far
	 * @return false to stop reading rows
	 */
	public boolean continueScrolling(QueryIncrementTracker tracker);

	/**
	 * Called with each full batch and with the last, partial one.
	 * 
	 * @param tracker the batch just read and the number of rows read so far
	 */
	public void handleScrolledData(QueryIncrementTracker tracker);
}
