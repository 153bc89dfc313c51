/*
 * Carries one row of survey counts for a vendor at one level of the distribution report, with the
 * VISN and facility names that place it. All fields are plain properties with no logic, and
 * nothing is computed here.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

/**
 * One line of the survey distribution report: the number of surveys of a vendor, per modality,
 * nationally, for a VISN or for a facility. The counts stay null until set, so that the report can
 * tell which modality an entry carries.
 */
public class SurveyDistributionEntry implements Serializable {

	private static final long serialVersionUID = -7184683251958654739L;

	private Integer visnId;
	private String visnName;
	private String facilityName;
	private String vendorName;
	/**
	 * The three modality counts are boxed so that null can stand for a modality the entry does not
	 * carry, while 0 means a carried modality with no surveys.
	 */
	private Integer totalIVRSurveys;
	private Integer totalHomeDeviceSurveys;
	private Integer totalBrowserSurveys;
	/**
	 * Stored separately from the modality counts: setting any of the three does not change this
	 * total, so whoever builds the entry must set it too.
	 */
	private Integer totalNumberOfSurveys;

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

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Integer getTotalIVRSurveys() {
		return totalIVRSurveys;
	}

	public void setTotalIVRSurveys(Integer totalIVRSurveys) {
		this.totalIVRSurveys = totalIVRSurveys;
	}

	public Integer getTotalHomeDeviceSurveys() {
		return totalHomeDeviceSurveys;
	}

	public void setTotalHomeDeviceSurveys(Integer totalHomeDeviceSurveys) {
		this.totalHomeDeviceSurveys = totalHomeDeviceSurveys;
	}

	public Integer getTotalBrowserSurveys() {
		return totalBrowserSurveys;
	}

	public void setTotalBrowserSurveys(Integer totalBrowserSurveys) {
		this.totalBrowserSurveys = totalBrowserSurveys;
	}

	public Integer getTotalNumberOfSurveys() {
		return totalNumberOfSurveys;
	}

	public void setTotalNumberOfSurveys(Integer totalNumberOfSurveys) {
		this.totalNumberOfSurveys = totalNumberOfSurveys;
	}

}
