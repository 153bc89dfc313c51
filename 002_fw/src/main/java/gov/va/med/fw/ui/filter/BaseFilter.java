/*
 * Abstract servlet filter base that stores the configuration at init and leaves doFilter to
 * subclasses; destroy does nothing, so a subclass holding resources overrides it.
 */
package gov.va.med.fw.ui.filter;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the servlet filters: gives a logger and keeps the filter configuration. Subclasses implement
 * doFilter.
 */
public abstract class BaseFilter implements Filter {

	/**
	 * Built from getClass(), so each subclass logs under its own class name.
	 */
	protected Log logger = LogFactory.getLog(getClass());

	/** The configuration the filter was started with; it gives the servlet context. */
	protected FilterConfig filterConfig;

	/**
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		if (logger.isDebugEnabled()) {
			// Falls back to the class name when the container passes a null configuration.
			logger.debug("Initialized filter " + (filterConfig == null ? getClass().getName() : filterConfig.getFilterName()));
		}
	}

	/**
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}
}
