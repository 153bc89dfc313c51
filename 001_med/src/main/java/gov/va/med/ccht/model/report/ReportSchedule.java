/*
 * Subclass of Schedule with no fields or methods of its own, used as a report's schedule type.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.Schedule;

/**
 * The schedule of a standard report: when a scheduled report runs (see Schedule for the
 * description, cron expression and next run).
 */
public class ReportSchedule extends Schedule {

	private static final long serialVersionUID = -105561569249840099L;

}
