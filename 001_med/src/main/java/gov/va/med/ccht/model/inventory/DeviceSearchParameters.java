package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * The criteria of the device searches and vendor compliance reports of the inventory.
 */
public class DeviceSearchParameters implements Serializable {

	private static final long serialVersionUID = -8111007822329569480L;

}
