/*
 * Holds the averaged VR-12 physical and mental scores and the survey count for one month, with the
 * month and year kept as separate integers rather than as a date.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

/**
 * The VR-12 averages of one month: average physical and mental scores and the number of surveys.
 */
public class VRTwelveReportEntry implements Serializable {

	private static final long serialVersionUID = 3715466361183667878L;

	/**
	 * Boxed and null until set, so a score of 0 and a missing score stay distinct.
	 */
	private Double physicalScore;
	private Double mentalScore;
	private Integer theDatesMonth;
	/**
	 * Paired with theDatesMonth; the two fields together say which month the entry covers.
	 */
	private Integer theDatesYear;
	private Integer numberOfSurveys;

	public Double getPhysicalScore() {
		return physicalScore;
	}

	public void setPhysicalScore(Double physicalScore) {
		this.physicalScore = physicalScore;
	}

	public Double getMentalScore() {
		return mentalScore;
	}

	public void setMentalScore(Double mentalScore) {
		this.mentalScore = mentalScore;
	}

	/**
	 * @return the month, 1 to 12
	 */
	public Integer getTheDatesMonth() {
		return theDatesMonth;
	}

	public void setTheDatesMonth(Integer theDatesMonth) {
		this.theDatesMonth = theDatesMonth;
	}

	public Integer getTheDatesYear() {
		return theDatesYear;
	}

	public void setTheDatesYear(Integer theDatesYear) {
		this.theDatesYear = theDatesYear;
	}

	public Integer getNumberOfSurveys() {
		return numberOfSurveys;
	}

	public void setNumberOfSurveys(Integer numberOfSurveys) {
		this.numberOfSurveys = numberOfSurveys;
	}

}
