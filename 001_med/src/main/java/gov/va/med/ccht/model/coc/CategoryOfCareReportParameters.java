/*
 * Holds the inputs for a category-of-care report: a start date, a week-ending date and a vendor
 * given as a TermType. Besides its plain accessors, it can return the start date as a two-digit
 * month, two-digit day and four-digit year joined by slashes. equals and hashCode cover all three
 * fields, so two parameter sets with the same values compare equal.
 */
package gov.va.med.ccht.model.coc;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CategoryOfCareReportParameters implements Serializable{
	private static final long serialVersionUID = -4558459399794705023L;
	private Date reportStartDate = null;
	private Date weekEndingDate = null;
	/**
	 * vendor has no initializer, so, like the two dates, it is null until it is set.
	 */
	private TermType vendor;
	/**
	 * @return the reportStartDate formatted as MM/dd/yyyy
	 */
	public String getReportStartDateAsString() {
		// A new SimpleDateFormat is built on each call because that class keeps mutable state and
		// must not be shared across threads. It uses the JVM's default time zone and locale.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		// reportStartDate must be set before this is called, because format needs a Date to work
		// on.
		return format.format(reportStartDate);
	}
	/**
	 * @return the reportStartDate
	 */
	public Date getReportStartDate() {
		return reportStartDate;
	}
	/**
	 * @param reportStartDate the reportStartDate to set
	 */
	public void setReportStartDate(Date reportStartDate) {
		this.reportStartDate = reportStartDate;
	}
	/**
	 * @return the weekEndingDate
	 */
	public Date getWeekEndingDate() {
		return weekEndingDate;
	}
	/**
	 * @param weekEndingDate the weekEndingDate to set
	 */
	public void setWeekEndingDate(Date weekEndingDate) {
		this.weekEndingDate = weekEndingDate;
	}
	/**
	 * @return the vendor
	 */
	public TermType getVendor() {
		return vendor;
	}
	/**
	 * @param vendor the vendor to set
	 */
	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Date equality and Date hashing both use the exact millisecond instant. Two dates on the
		// same day but at different times therefore make the parameter sets unequal.
		result = prime
				* result
				+ ((reportStartDate == null) ? 0 : reportStartDate.hashCode());
		result = prime * result + ((vendor == null) ? 0 : vendor.hashCode());
		result = prime
				* result
				+ ((weekEndingDate == null) ? 0 : weekEndingDate.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategoryOfCareReportParameters other = (CategoryOfCareReportParameters) obj;
		if (reportStartDate == null) {
			if (other.reportStartDate != null)
				return false;
		} else if (!reportStartDate.equals(other.reportStartDate))
			return false;
		if (vendor == null) {
			if (other.vendor != null)
				return false;
		} else if (!vendor.equals(other.vendor))
			return false;
		if (weekEndingDate == null) {
			if (other.weekEndingDate != null)
				return false;
		} else if (!weekEndingDate.equals(other.weekEndingDate))
			return false;
		return true;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CategoryOfCareReportParameters [reportStartDate="
				+ reportStartDate + ", vendor=" + vendor
				+ ", weekEndingDate=" + weekEndingDate + "]";
	}
}
