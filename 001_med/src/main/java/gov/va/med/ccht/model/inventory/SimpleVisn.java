/*
 * Keyed entity holding only a VISN name, readable through getName; this class offers no way to
 * change it.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A light, read-only view of a VISN: its id and name. The name is filled by the mapping.
 */
public class SimpleVisn extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -2567947729596885017L;

	private String name;

	public String getName() {
		return name;
	}
}
