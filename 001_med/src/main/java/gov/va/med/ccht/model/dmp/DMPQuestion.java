package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A question of a DMP.
 */
public class DMPQuestion extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -8225276558030488497L;

}
