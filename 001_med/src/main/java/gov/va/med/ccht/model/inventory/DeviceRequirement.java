package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Holds information about how many devices a facility needs.
 */
public class DeviceRequirement extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -6426212803371388779L;

	/**
	 * Facility and device type start null until set.
	 */
	private SimpleFacility facility = null;
	
	private DeviceType deviceType = null;
	
	/**
	 * Counts default to 0 but are boxed, so a setter can still store null and callers that unbox
	 * must allow for it.
	 */
	private Integer devicesOnHand = 0;
	
	/**
	 * Stored independently; nothing here computes a shortage from devicesOnHand and devicesNeeded.
	 */
	private Integer devicesNeeded = 0;

	private Date assessmentDate = null;

	
	/**
	 * @return the facility
	 */
	public SimpleFacility getFacility() {
		return facility;
	}

	/**
	 * @param facility the facility to set
	 */
	public void setFacility(SimpleFacility facility) {
		this.facility = facility;
	}

	/**
	 * @return the deviceType
	 */
	public DeviceType getDeviceType() {
		return deviceType;
	}

	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @return the devicesOnHand
	 */
	public Integer getDevicesOnHand() {
		return devicesOnHand;
	}

	/**
	 * @param devicesOnHand the devicesOnHand to set
	 */
	public void setDevicesOnHand(Integer devicesOnHand) {
		this.devicesOnHand = devicesOnHand;
	}

	/**
	 * @return the devicesNeeded
	 */
	public Integer getDevicesNeeded() {
		return devicesNeeded;
	}

	/**
	 * @param devicesNeeded the devicesNeeded to set
	 */
	public void setDevicesNeeded(Integer devicesNeeded) {
		this.devicesNeeded = devicesNeeded;
	}

	/**
	 * @return the assessmentDate
	 */
	public Date getAssessmentDate() {
		return assessmentDate;
	}

	/**
	 * @param assessmentDate the assessmentDate to set
	 */
	public void setAssessmentDate(Date assessmentDate) {
		// Stores the caller's Date instance itself without copying it.
		this.assessmentDate = assessmentDate;
	}

}
