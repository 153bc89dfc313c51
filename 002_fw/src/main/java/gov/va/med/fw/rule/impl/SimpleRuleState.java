/*
 * Holds the state of one rule run: executed and in-session flags, a name, the rule flow, the rule
 * parameter, an exhaustive-mode flag and collected validation messages. generateRuleException
 * decides between two outcomes. In exhaustive mode, or for any severity other than ERROR, it adds
 * a ValidationFieldMessage and returns, so evaluation continues. Otherwise it throws a
 * RuleValidationException carrying the rule flow name and the parameter. When that exception is
 * thrown, the rule flow must already be set, or a NullPointerException is raised instead.
 */
package gov.va.med.fw.rule.impl;

import gov.va.med.fw.model.lookup.SeverityType;
import gov.va.med.fw.rule.RuleException;
import gov.va.med.fw.rule.RuleFlowNameAware;
import gov.va.med.fw.rule.RuleParameter;
import gov.va.med.fw.rule.RuleState;
import gov.va.med.fw.rule.RuleValidationException;
import gov.va.med.fw.validation.ValidationFieldMessage;
import gov.va.med.fw.validation.ValidationMessages;

/**
 * This class defines a rule state that implements the RuleState interface.
 */
public class SimpleRuleState implements RuleState {

	private static final long serialVersionUID = -4973518623152819174L;

	private RuleFlowNameAware ruleFlowNameAware = null;

	private RuleParameter ruleParameter = null;

	private boolean executed = false;

	/**
	 * Starts as DEFAULT_PARAM_NAME, an inherited constant, until setName replaces it.
	 */
	private String name = DEFAULT_PARAM_NAME;

	private boolean inSession = false;

	/**
	 * False by default, so the first ERROR-severity call throws rather than collecting a message.
	 */
	private boolean exhaustiveMode = false;

	/**
	 * Created once per state and never replaced, so the object returned by getValidationMessages
	 * also shows messages added after the call.
	 */
	private ValidationMessages validationMessages = new ValidationMessages();

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setRuleExecuted(boolean)
	 */
	@Override
	public void setRuleExecuted(boolean flag) {
		executed = flag;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setInSession(boolean)
	 */
	@Override
	public void setInSession(boolean flag) {
		inSession = flag;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#isRuleExecuted()
	 */
	@Override
	public boolean isRuleExecuted() {
		return executed;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#isInSession()
	 */
	@Override
	public boolean isInSession() {
		return inSession;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#generateRuleException(java.lang.String, java.lang.String)
	 */
	@Override
	public void generateRuleException(String id, String originator)
			throws RuleException {
		// The shorter overloads default to ERROR severity and null context information.
		generateRuleException(id, originator, SeverityType.ERROR, null);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#generateRuleException(java.lang.String, java.lang.String, gov.va.med.fw.model.lookup.SeverityType)
	 */
	@Override
	public void generateRuleException(String id, String originator,
			SeverityType severity) throws RuleException {
		generateRuleException(id, originator, severity, null);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#generateRuleException(java.lang.String, java.lang.String, gov.va.med.fw.model.lookup.SeverityType, java.lang.Object)
	 */
	@Override
	public void generateRuleException(String id, String originator,
			SeverityType severity, Object contextInfo) throws RuleException {
		// Severities are matched by code rather than by identity. In exhaustive mode the code is
		// never read, so a null severity is stored, while outside that mode it causes a
		// NullPointerException.
		if (isExhaustiveMode()
				|| !SeverityType.ERROR.getCode().equals(severity.getCode())) {
			ValidationFieldMessage msg = new ValidationFieldMessage(originator,
					id, severity);
			msg.setContextInfo(contextInfo);
			validationMessages.add(msg);
		} else {
			// The flow name is read through getRuleFlowNameAware(), which is null unless
			// setRuleFlowNameAware was called.
			RuleValidationException e = new RuleValidationException(id,
					originator, getRuleFlowNameAware().getRuleFlowName(),
					getRuleParameter());
			e.setSeverityType(severity);
			e.setContextInfo(contextInfo);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#getRuleFlowNameAware()
	 */
	@Override
	public RuleFlowNameAware getRuleFlowNameAware() {
		return ruleFlowNameAware;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#getRuleParameter()
	 */
	@Override
	public RuleParameter getRuleParameter() {
		return ruleParameter;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setRuleFlowNameAware(gov.va.med.fw.rule.RuleFlowNameAware)
	 */
	@Override
	public void setRuleFlowNameAware(RuleFlowNameAware ruleFlow) {
		ruleFlowNameAware = ruleFlow;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setRuleParameter(gov.va.med.fw.rule.RuleParameter)
	 */
	@Override
	public void setRuleParameter(RuleParameter ruleParam) {
		ruleParameter = ruleParam;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#isExhaustiveMode()
	 */
	@Override
	public boolean isExhaustiveMode() {
		return exhaustiveMode;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#setExhaustiveMode(boolean)
	 */
	@Override
	public void setExhaustiveMode(boolean exhaustiveMode) {
		// Changing the mode mid-run affects only later generateRuleException calls; messages
		// already collected stay.
		this.exhaustiveMode = exhaustiveMode;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.rule.RuleState#getValidationMessages()
	 */
	@Override
	public ValidationMessages getValidationMessages() {
		return validationMessages;
	}

}
