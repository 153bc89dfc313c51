package gov.va.med.fw.rule;

/**
 * Knows the name of the rule flow being run, so that a validation failure can name it.
 */
public interface RuleFlowNameAware {

	/**
	 * @return the name of the rule flow
	 */
	String getRuleFlowName();
}
