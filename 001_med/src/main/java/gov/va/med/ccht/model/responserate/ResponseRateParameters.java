/*
 * Holds the single end date of the response rate report's census week; an end date of the 14th
 * covers the 8th to the 14th.
 */
package gov.va.med.ccht.model.responserate;

import java.io.Serializable;
import java.util.Date;

/**
 * The parameters of the vendor response rate report: the last day of the reported census week.
 */
public class ResponseRateParameters implements Serializable {

	private static final long serialVersionUID = 1440025980390127468L;

	private Date reportEndDate;

	/**
	 * @return the last day of the reported week; the week starts six days earlier
	 */
	public Date getReportEndDate() {
		return reportEndDate;
	}

	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}
}
