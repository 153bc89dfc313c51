package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The type of content of the standard library of the content
 * engine system
 *
 */
public class DMPStandLibContentType extends AbstractLookup {

    private static final long serialVersionUID = 1421733338951191207L;
    /**
     * Constants
     */
    public static final String QUESTION_STATEMENT = "Question/Statement";
    /**
     * The question type here is "Question/Statement", not the "Question" used by DMPContentType.
     */
    public static final String EDUCATIONAL_CONTENT = "Educational Content";

}
