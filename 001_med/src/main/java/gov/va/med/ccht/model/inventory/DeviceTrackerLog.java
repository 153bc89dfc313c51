package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Tracks certain information entered through device inventory.
 */
public class DeviceTrackerLog extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -7858628717584224352L;

	private Long vendorId;
	
	/**
	 * Defaults to false but is boxed, so setProcessed(null) can still leave it null.
	 */
	private Boolean processed = false;

	/**
	 * @return the vendorId
	 */
	public Long getVendorId() {
		return vendorId;
	}

	/**
	 * @param vendorId the vendorId to set
	 */
	public void setVendorId(Long vendorId) {
		this.vendorId = vendorId;
	}
	
	/**
	 * Returns a boxed Boolean; JavaBeans introspection recognises the "is" prefix only for
	 * primitive boolean.
	 */
	public Boolean isProcessed() {
		 return this.processed;
	 }

	public void setProcessed(Boolean processed) {
		 this.processed = processed;
	}
}
