/*
 * One query row for a vendor and a response code; ResponseRateResults groups these rows by vendor
 * and folds each group into a report row.
 */
package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * One row of the response rate query: for a vendor and a response code, the number of patients
 * and the greatest data age (days since the last response) among them. Response codes are 1
 * responders, 2 partial responders, 3 non-responders, 4 unknown and 5 patients without a response
 * for more than 30 days (these patients are also counted under their own code).
 */
public class ResponseRateRecord implements Serializable {

	private static final long serialVersionUID = 1099225909100217971L;

	private Integer id;
	private Integer dummy;
	private String vendorName;
	/**
	 * May be null, in which case buildRow treats the code as 0, which fills no count column.
	 */
	private Integer responseCode;
	/**
	 * A null count is read as 0 when the row is built.
	 */
	private Integer patientCount;
	/**
	 * Null ages are skipped when the vendor's greatest data age is taken.
	 */
	private Integer maxDataAge;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setDummy(Integer dummy) {
		this.dummy = dummy;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public Integer getPatientCount() {
		return patientCount;
	}

	public void setPatientCount(Integer patientCount) {
		this.patientCount = patientCount;
	}

	public Integer getMaxDataAge() {
		return maxDataAge;
	}

	public void setMaxDataAge(Integer maxDataAge) {
		this.maxDataAge = maxDataAge;
	}
}
