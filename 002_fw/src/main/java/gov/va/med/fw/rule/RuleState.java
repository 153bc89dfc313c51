/*
 * Mutable, serializable state shared by the rules of one flow run: a fired flag, a session flag, a
 * name, the parameter and flow the run is for, and the collected validation messages. The
 * generateRuleException variants are where a rule reports a failure, and exhaustive mode decides
 * whether that failure is thrown or added to getValidationMessages.
 */
package gov.va.med.fw.rule;

import gov.va.med.fw.model.lookup.SeverityType;
import gov.va.med.fw.validation.ValidationMessages;

import java.io.Serializable;

/**
 * The state of a rule flow run: whether a rule has fired, the parameter and flow it runs for, and
 * the validation failures it has raised. In exhaustive mode failures are collected as validation
 * messages instead of being thrown, so that one run reports them all.
 */
public interface RuleState extends Serializable {

	/**
	 * The name a rule state has until another is set.
	 */
	String DEFAULT_PARAM_NAME = "ruleState";

	void setRuleExecuted(boolean flag);

	void setInSession(boolean flag);

	boolean isRuleExecuted();

	boolean isInSession();

	String getName();

	void setName(String name);

	/**
	 * Raises a validation failure of ERROR severity.
	 * 
	 * @param id the id of the validation message
	 * @param originator the field the failure concerns
	 * @throws RuleException a RuleValidationException outside exhaustive mode
	 */
	void generateRuleException(String id, String originator) throws RuleException;

	/**
	 * Raises a validation failure: thrown if its severity is ERROR outside exhaustive mode,
	 * otherwise added to the validation messages.
	 */
	void generateRuleException(String id, String originator, SeverityType severity) throws RuleException;

	/**
	 * As {@link #generateRuleException(String, String, SeverityType)}, with context information
	 * for the message.
	 */
	void generateRuleException(String id, String originator, SeverityType severity, Object contextInfo)
			throws RuleException;

	/**
	 * The name this object gives is what a thrown RuleValidationException reports as its rule
	 * flow.
	 */
	RuleFlowNameAware getRuleFlowNameAware();

	RuleParameter getRuleParameter();

	void setRuleFlowNameAware(RuleFlowNameAware ruleFlow);

	void setRuleParameter(RuleParameter ruleParam);

	/**
	 * In exhaustive mode even ERROR failures are collected rather than thrown, so one run can
	 * report every failure.
	 */
	boolean isExhaustiveMode();

	void setExhaustiveMode(boolean exhaustiveMode);

	/**
	 * @return the messages collected so far
	 */
	ValidationMessages getValidationMessages();
}
