/*
 * Holds one vendor's census acknowledgement status for one report week as a value object. Equality
 * and hashing use all four fields, so rows compare by content and repeated rows collapse in
 * hash-based collections. toString prints the vendor and acknowledgement type before the dates.
 */
package gov.va.med.ccht.model.car;

import java.io.Serializable;
import java.util.Date;

/**
 * The census report status of one vendor for a report week: the acknowledgement type ("AA"
 * accepted, "AR" rejected or not reported, "IP" in progress) and the week's start and end dates.
 */
public class VendorCensusReportStatus implements Serializable {

	private static final long serialVersionUID = -2926873254108953932L;

	private String vendorName = null;
	private Date startDate = null;
	private Date endDate = null;
	private String ackType = null;

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAckType() {
		return ackType;
	}

	public void setAckType(String ackType) {
		this.ackType = ackType;
	}

	@Override
	public int hashCode() {
		// Combines the four fields with multiplier 31, using 0 for a null field. With every field
		// null the result is 31, then 961, then 29791, and finally 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ackType == null) ? 0 : ackType.hashCode());
		result = prime * result + ((endDate == null) ? 0 : endDate.hashCode());
		result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
		result = prime * result + ((vendorName == null) ? 0 : vendorName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Rows compare by the same four fields that hashCode uses, so equal rows always have equal
		// hash codes.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match, so an instance of a subclass is never equal to a plain row.
		if (getClass() != obj.getClass())
			return false;
		VendorCensusReportStatus other = (VendorCensusReportStatus) obj;
		if (ackType == null) {
			if (other.ackType != null)
				return false;
		} else if (!ackType.equals(other.ackType))
			return false;
		// Date.equals compares millisecond values, so week dates that differ only in time of day
		// make the rows unequal.
		if (endDate == null) {
			if (other.endDate != null)
				return false;
		} else if (!endDate.equals(other.endDate))
			return false;
		if (startDate == null) {
			if (other.startDate != null)
				return false;
		} else if (!startDate.equals(other.startDate))
			return false;
		if (vendorName == null) {
			if (other.vendorName != null)
				return false;
		} else if (!vendorName.equals(other.vendorName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The string is meant for logs and debugging, and no code here parses it.
		return "VendorCensusReportStatus [vendorName=" + vendorName + ", ackType=" + ackType
				+ ", startDate=" + startDate + ", endDate=" + endDate + "]";
	}

}
