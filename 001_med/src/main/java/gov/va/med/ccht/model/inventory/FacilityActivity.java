package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Weekly activity totals of a facility and vendor.
 */
public class FacilityActivity extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 4098944721213230150L;
	
	private Facility facility;
	
	private Vendor vendor;
	
	/**
	 * Totals are boxed and have no default, so they read null until set, unlike the 0 defaults in
	 * DeviceRequirement.
	 */
	private Integer dialogue;
	
	private Integer patientTotals;
	
    /**
     * Stored as the caller's Date instance; nothing here normalises it to the start of a week.
     */
    private Date reportWeek;

	/**
	 * @return the facility
	 */
	public Facility getFacility() {
		return facility;
	}

	/**
	 * @param facility the facility to set
	 */
	public void setFacility(Facility facility) {
		this.facility = facility;
	}

	/**
	 * @return the vendor
	 */
	public Vendor getVendor() {
		return vendor;
	}

	/**
	 * @param vendor the vendor to set
	 */
	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	/**
	 * @return the dialogue
	 */
	public Integer getDialogue() {
		return dialogue;
	}

	/**
	 * @param dialogue the dialogue to set
	 */
	public void setDialogue(Integer dialogue) {
		this.dialogue = dialogue;
	}

	/**
	 * @return the patientTotals
	 */
	public Integer getPatientTotals() {
		return patientTotals;
	}

	/**
	 * @param patientTotals the patientTotals to set
	 */
	public void setPatientTotals(Integer patientTotals) {
		this.patientTotals = patientTotals;
	}

	/**
	 * @return the reportWeek
	 */
	public Date getReportWeek() {
		return reportWeek;
	}

	/**
	 * @param reportWeek the reportWeek to set
	 */
	public void setReportWeek(Date reportWeek) {
		this.reportWeek = reportWeek;
	}

}
