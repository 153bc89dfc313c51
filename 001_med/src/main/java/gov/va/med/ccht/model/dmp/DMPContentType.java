/*
 * Lookup type for DMP content that adds three String constants naming the question, education and
 * vendor instruction kinds.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

public class DMPContentType extends AbstractLookup {

    private static final long serialVersionUID = -8708717374334749980L;

    public static final String QUESTION = "Question";


    public static final String EDUCATION = "Education";

    public static final String VENDOR_INSTRUCTION = "Vendor Instruction";





}
