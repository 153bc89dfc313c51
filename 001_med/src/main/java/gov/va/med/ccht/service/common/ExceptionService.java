/*
 * Contract for logging and keeping exceptions. The first two overloads take the parts of an entry,
 * and the third takes an ExceptionLogEntry that is already filled.
 */
package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.terminology.ApplicationName;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.SeverityType;

/**
 * Logs exceptions through the logger of the class that produced them and keeps them as
 * ExceptionLogEntry records. Each method returns the key of the stored entry, or null when
 * exceptions are not persisted.
 */
public interface ExceptionService {

	/**
	 * Processes the exception with severity ERROR.
	 */
	public EntityKey processException(Throwable exception, String message, Object producer, ApplicationName appName);

	/**
	 * Like the first overload, but the caller chooses the severity.
	 */
	public EntityKey processException(Throwable exception, String message, Object producer, SeverityType severityType, ApplicationName appName);

	public EntityKey processException(ExceptionLogEntry logEntry);
}
