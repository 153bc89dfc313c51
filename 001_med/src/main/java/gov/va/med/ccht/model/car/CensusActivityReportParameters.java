/*
 * Carries the criteria of a census activity report from the caller to the report code as plain
 * bean properties. The two dates bound which census weeks are included. Each TermType narrows a
 * single-vendor, single-VISN or single-modality report through its value.
 */
package gov.va.med.ccht.model.car;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.util.Date;

/**
 * The criteria of the census activity reports: the census weeks that start from reportStartDate to
 * reportEndDate, and the vendor (value: its Vendor_Number), VISN (value: its id) and modality (value:
 * its id) that the single vendor, VISN and modality reports are limited to.
 */
public class CensusActivityReportParameters implements Serializable {

	private static final long serialVersionUID = -1648649288807344276L;

	/**
	 * Both dates stay null until set. Nothing here checks that the start comes before the end.
	 */
	private Date reportStartDate = null;
	private Date reportEndDate = null;
	/**
	 * The vendor, VISN and modality stay null until set; each is read only by the report that
	 * limits on it.
	 */
	private TermType vendor = null;
	private TermType visn = null;
	private TermType modality = null;

	public Date getReportStartDate() {
		return reportStartDate;
	}

	public void setReportStartDate(Date reportStartDate) {
		this.reportStartDate = reportStartDate;
	}

	public Date getReportEndDate() {
		return reportEndDate;
	}

	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	public TermType getModality() {
		return modality;
	}

	public void setModality(TermType modality) {
		this.modality = modality;
	}
}
