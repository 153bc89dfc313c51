/*
 * Base of the entity type constants; commons-lang Enum registers each by name and rejects a
 * repeated name in one class.
 */
package gov.va.med.fw.service.trigger;

import org.apache.commons.lang.enums.Enum;

/**
 * The kind of entity a trigger event concerns.
 * The values are named constants declared by subclasses.
 */
public class EntityType extends Enum {

	private static final long serialVersionUID = 5758447942649170435L;

	protected EntityType(String name) {
		super(name);
	}
}
