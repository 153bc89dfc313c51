/*
 * Keyed QIR entity that links a vendor, a summary and a response due date. It has setters only, so
 * values are written here and read back through the mapping.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A quality improvement report (QIR) raised about a vendor. Its columns are read and written by
 * the mapping (field access) and searched through native SQL (QIRDAO).
 */
public class QIR extends AbstractKeyedEntity<QIR> {

	private static final long serialVersionUID = 3698693419623110559L;

	/**
	 * A reference to the vendor entity itself rather than to its id.
	 */
	private Vendor vendor;

	private String summary;

	/** the date by which the vendor is to respond */
	private Date vendorResponseDueDate;

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setVendorResponseDueDate(Date vendorResponseDueDate) {
		this.vendorResponseDueDate = vendorResponseDueDate;
	}
}
