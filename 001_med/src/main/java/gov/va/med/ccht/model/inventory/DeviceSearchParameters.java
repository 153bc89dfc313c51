/*
 * A serializable set of optional filters (vendor, facility, serial number and a date range) handed
 * to device searches and compliance reports. It does no validation of its own.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;
import java.util.Date;

/**
 * The criteria of the device searches and vendor compliance reports of the inventory. A criterion
 * left null does not narrow the search.
 */
public class DeviceSearchParameters implements Serializable {

	private static final long serialVersionUID = -8111007822329569480L;

	/**
	 * The vendor and facility ids are held as text rather than as numbers.
	 */
	private String vendorId;

	private String facilityId;

	private String serialNumber;

	/**
	 * The from and to dates can be set independently, and either one alone bounds the range on its
	 * own side only.
	 */
	private Date fromDate;

	private Date toDate;

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
