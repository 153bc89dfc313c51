/*
 * Holds one transaction timestamp per thread through a ThreadLocal owned by each instance, so
 * separate instances never see each other's values.
 */
package gov.va.med.fw.cache;

import java.sql.Timestamp;

/**
 * Keeps the timestamp of the transaction running on the current thread. Each thread sees only
 * its own timestamp.
 */
public class TransactionTimestampCacheManager {

	/**
	 * Each manager instance has its own ThreadLocal, so a timestamp is visible only through the
	 * instance that stored it.
	 */
	private final ThreadLocal<Timestamp> timestamp = new ThreadLocal<Timestamp>();

	/**
	 * @return true if a timestamp is stored for the current thread
	 */
	public boolean hasTimestamp() {
		return timestamp.get() != null;
	}

	/**
	 * @return the current thread's timestamp, or null when none is stored
	 */
	public Timestamp getTransactionTimestamp() {
		return timestamp.get();
	}

	/**
	 * Stores the timestamp for the current thread, replacing any stored before.
	 */
	public void storeTransactionTimestamp(Timestamp ts) {
		timestamp.set(ts);
	}

	/**
	 * Removes the current thread's timestamp.
	 * 
	 * @return the removed timestamp, or null when none was stored
	 */
	public Timestamp removeTimestamp() {
		Timestamp ts = timestamp.get();
		// remove() drops the thread's entry entirely, so a pooled thread does not carry the
		// timestamp into its next task.
		timestamp.remove();
		return ts;
	}
}
