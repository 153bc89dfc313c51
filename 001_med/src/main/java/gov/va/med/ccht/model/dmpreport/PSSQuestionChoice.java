package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

/**
 * Represents a choice of a PSS Question.
 */
public class PSSQuestionChoice implements Serializable {
	
	private static final long serialVersionUID = 7533586228120462544L;

	private Integer choiceNumber;
	
	private String choiceText;

	public Integer getChoiceNumber() {
		return choiceNumber;
	}

	public void setChoiceNumber(Integer choiceNumber) {
		this.choiceNumber = choiceNumber;
	}

	public String getChoiceText() {
		return choiceText;
	}

	public void setChoiceText(String choiceText) {
		this.choiceText = choiceText;
	}

	/**
	 * Allow for the display of a choice, but don't always include a choice number.
	 * 
	 * @param appendChoiceNumber - when true display the choice number
	 * @return a displayable choice item
	 */
	public String toString(boolean appendChoiceNumber) {
		// Wraps the text in an li element with no escaping, so the text must already be safe as
		// markup; a null text prints "null". With text "Yes", number 1 and the flag set: "<li>Yes
		// (1)</li>".
		StringBuilder sb = new StringBuilder();
		sb.append("<li>");
		sb.append(choiceText);
		if(appendChoiceNumber) {
			sb.append(" (");
			sb.append(choiceNumber);
			sb.append(")");
		}
		sb.append("</li>");
		return sb.toString();
	}

}
