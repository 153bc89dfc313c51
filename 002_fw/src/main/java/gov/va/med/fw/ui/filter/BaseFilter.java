package gov.va.med.fw.ui.filter;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the servlet filters: keeps the FilterConfig and gives a logger. Subclasses implement
 * doFilter.
 */
public abstract class BaseFilter implements Filter {

	protected Log logger = LogFactory.getLog(getClass());

	private FilterConfig filterConfig = null;

	/**
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		if (logger.isDebugEnabled()) {
			logger.debug("Initialized filter " + (filterConfig == null ? getClass().getName() : filterConfig.getFilterName()));
		}
	}

	/**
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		this.filterConfig = null;
	}

	/**
	 * @return the configuration given in init, or null before init and after destroy
	 */
	public FilterConfig getFilterConfig() {
		return filterConfig;
	}
}
