/*
 * Holds one question's number, text and its list of answers per month and modality for the
 * satisfaction survey report; the class has no logic of its own.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of the satisfaction survey results report (SatisfactionSurveyReportDAO): its number,
 * short text and its answers per month and modality, in date order.
 */
public class SatisfactionSurveyQuestionResult implements Serializable {

	private static final long serialVersionUID = -81865834132773221L;

	private Integer questionNumber;
	private String questionText;
	/**
	 * Created empty with each instance and given no setter, so callers fill it in place through
	 * the list that getSurveyQuestions returns, and it is never null.
	 */
	private List<SatisfactionSurveyQuestion> surveyQuestions = new ArrayList<SatisfactionSurveyQuestion>();

	public Integer getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public List<SatisfactionSurveyQuestion> getSurveyQuestions() {
		return surveyQuestions;
	}

}
