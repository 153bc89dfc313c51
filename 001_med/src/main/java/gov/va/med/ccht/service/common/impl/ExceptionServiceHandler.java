/*
 * Adapts the framework ExceptionHandler callback to the ExceptionService. The service must be
 * injected before use, and afterPropertiesSet checks this at startup.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.service.common.ExceptionService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.ExceptionHandler;

import org.apache.commons.lang.Validate;

/**
 * Hands an exception raised while processing some input (e.g. a received message) to the
 * ExceptionService, which logs it and keeps it as an ExceptionLogEntry.
 */
public class ExceptionServiceHandler extends AbstractComponent implements ExceptionHandler {

	private static final long serialVersionUID = -2254319573621546913L;

	private ExceptionService exceptionService;

	public void handleException(Throwable exception, String message, Object input) {
		// Passes this handler as the producer and no application name, so the entry is logged
		// under this class. This four-argument overload records severity ERROR.
		exceptionService.processException(exception, message, this, null);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(exceptionService, "An exceptionService is required");
	}

	public void setExceptionService(ExceptionService exceptionService) {
		this.exceptionService = exceptionService;
	}
}
