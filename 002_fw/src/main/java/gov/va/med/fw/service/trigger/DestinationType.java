/*
 * Typed commons-lang enum: the protected constructor lets only subclasses define constants, each
 * registered under a name that must be unique within its class.
 */
package gov.va.med.fw.service.trigger;

import org.apache.commons.lang.enums.Enum;

/**
 * Where a trigger event is sent, for example a queue or topic.
 * The values are named constants declared by subclasses.
 */
public class DestinationType extends Enum {

	private static final long serialVersionUID = 6303983709493367811L;

	protected DestinationType(String name) {
		super(name);
	}
}
