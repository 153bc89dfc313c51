package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

/**
 * Delivers trigger events to their consumers.
 */
public interface TriggerRouter {

	/**
	 * @param triggerEvent the event to route
	 * @throws ServiceException if the event cannot be routed
	 */
	public void processTriggerEvent(TriggerEvent triggerEvent) throws ServiceException;
}
