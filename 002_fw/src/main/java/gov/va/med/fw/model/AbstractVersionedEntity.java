/*
 * Adds four audit values to the keyed base: creator, creation time, last modifier and last
 * modification time. They have getters only, so nothing in this class or its public API changes
 * them.
 */
package gov.va.med.fw.model;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A keyed entity that records who created and last modified it, and when. The audit properties
 * are set by the persistence layer's entity interceptor when the entity is saved, updated or
 * deleted.
 * 
 * @param <T> the entity type that the entity key identifies
 */
public abstract class AbstractVersionedEntity<T> extends AbstractKeyedEntity<T> {

	private static final long serialVersionUID = 6214690432581958117L;

	private AuditInfo createdBy;
	private Date createdOn;
	private AuditInfo modifiedBy;
	private Date modifiedOn;

	public AuditInfo getCreatedBy() {
		return createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public AuditInfo getModifiedBy() {
		return modifiedBy;
	}

	public Date getModifiedOn() {
		return modifiedOn;
	}

	/**
	 * Calls super first, so id and version come before the audit values in the text.
	 */
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("createdBy", createdBy);
		builder.append("createdOn", createdOn);
		builder.append("modifiedBy", modifiedBy);
		builder.append("modifiedOn", modifiedOn);
	}
}
