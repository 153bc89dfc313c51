/*
 * Two optional text filters, a vendor id and a part of a summary, that QIRDAO.searchQIR reads to
 * narrow a QIR search.
 */
package gov.va.med.ccht.model.qir;

import java.io.Serializable;

/**
 * The criteria of a QIR search (QIRDAO.searchQIR). A criterion left null does not narrow the
 * search.
 */
public class QIRSearchParameters implements Serializable {

	private static final long serialVersionUID = -3839800975720634130L;

	/**
	 * Held as a string, so the vendor's key is passed as text.
	 */
	private String vendorId;

	/** a part of the summary */
	private String summary;

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
