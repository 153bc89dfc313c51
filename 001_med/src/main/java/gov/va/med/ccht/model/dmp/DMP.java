package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A disease management protocol: the questions and responses a vendor deploys to its devices.
 */
public class DMP extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = 8888173856304202065L;

}
