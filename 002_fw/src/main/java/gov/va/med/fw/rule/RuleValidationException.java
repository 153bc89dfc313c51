/*
 * Checked validation failure carrying the message id, originator, flow name and rule parameter
 * from construction, plus a severity and context info that can be set afterwards. getMessage
 * rebuilds its text on every call, so values set after construction appear in it.
 */
package gov.va.med.fw.rule;

import gov.va.med.fw.model.lookup.SeverityType;

/**
 * Raised by a rule state when a rule finds the input invalid with ERROR severity outside
 * exhaustive mode. Its message names the rule message id, the field it concerns (originator), the
 * rule flow, the severity and any context information.
 */
public class RuleValidationException extends RuleException {

	private static final long serialVersionUID = -2617302484460316325L;

	private String id;

	private String originator;

	private String ruleFlowName;

	private RuleParameter ruleParameter;

	private SeverityType severityType;

	private Object contextInfo;

	/**
	 * @param id the id of the validation message
	 * @param originator the field (or object) the failure concerns
	 * @param ruleFlowName the name of the rule flow that failed
	 * @param ruleParameter the input of the rule flow
	 */
	public RuleValidationException(String id, String originator, String ruleFlowName, RuleParameter ruleParameter) {
		// The super message holds only the id, but getMessage is overridden, so callers see the
		// full text.
		super("Rule validation failed: " + id);
		this.id = id;
		this.originator = originator;
		this.ruleFlowName = ruleFlowName;
		this.ruleParameter = ruleParameter;
	}

	public void setSeverityType(SeverityType severityType) {
		this.severityType = severityType;
	}

	public void setContextInfo(Object contextInfo) {
		this.contextInfo = contextInfo;
	}

	@Override
	public String getMessage() {
		// For id E1, originator dateOfBirth and flow validateDates with no severity, parameter or
		// context, the result is "Rule validation failed: E1, originator: dateOfBirth, rule flow:
		// validateDates"; a null originator or flow prints as null.
		StringBuilder message = new StringBuilder("Rule validation failed: ").append(id);
		message.append(", originator: ").append(originator);
		message.append(", rule flow: ").append(ruleFlowName);
		if (severityType != null)
			message.append(", severity: ").append(severityType.getCode());
		if (ruleParameter != null)
			message.append(", parameter: ").append(ruleParameter);
		if (contextInfo != null)
			message.append(", context: ").append(contextInfo);
		return message.toString();
	}
}
