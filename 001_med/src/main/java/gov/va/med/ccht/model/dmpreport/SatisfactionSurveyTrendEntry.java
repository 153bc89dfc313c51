/*
 * Holds one point of a monthly survey trend: the month as text and as a number, plus a count.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

public class SatisfactionSurveyTrendEntry implements Serializable {

	private static final long serialVersionUID = -5892366124503216093L;
	
	private String monthAsString;
	/**
	 * The month and count fields are boxed and may be null.
	 */
	private Integer monthAsInt;
	private Integer count;
	
	public String getMonthAsString() {
		return monthAsString;
	}
	public void setMonthAsString(String monthAsString) {
		this.monthAsString = monthAsString;
	}
	public Integer getMonthAsInt() {
		return monthAsInt;
	}
	public void setMonthAsInt(Integer monthAsInt) {
		this.monthAsInt = monthAsInt;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	
	/**
	 * Prints the fields in the order count, number, text. Nulls appear as the word null. For
	 * example, count 5, month 3 and "Mar" give "SatisfactionSurveyTrendEntry [count=5,
	 * monthAsInt=3, monthAsString=Mar]".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SatisfactionSurveyTrendEntry [count=");
		builder.append(count);
		builder.append(", monthAsInt=");
		builder.append(monthAsInt);
		builder.append(", monthAsString=");
		builder.append(monthAsString);
		builder.append("]");
		return builder.toString();
	}

}
