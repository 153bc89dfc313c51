package gov.va.med.fw.scheduling;

import java.util.Date;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Schedules, finds, removes and interrupts jobs of the underlying Quartz scheduler.
 */
public interface SchedulingService {

	/**
	 * @return the underlying scheduler
	 */
	public Scheduler getScheduler();

	/**
	 * Schedules the trigger for its job, which must already be stored in the scheduler.
	 * 
	 * @param trigger the trigger to schedule
	 * @return the first time the trigger fires
	 */
	public Date schedule(Trigger trigger) throws SchedulerException;

	/**
	 * Removes the trigger. Nothing happens when no such trigger exists.
	 */
	public void unschedule(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * @return the trigger, or null when no such trigger exists
	 */
	public Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * Interrupts the running executions of the job.
	 */
	public void interrupt(String jobName, String jobGroup) throws SchedulerException;
}
