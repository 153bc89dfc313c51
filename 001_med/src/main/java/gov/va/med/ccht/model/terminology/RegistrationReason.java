/*
 * Adds nothing to AbstractLookup but its own type, so registration reasons are mapped and looked
 * up as a lookup of their own.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The reason a user registered for the application (for example "Training Center Staff"); users
 * are queried by its name.
 */
public class RegistrationReason extends AbstractLookup {

	private static final long serialVersionUID = 521207665189649849L;

}
