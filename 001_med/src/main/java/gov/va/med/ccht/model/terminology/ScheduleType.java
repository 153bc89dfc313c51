/*
 * Pairs a lookup with a fixed set of code constants, so code can tell the loaded types apart
 * without hard-coded strings scattered around.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * How a report schedule picks its run days. Which Schedule fields matter depends on the type: the
 * days of the week (DAY_OF_WEEK), a day of the month (DAY_OF_MONTH), a week of the month and a day
 * of the week (WEEK_DAY), a day of the quarter (DAY_OF_QUARTER), a week, a day of the week and a
 * month (WEEK_DAY_MONTH), a month and a day number (MONTH_DAY), or one date (DATE). A loaded
 * ScheduleType is matched by comparing its code with the code of one of the constants below.
 */
public class ScheduleType extends AbstractLookup {

	private static final long serialVersionUID = -3588343925098104208L;

	/**
	 * Code does not override equals, so a match means comparing getCode() with the lookup's own
	 * code string.
	 */
	public static final Code DAY_OF_WEEK = new Code("1");
	public static final Code DAY_OF_MONTH = new Code("2");
	public static final Code WEEK_DAY = new Code("3");
	public static final Code DAY_OF_QUARTER = new Code("4");
	public static final Code WEEK_DAY_MONTH = new Code("5");
	public static final Code MONTH_DAY = new Code("6");
	public static final Code DATE = new Code("7");

	/**
	 * The lookup code of one schedule type.
	 */
	public static class Code {

		private final String code;

		/**
		 * The constructor is private, so the seven constants above are the only Code instances.
		 */
		private Code(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
