/*
 * Commons-lang enum base: only subclasses can create values, and each value can be found again by
 * its name.
 */
package gov.va.med.fw.service.trigger;

import org.apache.commons.lang.enums.Enum;

/**
 * What a trigger event is about.
 * The values are named constants declared by subclasses.
 */
public class TargetType extends Enum {

	private static final long serialVersionUID = -3117421829800489511L;

	protected TargetType(String name) {
		super(name);
	}
}
