/*
 * Adds nothing to AbstractLookup; the inherited code and name describe the frequency.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * How often a scheduled report runs (for example once, daily, weekly, monthly).
 */
public class RunFrequency extends AbstractLookup {

	private static final long serialVersionUID = -8142315650725430008L;

}
