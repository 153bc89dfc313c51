package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A response to a DMP question.
 */
public class DMPResponse extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = 7591402846081532090L;

}
