/*
 * Survey entity that adds no fields to AbstractKeyedEntity, so only its key tells the surveys
 * apart.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A survey a response is given to (row of the Survey table: 1 VR-12, 2 and 3 the patient satisfaction surveys).
 */
public class Survey extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -1678977948274969222L;

}
