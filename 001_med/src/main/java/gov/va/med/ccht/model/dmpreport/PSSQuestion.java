/*
 * Models one patient satisfaction survey question with its number, text and ordered choices.
 * PSSQuestionManager groups these questions by survey version.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a patient satisfaction survey with its choices, in the order they were added.
 */
public class PSSQuestion implements Serializable {

	private static final long serialVersionUID = -8993128019479432463L;

	private Integer questionNumber;

	private String questionText;

	/**
	 * The list is created here and never replaced, so getChoices and addChoice always work on the
	 * same list.
	 */
	private List<PSSQuestionChoice> choices = new ArrayList<PSSQuestionChoice>();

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

	/**
	 * @return the choices, in the order they were added; never null
	 */
	public List<PSSQuestionChoice> getChoices() {
		return choices;
	}

	/**
	 * Appends a choice to this question.
	 */
	public void addChoice(PSSQuestionChoice choice) {
		// Duplicates are not checked, so adding the same choice twice lists it twice.
		choices.add(choice);
	}

}
