package gov.va.med.fw.rule;

import java.io.Serializable;

/**
 * The input a rule flow is run on. It travels with the rule state and with a validation failure
 * raised by that state.
 */
public interface RuleParameter extends Serializable {
}
