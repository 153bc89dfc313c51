/*
 * Holds one row of device counts by status, with a total, for a location, VISN, facility, vendor
 * and device. The fields are public with no accessors, and nothing here makes the total equal the
 * sum of the status counts.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * Holds device counts by status for status reports.
 */
public class DeviceStatusReportData implements Serializable {
	
	private static final long serialVersionUID = -8536160154073728883L;
	
	public String location;
	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int assigned;
	public int available;
	public int refurbish;
	public int repair;
	public int decommissioned;
	public int total;
	public int glevel;

}
