package gov.va.med.ccht.model.inventory;

import java.io.Serializable;
import java.util.Date;

public class DIReportData implements Serializable {
	
	private static final long serialVersionUID = -8536160154073728883L;
	
	/**
	 * Fields are public and the accessors add nothing, so code may read or write either way with
	 * the same effect.
	 */
	public String visnName;
	public String facilityName;
	public String deviceName;
	public String deviceSerialNumber;
	public String vendorName;
	/**
	 * The getter returns this same Date instance, so a caller changing it changes this record.
	 */
	public Date activationDate;
	
	/**
	 * Counts are primitive ints: unset values read as 0, never null, so zero and not reported look
	 * the same.
	 */
	public int deviceCount;
	public int deviceCountNoSerialNumber;
	
	/**
	 * The accessors keep the lower-case "in", so the bean property name is deviceinUseCount;
	 * bindings must match that spelling.
	 */
	public int deviceinUseCount;
	
	public int glevel;
	
	/**
	 * @return the visnName
	 */
	public String getVisnName() {
		return visnName;
	}
	/**
	 * @param visnName the visnName to set
	 */
	public void setVisnName(String visnName) {
		this.visnName = visnName;
	}
	/**
	 * @return the facilityName
	 */
	public String getFacilityName() {
		return facilityName;
	}
	/**
	 * @param facilityName the facilityName to set
	 */
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	/**
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}
	/**
	 * @param deviceName the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	/**
	 * @return the deviceSerialNumber
	 */
	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}
	/**
	 * @return the activationDate
	 */
	public Date getActivationDate() {
		return activationDate;
	}
	/**
	 * @param activationDate the activationDate to set
	 */
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
	/**
	 * @param deviceSerialNumber the deviceSerialNumber to set
	 */
	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public int getDeviceCount() {
		return deviceCount;
	}
	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}
	/**
	 * @return the deviceCountNoSerialNumber
	 */
	public int getDeviceCountNoSerialNumber() {
		return deviceCountNoSerialNumber;
	}
	/**
	 * @param deviceCountNoSerialNumber the deviceCountNoSerialNumber to set
	 */
	public void setDeviceCountNoSerialNumber(int deviceCountNoSerialNumber) {
		this.deviceCountNoSerialNumber = deviceCountNoSerialNumber;
	}
	/**
	 * @return the deviceinUseCount
	 */
	public int getDeviceinUseCount() {
		return deviceinUseCount;
	}
	/**
	 * @param deviceinUseCount the deviceinUseCount to set
	 */
	public void setDeviceinUseCount(int deviceinUseCount) {
		this.deviceinUseCount = deviceinUseCount;
	}
	/**
	 * @return the glevel
	 */
	public int getGlevel() {
		return glevel;
	}
	/**
	 * @param glevel the glevel to set
	 */
	public void setGlevel(int glevel) {
		this.glevel = glevel;
	}

}
