/*
 * An ArrayList of post processed report records that also keeps the list of records as they were
 * retrieved.
 */
package gov.va.med.fw.report.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of report records that went through post processing. Its content is the processed
 * records; the records as they were retrieved are kept alongside.
 */
public class PostProcessedList extends ArrayList {

	private static final long serialVersionUID = -1837402591863702544L;

	/**
	 * the records as retrieved, before post processing
	 */
	private final List rawList;

	/**
	 * @param processed the post processed records (null is read as no records)
	 * @param raw the records as retrieved
	 */
	@SuppressWarnings("unchecked")
	public PostProcessedList(List processed, List raw) {
		// The processed records are copied into this list, a null giving an empty one; the raw
		// list is kept by reference, not copied.
		super((processed != null) ? processed : Collections.EMPTY_LIST);
		this.rawList = raw;
	}
}
