/*
 * Gathers, for one vendor and survey, the last submission date, the days since then and the count
 * of each survey kind for the vendor submission report. The fields are independent properties, and
 * the day count is stored as given rather than derived from the date here.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.Date;

/**
 * One line of the vendor submission report: when a vendor last submitted surveys and how many of
 * each survey (VR-12, patient satisfaction versions 1 and 2) it submitted. The counts default to 0.
 */
public class VendorSubmissionReportEntry implements Serializable {

	private static final long serialVersionUID = 2982419224285306776L;

	private String vendorName;
	private Date dateOfLastSubmission;
	/**
	 * Boxed with no default, so it stays null until set, unlike the three counts below.
	 */
	private Integer numDaysSinceLastSubmission;
	/**
	 * A primitive int, so an entry whose id was never set reads 0, which matches none of the ids 1
	 * to 3.
	 */
	private int surveyId;
	private String surveyName;
	/**
	 * Starting the boxed counts at 0 lets a caller add to them or print them without first
	 * checking for null.
	 */
	private Integer numVrTwelveSurveys = 0;
	private Integer numVersionOneSurveys = 0;
	private Integer numVersionTwoSurveys = 0;

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Date getDateOfLastSubmission() {
		return dateOfLastSubmission;
	}

	public void setDateOfLastSubmission(Date dateOfLastSubmission) {
		this.dateOfLastSubmission = dateOfLastSubmission;
	}

	/**
	 * @return the calendar days from the last submission to today
	 */
	public Integer getNumDaysSinceLastSubmission() {
		return numDaysSinceLastSubmission;
	}

	public void setNumDaysSinceLastSubmission(Integer numDaysSinceLastSubmission) {
		this.numDaysSinceLastSubmission = numDaysSinceLastSubmission;
	}

	/**
	 * @return the survey id: 1 VR-12, 2 patient satisfaction 1.0, 3 patient satisfaction 2.0
	 */
	public int getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(int surveyId) {
		this.surveyId = surveyId;
	}

	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	public Integer getNumVrTwelveSurveys() {
		return numVrTwelveSurveys;
	}

	public void setNumVrTwelveSurveys(Integer numVrTwelveSurveys) {
		this.numVrTwelveSurveys = numVrTwelveSurveys;
	}

	public Integer getNumVersionOneSurveys() {
		return numVersionOneSurveys;
	}

	public void setNumVersionOneSurveys(Integer numVersionOneSurveys) {
		this.numVersionOneSurveys = numVersionOneSurveys;
	}

	public Integer getNumVersionTwoSurveys() {
		return numVersionTwoSurveys;
	}

	public void setNumVersionTwoSurveys(Integer numVersionTwoSurveys) {
		this.numVersionTwoSurveys = numVersionTwoSurveys;
	}

}
