/*
 * Adds nothing to AbstractLookup; the status lives entirely in the inherited code and name.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The status of a user's registration. Code "1" is pending, "2" approved and "3" denied; only an
 * approved user can log in.
 */
public class RegistrationStatus extends AbstractLookup {

	private static final long serialVersionUID = 4116468273570857426L;

}
