package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The type of response allowed to the dmpQuestion
 * in the content engine system
 *
 */
public class DMPResponseType extends AbstractLookup {

    private static final long serialVersionUID = -8648829601604555594L;
    /**
     * Names of the allowed response types, kept as display strings rather than codes.
     */
    public static final String NO_RESPONSE = "No Response";
    public static final String YES_NO = "Yes/No";
    public static final String MULTIPLE_CHOICE = "Multiple Choice";
    public static final String NUMBER = "Number";


}
