/*
 * Holds one VISN's census activity as eleven integer counts plus a VISN id and three names:
 * facility, VISN name and vendor. Every count starts at 0, and its setter stores 0 when given
 * null. Because of that, add() can sum the counts of another record into this one without hitting
 * a null during unboxing. add() changes only the counts; the id and the three names stay as they
 * were. equals, hashCode and toString all cover every one of the fifteen fields, so two records
 * match only when their counts and their identifying values are all equal.
 */
package gov.va.med.ccht.model.car;

import java.io.Serializable;

public class CensusActivityVisnRecord implements Serializable {
	/**
	 * A fixed serial version id keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1379373488191465783L;
	/**
	 * visnId is not summed by add(). Its setter stores null as given, so unlike the counts it can
	 * become null.
	 */
	private Integer visnId = 0;
	/**
	 * Each of the eleven counts starts at 0, and its setter replaces null with 0, so none of them
	 * can ever hold null. add() relies on this when it unboxes both this record's values and those
	 * of recordToAdd.
	 */
	private Integer patientTotals = 0;
	private Integer dialogue = 0;
	private Integer messagingByDevice = 0;
	private Integer messagingByIVR = 0;
	private Integer browser = 0;
	private Integer messagingUnknown = 0;
	private Integer measurement = 0;
	private Integer video = 0;
	private Integer cellModem = 0;
	private Integer satellite = 0;
	private Integer digitalImageCapture = 0;
	/**
	 * The three names start null and their setters store any value, null included. equals,
	 * hashCode and toString all handle a null name.
	 */
	private String facility = null;
	private String visnName = null;
	private String vendorName = null;
	/**
	 * @return the visnId
	 */
	public Integer getVisnId() {
		return visnId;
	}
	/**
	 * @param visnId the visnId to set
	 */
	public void setVisnId(Integer visnId) {
		this.visnId = visnId;
	}
	/**
	 * @return the patientTotals
	 */
	public Integer getPatientTotals() {
		return patientTotals;
	}
	/**
	 * @param patientTotals the patientTotals to set
	 */
	public void setPatientTotals(Integer patientTotals) {
		// A null argument is stored as 0, so setPatientTotals(null) leaves getPatientTotals()
		// returning 0 and the count stays usable in add().
		if(patientTotals!=null)
			this.patientTotals = patientTotals;
		else this.patientTotals = 0;
	}
	/**
	 * @return the dialogue
	 */
	public Integer getDialogue() {
		return dialogue;
	}
	/**
	 * @param dialogue the dialogue to set
	 */
	public void setDialogue(Integer dialogue) {
		// This is the same null-to-zero rule as in setPatientTotals, and every count setter below
		// repeats it.
		if(dialogue!=null)
			this.dialogue = dialogue;
		else this.dialogue=0;
	}
	/**
	 * @return the messagingByDevice
	 */
	public Integer getMessagingByDevice() {
		return messagingByDevice;
	}
	/**
	 * @param messagingByDevice the messagingByDevice to set
	 */
	public void setMessagingByDevice(Integer messagingByDevice) {
		if(messagingByDevice!=null)
			this.messagingByDevice = messagingByDevice;
		else this.messagingByDevice=0;
	}
	/**
	 * @return the messagingByIVR
	 */
	public Integer getMessagingByIVR() {
		return messagingByIVR;
	}
	/**
	 * @param messagingByIVR the messagingByIVR to set
	 */
	public void setMessagingByIVR(Integer messagingByIVR) {
		if(messagingByIVR!=null)
			this.messagingByIVR = messagingByIVR;
		else this.messagingByIVR=0;
	}
	/**
	 * @return the browser
	 */
	public Integer getBrowser() {
		return browser;
	}
	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(Integer browser) {
		if(browser!=null)
			this.browser = browser;
		else this.browser=0;
	}
	/**
	 * @return the messagingUnknown
	 */
	public Integer getMessagingUnknown() {
		return messagingUnknown;
	}
	/**
	 * @param messagingUnknown the messagingUnknown to set
	 */
	public void setMessagingUnknown(Integer messagingUnknown) {
		if(messagingUnknown!=null)
			this.messagingUnknown = messagingUnknown;
		else this.messagingUnknown=0;
	}
	/**
	 * @return the measurement
	 */
	public Integer getMeasurement() {
		return measurement;
	}
	/**
	 * @param measurement the measurement to set
	 */
	public void setMeasurement(Integer measurement) {
		if(measurement!=null)
			this.measurement = measurement;
		else this.measurement=0;
	}
	/**
	 * @return the video
	 */
	public Integer getVideo() {
		return video;
	}
	/**
	 * @param video the video to set
	 */
	public void setVideo(Integer video) {
		if(video!=null)
			this.video = video;
		else this.video=0;
	}
	/**
	 * @return the cellModem
	 */
	public Integer getCellModem() {
		return cellModem;
	}
	/**
	 * @param cellModem the cellModem to set
	 */
	public void setCellModem(Integer cellModem) {
		if(cellModem!=null)
			this.cellModem = cellModem;
		else this.cellModem=0;
	}
	/**
	 * @return the satellite
	 */
	public Integer getSatellite() {
		return satellite;
	}
	/**
	 * @param satellite the satellite to set
	 */
	public void setSatellite(Integer satellite) {
		if(satellite!=null)
			this.satellite = satellite;
		else this.satellite=0;
	}
	/**
	 * @return the digitalImageCapture
	 */
	public Integer getDigitalImageCapture() {
		return digitalImageCapture;
	}
	/**
	 * @param digitalImageCapture the digitalImageCapture to set
	 */
	public void setDigitalImageCapture(Integer digitalImageCapture) {
		if(digitalImageCapture!=null)
			this.digitalImageCapture = digitalImageCapture;
		else this.digitalImageCapture=0;
	}
	/**
	 * @return the facility
	 */
	public String getFacility() {
		return facility;
	}
	/**
	 * @param facility the facility to set
	 */
	public void setFacility(String facility) {
		this.facility = facility;
	}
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
	 * This method takes a record and adds its properties to a current record.
	 * 
	 * @param recordToAdd
	 */
	public void add(CensusActivityVisnRecord recordToAdd)
	{
		// Each count of recordToAdd is added into the matching count of this record, and
		// recordToAdd itself is left unchanged. visnId, facility, visnName and vendorName are not
		// touched, so a running total keeps its own identity. For example, this record's 4
		// patients plus a record with 6 gives 10. recordToAdd must not be null, and the sums use
		// int arithmetic, which wraps on overflow.
		patientTotals = patientTotals + recordToAdd.getPatientTotals();
		dialogue = dialogue + recordToAdd.getDialogue();
		messagingByDevice = messagingByDevice + recordToAdd.getMessagingByDevice();
		messagingByIVR = messagingByIVR + recordToAdd.getMessagingByIVR();
		browser = browser + recordToAdd.getBrowser();
		messagingUnknown = messagingUnknown + recordToAdd.getMessagingUnknown();
		measurement = measurement + recordToAdd.getMeasurement();
		video = video + recordToAdd.getVideo();
		cellModem = cellModem + recordToAdd.getCellModem();
		satellite = satellite + recordToAdd.getSatellite();
		digitalImageCapture = digitalImageCapture + recordToAdd.getDigitalImageCapture();
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// All fifteen fields are folded into the hash with the usual multiply-by-31 step, and a
		// null field contributes 0. These are the same fields equals compares, so equal records
		// always produce the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((browser == null) ? 0 : browser.hashCode());
		result = prime * result
				+ ((cellModem == null) ? 0 : cellModem.hashCode());
		result = prime * result
				+ ((dialogue == null) ? 0 : dialogue.hashCode());
		result = prime
				* result
				+ ((digitalImageCapture == null) ? 0 : digitalImageCapture
						.hashCode());
		result = prime * result
				+ ((facility == null) ? 0 : facility.hashCode());
		result = prime * result
				+ ((measurement == null) ? 0 : measurement.hashCode());
		result = prime
				* result
				+ ((messagingByDevice == null) ? 0 : messagingByDevice
						.hashCode());
		result = prime
				* result
				+ ((messagingByIVR == null) ? 0 : messagingByIVR.hashCode());
		result = prime
				* result
				+ ((messagingUnknown == null) ? 0 : messagingUnknown.hashCode());
		result = prime
				* result
				+ ((patientTotals == null) ? 0 : patientTotals.hashCode());
		result = prime * result
				+ ((satellite == null) ? 0 : satellite.hashCode());
		result = prime * result
				+ ((vendorName == null) ? 0 : vendorName.hashCode());
		result = prime * result + ((video == null) ? 0 : video.hashCode());
		result = prime * result + ((visnId == null) ? 0 : visnId.hashCode());
		result = prime * result + ((visnName == null) ? 0 : visnName.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass() means an instance of a subclass is never equal to a plain
		// CensusActivityVisnRecord, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		CensusActivityVisnRecord other = (CensusActivityVisnRecord) obj;
		// Each field is compared in a null-safe way: two nulls match, null against a value does
		// not, and otherwise Integer or String equals decides. The first mismatch returns false.
		if (browser == null) {
			if (other.browser != null)
				return false;
		} else if (!browser.equals(other.browser))
			return false;
		if (cellModem == null) {
			if (other.cellModem != null)
				return false;
		} else if (!cellModem.equals(other.cellModem))
			return false;
		if (dialogue == null) {
			if (other.dialogue != null)
				return false;
		} else if (!dialogue.equals(other.dialogue))
			return false;
		if (digitalImageCapture == null) {
			if (other.digitalImageCapture != null)
				return false;
		} else if (!digitalImageCapture.equals(other.digitalImageCapture))
			return false;
		if (facility == null) {
			if (other.facility != null)
				return false;
		} else if (!facility.equals(other.facility))
			return false;
		if (measurement == null) {
			if (other.measurement != null)
				return false;
		} else if (!measurement.equals(other.measurement))
			return false;
		if (messagingByDevice == null) {
			if (other.messagingByDevice != null)
				return false;
		} else if (!messagingByDevice.equals(other.messagingByDevice))
			return false;
		if (messagingByIVR == null) {
			if (other.messagingByIVR != null)
				return false;
		} else if (!messagingByIVR.equals(other.messagingByIVR))
			return false;
		if (messagingUnknown == null) {
			if (other.messagingUnknown != null)
				return false;
		} else if (!messagingUnknown.equals(other.messagingUnknown))
			return false;
		if (patientTotals == null) {
			if (other.patientTotals != null)
				return false;
		} else if (!patientTotals.equals(other.patientTotals))
			return false;
		if (satellite == null) {
			if (other.satellite != null)
				return false;
		} else if (!satellite.equals(other.satellite))
			return false;
		if (vendorName == null) {
			if (other.vendorName != null)
				return false;
		} else if (!vendorName.equals(other.vendorName))
			return false;
		if (video == null) {
			if (other.video != null)
				return false;
		} else if (!video.equals(other.video))
			return false;
		if (visnId == null) {
			if (other.visnId != null)
				return false;
		} else if (!visnId.equals(other.visnId))
			return false;
		if (visnName == null) {
			if (other.visnName != null)
				return false;
		} else if (!visnName.equals(other.visnName))
			return false;
		return true;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The fields are printed in alphabetical order, not declaration order. A new record prints
		// browser=0 first and visnName=null last.
		return "CensusActivityVisnRecord [browser=" + browser + ", cellModem="
				+ cellModem + ", dialogue=" + dialogue
				+ ", digitalImageCapture=" + digitalImageCapture
				+ ", facility=" + facility + ", measurement=" + measurement
				+ ", messagingByDevice=" + messagingByDevice
				+ ", messagingByIVR=" + messagingByIVR + ", messagingUnknown="
				+ messagingUnknown + ", patientTotals=" + patientTotals
				+ ", satellite=" + satellite + ", vendorName=" + vendorName
				+ ", video=" + video + ", visnId=" + visnId + ", visnName="
				+ visnName + "]";
	}
}
