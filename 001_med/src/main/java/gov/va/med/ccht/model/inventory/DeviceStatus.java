package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Holds the current status of a device.
 */
public class DeviceStatus extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -7672640171256016039L;
	
	/**
	 * Same fields as DeviceStatusHistory, but this holds one current status, while history rows
	 * log each change.
	 */
	private DeviceDetail deviceDetail;

	private DeviceStatusType deviceStatusType;

	/**
	 * Keeps and returns the same Date instance it was given, so editing that Date changes this
	 * record.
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
