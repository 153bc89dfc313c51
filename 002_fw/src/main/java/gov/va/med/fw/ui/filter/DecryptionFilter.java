/*
 * Servlet filter that wraps each request in a DecryptedRequest when the encryption service is
 * enabled. Requests that are already such a wrapper pass through unchanged. The
 * "encryptionService" bean is fetched from the web application context on first use. When
 * decryption throws EncryptionServiceException, the chain is not continued, and the request is
 * forwarded to the service's error URL instead.
 */
package gov.va.med.fw.ui.filter;

import gov.va.med.fw.security.EncryptionServiceException;
import gov.va.med.fw.ui.security.UIEncryptionService;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DecryptionFilter extends BaseFilter
{
    /**
     * Cached after the first successful lookup; filterConfig comes from BaseFilter.
     */
    protected UIEncryptionService encryptionService;

    /*
     * (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws ServletException, IOException
    {
        HttpServletRequest req = (HttpServletRequest)request;
        HttpServletResponse res = (HttpServletResponse)response;

        try
        {
            if (encryptionService == null)
            {
                // getRequiredWebApplicationContext throws when no root context exists; this and
                // any other lookup failure become a ServletException.
                WebApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(filterConfig.getServletContext());
                encryptionService = (UIEncryptionService) ac.getBean("encryptionService");
            }
        }
        catch (Exception e)
        {
            logger.error("Failed to obtain an encryption service", e);
            throw new ServletException(e); 
        }
            
        if (encryptionService != null && encryptionService.isEncryptionEnabled())
        {
        	// don't decrypt twice if filter is called twice
        	if (request instanceof DecryptedRequest)
        	{
        		filterChain.doFilter(request, response);
	            return;
        	}

        	
        	try
            {
	        	//create decrypted request wrapper 
	            DecryptedRequest wrapper = new DecryptedRequest(req, encryptionService);
	            filterChain.doFilter(wrapper, response);
            }
            catch(EncryptionServiceException decryptoEx)
            {
            	logger.error(decryptoEx);
                // The rest of the chain is skipped on this path; the response comes from the
                // error-page forward.
                handleEncryptionError(req, res, decryptoEx);
            }
            
            // Returns after either the wrapped chain or the error forward, so the unwrapped call
            // below runs only when encryption is disabled.
            return;
        } 
        filterChain.doFilter(request, response);
    }
    
    
    
    /** this method is called if an exception is thrown trying to decrypt the request;
     * it forwards the request to the encryption error URL.
     */
    private void handleEncryptionError(HttpServletRequest request, HttpServletResponse response, Throwable exception) throws ServletException
    { 
        try 
        {
            // Logs the remote host, user and URL with the exception at warn level.
            if(logger.isWarnEnabled()) {
                StringBuilder userInfo = new StringBuilder();
                userInfo.append(" User IP = " + request.getRemoteHost());
                userInfo.append(" User Id = " + request.getRemoteUser());
                userInfo.append(" User URL = " + request.getRequestURL().toString());
                logger.warn(userInfo, exception);
            }
            
            String encryptionErrorUrl = this.encryptionService.getEncryptionErrorUrl();
            RequestDispatcher reqDispatcher = request.getRequestDispatcher(encryptionErrorUrl);
            // Forwards with a single-argument DecryptedRequest, which exposes the raw parameters
            // without decrypting; if this filter runs on the forward, its instanceof check lets it
            // through.
            reqDispatcher.forward(new DecryptedRequest(request), response);
        }
        catch(Exception ex) 
        {
            logger.error("Error displaying error page", ex);
            // Any failure while logging or forwarding becomes a ServletException.
            throw new ServletException(ex);
        }
    } 
}
