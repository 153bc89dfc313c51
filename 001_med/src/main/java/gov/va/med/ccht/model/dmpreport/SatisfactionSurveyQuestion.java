/*
 * Holds one aggregate point of a satisfaction survey trend: one question's answers in one month
 * and modality. SatisfactionSurveyQuestionDateComparator sorts these points by theDate.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The answers to a satisfaction survey question in one month (theDate, its first day) and modality:
 * how many were given and their average on a 0 to 1 scale (answer / 4, "not applicable" answers
 * counted but not averaged). SatisfactionSurveyQuestionDateComparator orders them by date.
 */
public class SatisfactionSurveyQuestion implements Serializable {

	private static final long serialVersionUID = 3452065345954167041L;

	private Date theDate;
	private String modality;
	/**
	 * For example, answers 4 and 2 plus one "not applicable" give a count of 3 and an average of
	 * (4/4 + 2/4) / 2 = 0.75.
	 */
	private Integer answerCount;
	/**
	 * A BigDecimal, so a null value can stand for "no average" apart from an average of zero.
	 */
	private BigDecimal averageAnswer;

	public Date getTheDate() {
		return theDate;
	}

	public void setTheDate(Date theDate) {
		this.theDate = theDate;
	}

	public String getModality() {
		return modality;
	}

	public void setModality(String modality) {
		this.modality = modality;
	}

	public Integer getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}

	/**
	 * @return the average answer, or null when every answer was "not applicable"
	 */
	public BigDecimal getAverageAnswer() {
		return averageAnswer;
	}

	public void setAverageAnswer(BigDecimal averageAnswer) {
		this.averageAnswer = averageAnswer;
	}

}
