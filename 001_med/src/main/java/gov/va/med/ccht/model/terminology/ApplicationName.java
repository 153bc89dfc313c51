/*
 * Adds nothing to AbstractLookup but its own type, so application names are mapped and looked up
 * apart from other lookups.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The application a logged exception or other record belongs to. The code is what gets stored
 * (see ExceptionServiceImpl).
 */
public class ApplicationName extends AbstractLookup {

	private static final long serialVersionUID = -3469888114628131660L;

}
