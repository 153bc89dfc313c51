/*
 * Holds one device failure report row by VISN, facility, vendor and device. The fields are public
 * with no accessors, so callers set them directly.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * Handles data specific to device failures.
 */
@SuppressWarnings("unused")
public class DeviceFailureReportData implements Serializable {
	
	private static final long serialVersionUID = -4907995271847365024L;
	
    public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int totalDevices;
	public int failedDevices;
	/**
	 * Held as an int, so a stored rate has no fractional part.
	 */
	public int failureRate;

}
