package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;

/**
 * A day of the week for report schedules. The name is shown as is ("Monday"); the code is the day
 * number as Quartz cron writes it, 1 (Sunday) to 7 (Saturday). Days sort by that number, so a
 * sorted set of days runs from Sunday to Saturday.
 */
public class DayOfWeek extends AbstractLookup implements Comparable<DayOfWeek> {

	private static final long serialVersionUID = -6352121255885925386L;

	/**
	 * Compares numeric codes by their value and any other codes as text. Two days compare equal
	 * only when their codes are equal.
	 */
	public int compareTo(DayOfWeek other) {
		String code = getCode();
		String otherCode = other.getCode();
		if (StringUtils.isNotEmpty(code) && StringUtils.isNumeric(code)
				&& StringUtils.isNotEmpty(otherCode) && StringUtils.isNumeric(otherCode)) {
			return Integer.valueOf(code).compareTo(Integer.valueOf(otherCode));
		}
		return new CompareToBuilder().append(code, otherCode).toComparison();
	}
}
