/*
 * The payload is set once and never replaced; the event serializes only if its payload does, since
 * the field is a plain Object.
 */
package gov.va.med.fw.service.trigger;

import java.io.Serializable;

/**
 * An event raised during processing and routed, once its transaction commits, to the consumers
 * interested in it. It carries the data the consumers need as its payload.
 */
public class TriggerEvent implements Serializable {

	private static final long serialVersionUID = -6785328462915739471L;

	private Object payload;

	public TriggerEvent(Object payload) {
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}
}
