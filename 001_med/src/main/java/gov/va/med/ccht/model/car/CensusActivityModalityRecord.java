/*
 * Holds one result row of the census activity report for a single modality as plain properties.
 * The VISN id and name, the vendor name, the facility name and the patient count are filled
 * through setters by whatever runs the report and read back by the view.
 */
package gov.va.med.ccht.model.car;

import java.io.Serializable;

/**
 * One row of the census activity report for a single modality: the patients of a VISN, or of one of
 * its facilities, of all vendors or of one.
 */
public class CensusActivityModalityRecord implements Serializable {

	private static final long serialVersionUID = -1437267938942284912L;

	/**
	 * The VISN, vendor and facility fields stay null until set. A null vendor or facility can
	 * stand for the "all vendors" or "whole VISN" row.
	 */
	private Integer visnId = null;
	private String visnName = null;
	private String vendorName = null;
	private String facility = null;
	/**
	 * Starts at 0 rather than null, so a row that is never given a count reports zero patients.
	 */
	private Integer patientTotals = 0;

	public Integer getVisnId() {
		return visnId;
	}

	public void setVisnId(Integer visnId) {
		this.visnId = visnId;
	}

	public String getVisnName() {
		return visnName;
	}

	public void setVisnName(String visnName) {
		this.visnName = visnName;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public Integer getPatientTotals() {
		return patientTotals;
	}

	public void setPatientTotals(Integer patientTotals) {
		this.patientTotals = patientTotals;
	}
}
