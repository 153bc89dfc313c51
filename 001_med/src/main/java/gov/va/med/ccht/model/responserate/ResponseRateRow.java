/*
 * A plain serializable holder that the response rate grid fills one row at a time. Every counter
 * is set from outside, and the only value the row works out itself is total, from the four
 * category counts, when setTotal is called.
 */
package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * One line of the response rate grid: a vendor (or the totals) with its patient counts per
 * response category, their total, the number of patients without a response for more than 30
 * days and the greatest number of days without a response. Counts start at 0.
 */
public class ResponseRateRow implements Serializable {

	private static final long serialVersionUID = -1901906854402311480L;

	/**
	 * Starts as an empty string rather than null, so a row whose vendor was never set still prints
	 * and concatenates without a null check.
	 */
	private String vendorName = "";
	private int numResponders;
	private int partialResponders;
	private int nonResponders;
	private int unknown;
	/**
	 * There is no plain setter, so only setTotal writes this field; it stays 0 until then and is
	 * not updated if a count changes later.
	 */
	private int total;
	private int thirtyDaysNonResponse;
	private int greatestDaysNonResponse;

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public int getNumResponders() {
		return numResponders;
	}

	public void setNumResponders(int numResponders) {
		this.numResponders = numResponders;
	}

	public int getPartialResponders() {
		return partialResponders;
	}

	public void setPartialResponders(int partialResponders) {
		this.partialResponders = partialResponders;
	}

	public int getNonResponders() {
		return nonResponders;
	}

	public void setNonResponders(int nonResponders) {
		this.nonResponders = nonResponders;
	}

	public int getUnknown() {
		return unknown;
	}

	public void setUnknown(int unknown) {
		this.unknown = unknown;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Sets the total to the sum of the four category counts, so call it after setting them. The
	 * over-30-days count is not part of the total (those patients are already counted).
	 */
	public void setTotal() {
		// For example, 5 responders, 2 partial, 3 non-responders and 0 unknown give a total of 10.
		this.total = numResponders + partialResponders + nonResponders + unknown;
	}

	public int getThirtyDaysNonResponse() {
		return thirtyDaysNonResponse;
	}

	public void setThirtyDaysNonResponse(int thirtyDaysNonResponse) {
		this.thirtyDaysNonResponse = thirtyDaysNonResponse;
	}

	public int getGreatestDaysNonResponse() {
		return greatestDaysNonResponse;
	}

	public void setGreatestDaysNonResponse(int greatestDaysNonResponse) {
		this.greatestDaysNonResponse = greatestDaysNonResponse;
	}
}
