/*
 * Holds one selection's overall VR-12 averages and total survey count next to the list of monthly
 * entries. The overall values are stored, not worked out from the list, so they and the monthly
 * entries are set separately and nothing here keeps them consistent.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.List;

/**
 * The VR-12 report of one selection (national, a VISN or a facility): the overall averages and
 * the averages month by month. The VISN id and name are set only when the report lists every VISN.
 */
public class VRTwelveReportResults implements Serializable {

	private static final long serialVersionUID = 5550907361117627421L;

	private Integer visnId;
	private String visnName;
	/**
	 * The boxed averages stay null until set, which keeps an unset average apart from a real 0.0.
	 */
	private Double avgPhysicalScore;
	private Double avgMentalScore;
	private Integer totalNumberOfSurveys;
	/**
	 * Null until set; the setter stores the caller's list reference, so later changes to that list
	 * show through here.
	 */
	private List<VRTwelveReportEntry> individualVRTwelveRecords;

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

	public Double getAvgPhysicalScore() {
		return avgPhysicalScore;
	}

	public void setAvgPhysicalScore(Double avgPhysicalScore) {
		this.avgPhysicalScore = avgPhysicalScore;
	}

	public Double getAvgMentalScore() {
		return avgMentalScore;
	}

	public void setAvgMentalScore(Double avgMentalScore) {
		this.avgMentalScore = avgMentalScore;
	}

	public Integer getTotalNumberOfSurveys() {
		return totalNumberOfSurveys;
	}

	public void setTotalNumberOfSurveys(Integer totalNumberOfSurveys) {
		this.totalNumberOfSurveys = totalNumberOfSurveys;
	}

	/**
	 * @return the monthly averages
	 */
	public List<VRTwelveReportEntry> getIndividualVRTwelveRecords() {
		return individualVRTwelveRecords;
	}

	public void setIndividualVRTwelveRecords(List<VRTwelveReportEntry> individualVRTwelveRecords) {
		this.individualVRTwelveRecords = individualVRTwelveRecords;
	}

}
