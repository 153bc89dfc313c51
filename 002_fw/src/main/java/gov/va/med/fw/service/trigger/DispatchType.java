/*
 * Commons-lang enum base; subclasses create the constants through the protected constructor, one
 * per unique name.
 */
package gov.va.med.fw.service.trigger;

import org.apache.commons.lang.enums.Enum;

/**
 * How a trigger event is dispatched.
 * The values are named constants declared by subclasses.
 */
public class DispatchType extends Enum {

	private static final long serialVersionUID = 1862986787441615446L;

	protected DispatchType(String name) {
		super(name);
	}
}
