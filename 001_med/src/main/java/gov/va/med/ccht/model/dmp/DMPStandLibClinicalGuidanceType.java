package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The Clinical guidance type in the standard library of the content
 * engine system
 *
 */
public class DMPStandLibClinicalGuidanceType extends AbstractLookup {

    /**
     * Only one guidance type is defined, and its text is a full display name.
     */
    private static final long serialVersionUID = 4102242478431415004L;
    /**
     * Constants
     */

    public static final String AHRQ = "AHRQ (Agency for Healthcare and Quality)";

}
