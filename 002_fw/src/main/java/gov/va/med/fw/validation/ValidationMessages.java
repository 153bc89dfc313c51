/*
 * Collects ValidationFieldMessages in insertion order, skipping null without complaint, and prints
 * them as the list of their toString forms.
 */
package gov.va.med.fw.validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The validation messages collected while validating, in the order they were added.
 */
public class ValidationMessages implements Serializable {

	private static final long serialVersionUID = 4471926003655816427L;

	private final List messages = new ArrayList();

	/**
	 * @return the messages, in the order they were added
	 */
	public List getMessages() {
		// Returns the live list, so a caller that adds to it or removes from it changes this
		// collection directly.
		return messages;
	}

	/**
	 * @param message the message to add
	 */
	public void add(ValidationFieldMessage message) {
		if (message != null) {
			messages.add(message);
		}
	}

	@Override
	public String toString() {
		return messages.toString();
	}
}
