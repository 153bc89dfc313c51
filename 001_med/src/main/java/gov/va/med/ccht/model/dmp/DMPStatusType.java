/*
 * Lookup type for DMP status whose two constants are the code strings "1" for draft and "2" for
 * nationally released.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The status of the DMP
 *
 */
public class DMPStatusType extends AbstractLookup {

    private static final long serialVersionUID = 432219033435246634L;
    /**
     * Constants
     */
    public static final String DRAFT = "1";
    public static final String NATIONALLY_RELEASED = "2";
}
