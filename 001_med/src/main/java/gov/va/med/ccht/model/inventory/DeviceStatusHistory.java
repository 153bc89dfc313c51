package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Historical log of device status changes.
 */
@SuppressWarnings("serial")
public class DeviceStatusHistory extends AbstractKeyedEntity<Object> {

	/**
	 * No serialVersionUID is declared (the warning is suppressed), so the JVM computes one and any
	 * field change alters the serial form.
	 */
	private DeviceDetail deviceDetail;

	private DeviceStatusType deviceStatusType;
	
	/**
	 * Keeps and returns the caller's Date instance without copying.
	 */
	private Date statusChangeDate;

	/**
	 * @return the deviceDetail
	 */
	public DeviceDetail getDeviceDetail() {
		return deviceDetail;
	}

	/**
	 * @param deviceDetail the deviceDetail to set
	 */
	public void setDeviceDetail(DeviceDetail deviceDetail) {
		this.deviceDetail = deviceDetail;
	}

	/**
	 * @return the deviceStatusType
	 */
	public DeviceStatusType getDeviceStatusType() {
		return deviceStatusType;
	}

	/**
	 * @param deviceStatusType the deviceStatusType to set
	 */
	public void setDeviceStatusType(DeviceStatusType deviceStatusType) {
		this.deviceStatusType = deviceStatusType;
	}

	/**
	 * @return the statusChangeDate
	 */
	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	/**
	 * @param statusChangeDate the statusChangeDate to set
	 */
	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

}
