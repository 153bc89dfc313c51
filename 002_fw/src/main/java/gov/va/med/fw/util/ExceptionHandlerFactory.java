/*
 * Maps exception class names to handlers, set as one map by configuration. A lookup tries the
 * exact name, then loads the class and walks up its superclasses until one has a handler.
 */
package gov.va.med.fw.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ClassUtils;

/**
 * Gives the ExceptionHandler configured for an exception class. Message consumers look it up as
 * the bean named after this class.
 */
public class ExceptionHandlerFactory {

	/**
	 * Protected and built from getClass(), so a subclass logs under its own name.
	 */
	protected Log logger = LogFactory.getLog(getClass());

	/** Fully qualified exception class name to ExceptionHandler. */
	private Map exceptionHandlers = new HashMap();

	/**
	 * @param exceptionHandlers the ExceptionHandler of each fully qualified exception class name
	 */
	public void setExceptionHandlers(Map exceptionHandlers) {
		this.exceptionHandlers = exceptionHandlers;
	}

	/**
	 * Gives the handler configured for the exception class, or else for its nearest superclass
	 * that has one (so a handler under "java.lang.Throwable" is the default).
	 * 
	 * @param exceptionClassName the fully qualified name of the exception class
	 * @return the handler, or null when none applies
	 */
	public ExceptionHandler getExceptionHandler(String exceptionClassName) {
		if (exceptionClassName == null) {
			return null;
		}
		// The exact name is tried first, so a handler for a subclass wins over one for its parent.
		ExceptionHandler handler = (ExceptionHandler) exceptionHandlers.get(exceptionClassName);
		if (handler != null) {
			return handler;
		}
		try {
			Class clazz = ClassUtils.forName(exceptionClassName);
			// Only superclasses are searched, not interfaces; for IllegalArgumentException with a
			// handler only under RuntimeException, the walk reaches RuntimeException and returns
			// its handler.
			for (Class superClass = clazz.getSuperclass(); superClass != null; superClass = superClass.getSuperclass()) {
				handler = (ExceptionHandler) exceptionHandlers.get(superClass.getName());
				if (handler != null) {
					return handler;
				}
			}
		} catch (ClassNotFoundException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("Unknown exception class [" + exceptionClassName + "]; only an exact match is used");
			}
		}
		return null;
	}
}
