/*
 * Checked exception of the rule layer; RuleValidationException extends it for validation failures
 * raised by a rule state.
 */
package gov.va.med.fw.rule;

/**
 * Raised when a rule cannot be evaluated, for example because it was given an argument it does
 * not accept.
 */
public class RuleException extends Exception {

	private static final long serialVersionUID = 3571905864523306148L;

	public RuleException(String message) {
		super(message);
	}
}
