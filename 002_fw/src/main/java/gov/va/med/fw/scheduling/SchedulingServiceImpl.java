/*
 * Spring component that passes each SchedulingService call straight to an injected Quartz
 * Scheduler, adding no checks beyond requiring the scheduler at initialization.
 */
package gov.va.med.fw.scheduling;

import gov.va.med.fw.service.AbstractComponent;

import java.util.Date;

import org.apache.commons.lang.Validate;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * SchedulingService over a Quartz scheduler.
 */
public class SchedulingServiceImpl extends AbstractComponent implements SchedulingService {

	private static final long serialVersionUID = 3871245598760913518L;

	/**
	 * Transient, so the scheduler is not serialized with the component and is null in a
	 * deserialized copy.
	 */
	private transient Scheduler scheduler = null;

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Fails initialization with IllegalArgumentException when no scheduler was injected,
		// rather than at the first scheduling call.
		Validate.notNull(scheduler, "A Scheduler is required");
	}

	public Scheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public Date schedule(Trigger trigger) throws SchedulerException {
		// The trigger names its job, which must already be stored in the scheduler, as the
		// interface requires.
		return scheduler.scheduleJob(trigger);
	}

	public void unschedule(String triggerName, String triggerGroup) throws SchedulerException {
		scheduler.unscheduleJob(triggerName, triggerGroup);
	}

	public Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException {
		return scheduler.getTrigger(triggerName, triggerGroup);
	}

	public void interrupt(String jobName, String jobGroup) throws SchedulerException {
		scheduler.interrupt(jobName, jobGroup);
	}
}
