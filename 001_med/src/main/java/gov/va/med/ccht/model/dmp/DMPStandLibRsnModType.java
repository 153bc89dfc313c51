package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Reasons that a record was modified in the content engine system
 *
 */
public class DMPStandLibRsnModType extends AbstractLookup {

    private static final long serialVersionUID = -7444011933863470176L;
    /**
     * Constants
     */

    public static final String VERBIAGE_MOD = "Verbiage Modification";
    public static final String CLINICAL_PRAC_GUIDELINE_CHANGE = "Clinical Practice Guideline Change";
    public static final String SAFETY_ISSUE = "To address a Safety Issue";
    /**
     * Values are whole display phrases. A String.equals comparison needs the exact text, including
     * capitals and spacing.
     */
    public static final String OTHER = "Other";

}
