/*
 * Builds an ExceptionLogEntry from a throwable and message, then sends it through configurable
 * outlets: the producer class's logger and persistence through the DAO, which yields the saved
 * entry's key. Both entry-building processException overloads funnel into the five-argument form.
 * That form captures the stack trace and splits it across two detail fields before calling
 * doProcessException, which a prebuilt entry reaches directly. afterPropertiesSet rejects a
 * configuration that persists without a DAO.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.terminology.ApplicationName;
import gov.va.med.ccht.service.common.ExceptionLogEntry;
import gov.va.med.ccht.service.common.ExceptionService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.SeverityType;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A ExeptionService that allows configuration to determine the following:
 * 1) Whether the exception should be logged.
 * 2) Whether an ExceptionLogEntry should be persisted.
 * 3) Whether the EELS should be invoked.
 */
public class ExceptionServiceImpl extends AbstractComponent implements ExceptionService {
	/**
	 * Maximum length of each of the two detail fields; stack text past two chunks is dropped.
	 */
	private static final int VARCHAR_COL_SIZE = 8000;
	
	private boolean logExceptions = true; // by default, logging is turned on
	private boolean persistExceptions = true; // by default exceptions are persisted
	private boolean invokeEELS = false; // by default, EELS is not invoked
		
	private DAOOperations dao;

	/**
	 * @see gov.va.med.ccht.service.common.ExceptionService#processException(java.lang.Throwable, java.lang.String, java.lang.Object, gov.va.med.ccht.model.terminology.ApplicationName)
	 */
	@Override
	public EntityKey processException(Throwable exception, String message, Object producer, ApplicationName appName) {
		return this.processException(exception, message, producer, SeverityType.ERROR, appName);
	}
	
	/**
	 * @see gov.va.med.ccht.service.common.ExceptionService#processException(java.lang.Throwable, java.lang.String, java.lang.Object, gov.va.med.fw.model.lookup.SeverityType, gov.va.med.ccht.model.terminology.ApplicationName)
	 */
	@Override
	public EntityKey processException(Throwable exception, String message, Object producer, SeverityType severityType, ApplicationName appName) {
		// The producer is required because its class chooses the logger. A null exception is
		// allowed and yields an empty trace.
		Validate.notNull(producer, "producer object cannot be null");
		
		ExceptionLogEntry logEntry = new ExceptionLogEntry();
		logEntry.setApplicationName(appName!=null ? appName.getCode() : null);
		logEntry.setSeverityType(severityType!=null ? severityType.getCode() : null);
		logEntry.setException(exception);
		logEntry.setMessage(message);
		
		String detail = this.getExceptionStackTrace(exception);
		if (detail != null) {
			// break detail into chunks if it is excessively large
			if (detail.length() > VARCHAR_COL_SIZE) {
				// Example: a 20000-character trace keeps characters 0 to 7999 in detail and 8000
				// to 15999 in detailExt, and discards the last 4000.
				String detailExt = detail.substring(VARCHAR_COL_SIZE);
				detail = detail.substring(0, VARCHAR_COL_SIZE);
				detailExt = detailExt.length() > VARCHAR_COL_SIZE ? detailExt.substring(0, VARCHAR_COL_SIZE) : detailExt;
				logEntry.setDetailExt(detailExt);
			}
			logEntry.setDetail(detail);
		}
		logEntry.setProducerClass(producer.getClass());
		
		return doProcessException(logEntry);	
	}

	private EntityKey doProcessException(ExceptionLogEntry logEntry) {
		EntityKey key = null;
		try {	
			if (this.logExceptions) {
				// This check runs only while logging is on, so an entry that is only persisted
				// needs no producer.
				if (logEntry.getProducerClass() == null && logEntry.getProducerClassName() == null) {
					throw new IllegalArgumentException("ExeptionLogEntry must have knowledge of the producer class");
				}

				// log through the producer class's own logger
				Logger producerClazzLogger = null;
				// The producer Class is preferred over the class name when both are set.
				if (logEntry.getProducerClass() != null) {
					producerClazzLogger = Logger.getLogger(logEntry.getProducerClass());
				} else {
					producerClazzLogger = Logger.getLogger(logEntry.getProducerClassName());					
				}
				
				// The entry is written at ERROR whatever its severity type, and is skipped
				// entirely if that logger has ERROR disabled.
				if (producerClazzLogger.isEnabledFor(Level.ERROR)) {
					if (!StringUtils.isEmpty(logEntry.getMessage())) {
						producerClazzLogger.error(logEntry.getMessage(), logEntry.getException());						
					} else {
						producerClazzLogger.error(logEntry.getException());
					}
				}
			}

			if (this.persistExceptions) {
				// The key is read from the object saveObject returns rather than from the entry
				// passed in. When persistence is off, the method returns null.
				ExceptionLogEntry updatedLogEntry = (ExceptionLogEntry)dao.saveObject(logEntry);
				key = updatedLogEntry.getEntityKey();
			}
			
			if (this.invokeEELS) {
				// TODO: invoke the EELS
				logger.debug("TODO: Invoke EELS for Exception");
			}
				
			return key;
		} catch (Throwable t) {
			String message = "Unable to complete doProcessException";
			logger.error(message, t);
			throw new RuntimeException(message, t);
		} 
	}
	
	/**
	 * Returns an empty string for a null exception, so the five-argument processException stores
	 * an empty detail rather than none.
	 */
	protected String getExceptionStackTrace(Throwable exception) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		if (exception != null) {
			exception.printStackTrace(pw);
		}
		// Closing the PrintWriter flushes the printed trace into the StringWriter before its
		// buffer is read.
		pw.close();
		return sw.getBuffer().toString(); 
	}
	
	public boolean isInvokeEELS() {
		return invokeEELS;
	}

	public void setInvokeEELS(boolean invokeEELS) {
		this.invokeEELS = invokeEELS;
	}

	public boolean isLogExceptions() {
		return logExceptions;
	}

	public void setLogExceptions(boolean logExceptions) {
		this.logExceptions = logExceptions;
	}

	public boolean isPersistExceptions() {
		return persistExceptions;
	}

	public void setPersistExceptions(boolean persistExceptions) {
		this.persistExceptions = persistExceptions;
	}
	
	/**
	 * @see gov.va.med.ccht.service.common.ExceptionService#processException(gov.va.med.ccht.service.common.ExceptionLogEntry)
	 */
	@Override
	public EntityKey processException(ExceptionLogEntry logEntry) {
		return doProcessException(logEntry);
	}
	
	/**
	 * Used by Spring to ensure configuration option are all configured correctly. 
	 * @see gov.va.med.fw.service.AbstractComponent#afterPropertiesSet()
	 * @throws Exception
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		
		// Called by Spring after properties are set; persistence is on by default, so a DAO must
		// be injected unless persistExceptions is explicitly turned off.
		if (persistExceptions && (dao == null)) {
			throw new InvalidConfigurationException("DAO must be non-null when configuring to force persistence of exceptions");
		}
	}

	public DAOOperations getDao() {
		return dao;
	}

	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}
}
