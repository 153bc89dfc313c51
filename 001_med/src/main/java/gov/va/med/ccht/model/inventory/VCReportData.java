package gov.va.med.ccht.model.inventory;

import java.io.Serializable;
import java.util.Date;

/**
 * Handles data specific to device reporting
 */
public class VCReportData implements Serializable {
	
	private static final long serialVersionUID = -3894161232698701187L;
	
	/**
	 * Fields are public as well as exposed by accessors, so values can change without going
	 * through a setter.
	 */
	public Date reportEndDate;
	public String  vendorName;
	/**
	 * Counts are boxed and start null, unlike the int counts in DIReportData that start at 0;
	 * unboxing callers must handle null.
	 */
	public Integer deviceCount;
	public Integer modelNameCount;
	public Integer serialNumberCount;
	
	/**
	 * @return the reportEndDate
	 */
	public Date getReportEndDate() {
		// Returns the stored Date itself, so a caller changing it changes this record.
		return reportEndDate;
	}
	/**
	 * @param reportEndDate the reportEndDate to set
	 */
	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}
	/**
	 * @return the vendorName
	 */
	public String getVendorName() {
		return vendorName;
	}
	/**
	 * @param vendorName the vendorName to set
	 */
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	/**
	 * @return the deviceCount
	 */
	public Integer getDeviceCount() {
		return deviceCount;
	}
	/**
	 * @param deviceCount the deviceCount to set
	 */
	public void setDeviceCount(Integer deviceCount) {
		this.deviceCount = deviceCount;
	}
	/**
	 * @return the modelNameCount
	 */
	public Integer getModelNameCount() {
		return modelNameCount;
	}
	/**
	 * @param modelNameCount the modelNameCount to set
	 */
	public void setModelNameCount(Integer modelNameCount) {
		this.modelNameCount = modelNameCount;
	}
	/**
	 * @return the serialNumberCount
	 */
	public Integer getSerialNumberCount() {
		return serialNumberCount;
	}
	/**
	 * @param serialNumberCount the serialNumberCount to set
	 */
	public void setSerialNumberCount(Integer serialNumberCount) {
		this.serialNumberCount = serialNumberCount;
	}

}
