/*
 * Message-only ServiceException subtype. The thrower attaches the currently stored entity and an
 * error type through setters after construction; both stay null if never set.
 */
package gov.va.med.fw.service;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Thrown when the version given with an entity key does not match the stored entity, i.e. the
 * entity was changed by someone else. It carries the stored entity and an error type.
 */
public class ServiceOptimisticLockException extends ServiceException {

	private static final long serialVersionUID = -6471502287953371640L;

	private AbstractKeyedEntity entity = null;

	/**
	 * Free-form string; no value is checked here.
	 */
	private String errorType = null;

	public ServiceOptimisticLockException(String message) {
		super(message);
	}

	/**
	 * @param entity the entity as it is currently stored
	 */
	public void setEntity(AbstractKeyedEntity entity) {
		this.entity = entity;
	}

	/**
	 * @param errorType the kind of change that was detected, e.g. "USER_DATA_CHANGED_ERROR"
	 */
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
