package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A reviewer's comment on a question of a DMP.
 */
public class DMPReview extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -1477037858315527308L;

}
