package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * The attributes of a DMP that a FIND searches, owner of the searched content (FindDMPContent).
 */
public class FindDMPAttributes extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 7659331155467210724L;

}
