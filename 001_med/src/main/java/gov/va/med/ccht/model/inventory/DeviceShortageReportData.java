/*
 * Holds one device shortage report row by VISN, facility, vendor and device. The fields are public
 * with no accessors, so callers read and write them directly.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * Handles data specific to device shortages.
 */
@SuppressWarnings("unused")
public class DeviceShortageReportData implements Serializable {
	
	private static final long serialVersionUID = -4529269251484177973L;
	
    public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int totalDevices;
	public int requiredDevices;
	public int shortage;

}
