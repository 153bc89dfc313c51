/*
 * Serves as both the lookup row and the result row of a DMP report as plain properties. First the
 * DMP name and version, the VISN or facility, the vendor and the date range are filled in. The
 * report then sets patientCount for that group.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a DMP report (DmpReportService). As found, it names a DMP (title and version), the VISN or
 * facility, the vendor and the date range to report on; as reported, it carries the number of unique
 * patients of that DMP in that group.
 */
public class DmpReportEntry implements Serializable {

	private static final long serialVersionUID = 8607525256206903931L;

	private String dmpName;
	private String dmpVersion;
	/**
	 * The VISN, facility and vendor are display strings rather than keys.
	 */
	private String visn;
	private String facility;
	private String vendor;
	private Date startDate;
	private Date endDate;
	/**
	 * A primitive int, so it reads 0 until a count is set, which cannot be told apart from a real
	 * count of zero.
	 */
	private int patientCount;

	public String getDmpName() {
		return dmpName;
	}

	public void setDmpName(String dmpName) {
		this.dmpName = dmpName;
	}

	public String getDmpVersion() {
		return dmpVersion;
	}

	public void setDmpVersion(String dmpVersion) {
		this.dmpVersion = dmpVersion;
	}

	public String getVisn() {
		return visn;
	}

	public void setVisn(String visn) {
		this.visn = visn;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getPatientCount() {
		return patientCount;
	}

	public void setPatientCount(int patientCount) {
		this.patientCount = patientCount;
	}
}
