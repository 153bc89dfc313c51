package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AuditInfo;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A lookup that records who created and last modified it, and when. The audit properties are set
 * by the persistence layer's entity interceptor.
 */
public abstract class AbstractVersionedLookup extends AbstractLookup {

	private static final long serialVersionUID = 2870155237262395093L;

	private AuditInfo createdBy;
	private Date createdOn;
	private AuditInfo modifiedBy;
	private Date modifiedOn;

	public AuditInfo getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(AuditInfo createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public AuditInfo getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(AuditInfo modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public Date getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(Date modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("createdBy", createdBy);
		builder.append("createdOn", createdOn);
		builder.append("modifiedBy", modifiedBy);
		builder.append("modifiedOn", modifiedOn);
	}
}
