/*
 * Holds a set of trigger events per thread through an instance-owned ThreadLocal until they are
 * removed for routing.
 */
package gov.va.med.fw.cache;

import java.util.Set;

/**
 * Keeps the trigger events raised by the transaction running on the current thread until they
 * are routed. Each thread sees only its own events.
 */
public class TriggerEventCacheManager {

	private final ThreadLocal<Set> triggerEvents = new ThreadLocal<Set>();

	/**
	 * @return true if at least one trigger event is stored for the current thread
	 */
	public boolean hasTriggerEvents() {
		Set events = triggerEvents.get();
		// A thread with no stored set and a thread with an empty set both count as having no
		// events.
		return events != null && !events.isEmpty();
	}

	/**
	 * Stores the set of trigger events for the current thread, replacing any stored before.
	 */
	public void storeTriggerEvents(Set events) {
		triggerEvents.set(events);
	}

	/**
	 * Removes the current thread's trigger events.
	 * 
	 * @return the removed set, or null when none was stored
	 */
	public Set removeTriggerEvents() {
		Set events = triggerEvents.get();
		// The entry is removed rather than set to null, so a reused thread starts with no set.
		triggerEvents.remove();
		return events;
	}
}
