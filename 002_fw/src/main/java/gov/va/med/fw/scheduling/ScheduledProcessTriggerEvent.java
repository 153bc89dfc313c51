/*
 * Trigger event carrying a scheduled run's ScheduledProcessInvocationContext as its payload,
 * passed unchanged to the TriggerEvent constructor.
 */
package gov.va.med.fw.scheduling;

import gov.va.med.fw.service.trigger.TriggerEvent;

/**
 * Trigger event whose payload is the ScheduledProcessInvocationContext of a scheduled run.
 */
public class ScheduledProcessTriggerEvent extends TriggerEvent {

	private static final long serialVersionUID = 2391407261358817165L;

	public ScheduledProcessTriggerEvent(ScheduledProcessInvocationContext invocationContext) {
		super(invocationContext);
	}
}
