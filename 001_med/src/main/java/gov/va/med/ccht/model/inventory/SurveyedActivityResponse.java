/*
 * Records one facility's answer to a periodic survey: the surveyed activity, the survey, and the
 * received, scheduled and completed dates. Accessors read and write fields directly. Nothing
 * checks that the dates are in order or present.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.ccht.model.AbstractHTEntity;

import java.util.Date;

/**
 * Tracks certain information related to the reception of a facility 
 * response to a periodic survey.
 */
public class SurveyedActivityResponse extends AbstractHTEntity {

	private static final long serialVersionUID = -1284147437926406399L;
	  
	  private SurveyedActivity surveyedActivity;

	  private Survey survey;
	  
	  private Date receivedDate;
	  
	  private Date scheduledDate;
	  
	  private Date completedDate;
	  	  
	  public SurveyedActivity getSurveyedActivity() {
		  return surveyedActivity;
	  }
	  
	  public void setSurveyedActivity(SurveyedActivity surveyedActivity) {
		  this.surveyedActivity = surveyedActivity;
	  }

	public Survey getSurvey() {
		return survey;
	}

	public void setSurvey(Survey survey) {
		this.survey = survey;
	}
	

	/**
	 * Returns the same mutable Date object that was stored, not a copy.
	 */
	public Date getReceivedDate() {
		return receivedDate;
	}

	/**
	 * This method writes receivedDate, the value that getReceivedDate returns. Its name is spelled
	 * differently from the getter, so callers must use this exact name.
	 */
	public void setRecievedDate(Date recievedDate) {
		this.receivedDate = recievedDate;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}
	  
}
