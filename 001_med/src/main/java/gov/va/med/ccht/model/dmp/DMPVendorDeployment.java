/*
 * Keyed entity recording one deployment of a DMP to a vendor. It links the DMP object and a
 * DMPStatusType, while vendor and facilitator are held only as Long values. It also keeps a DMP
 * version string and the deployment Date, and every field stays null until its setter runs.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * This class represents the deployment of a DMP to a vendor
 *
 */
public class DMPVendorDeployment extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = 6111394183604661096L;

    private DMP dmp;

    private Long vendor;

    private DMPStatusType statusType;

    private Long facilitator;

    private String dmpVersion;

    private Date deployedDate;

    public DMP getDmp() {
        return dmp;
    }

    public void setDmp(DMP dmp) {
        this.dmp = dmp;
    }

    public Date getDeployedDate() {
        return deployedDate;
    }

    /**
     * Stores the caller's Date by reference without copying it, so later changes to that Date
     * object also change this record's value.
     */
    public void setDeployedDate(Date deployedDate) {
        this.deployedDate = deployedDate;
    }

    public Long getVendor() {
        return vendor;
    }

    public void setVendor(Long vendor) {
        this.vendor = vendor;
    }

    public DMPStatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(DMPStatusType statusType) {
        this.statusType = statusType;
    }

    public Long getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(Long facilitator) {
        this.facilitator = facilitator;
    }

    public String getDmpVersion() {
        return dmpVersion;
    }

    public void setDmpVersion(String dmpVersion) {
        this.dmpVersion = dmpVersion;
    }
}
