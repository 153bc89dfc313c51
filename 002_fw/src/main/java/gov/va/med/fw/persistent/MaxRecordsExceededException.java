/*
 * Checked failure for a search over its limit, whose message carries both counts.
 */
package gov.va.med.fw.persistent;

/**
 * Thrown when a search matches more records than it may return.
 */
public class MaxRecordsExceededException extends DAOException {

	private static final long serialVersionUID = -8094427236350617729L;

	/**
	 * @param totalResults the number of matching records
	 * @param maxAllowed the most records the search may return
	 * @param message the reason, to which both numbers are added
	 */
	public MaxRecordsExceededException(int totalResults, int maxAllowed, String message) {
		// Example: the message "Too many" with 250 found and 100 allowed gives "Too many [250
		// records found, at most 100 allowed]", and a null message prints as "null".
		super(message + " [" + totalResults + " records found, at most " + maxAllowed + " allowed]");
	}
}
