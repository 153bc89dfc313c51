/*
 * Request wrapper that serves decrypted parameters and query string in place of the raw ones. The
 * two-argument constructor acts only when encryption is enabled and the session holds a secret
 * key. It decrypts values prefixed "encry:", then decrypts and URL-decodes an encrypted query
 * string sent in the "encry" parameter and adds its pairs to the map. The final map is made
 * unmodifiable, and every parameter getter reads from it. The key lives in a session attribute.
 */
package gov.va.med.fw.ui.filter;

import gov.va.med.fw.security.EncryptionServiceException;
import gov.va.med.fw.security.KeyCache;
import gov.va.med.fw.ui.security.UIEncryptionService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DecryptedRequest  extends HttpServletRequestWrapper implements KeyCache {
    
    public static final String SESSION_SECRET_KEY = "SESSION_SECRET_KEY";
    /**
     * Fixed once construction finishes; every parameter getter reads only this map, never the
     * wrapped request.
     */
    protected Map<String,String[]> parameterMap;
    protected String queryString;
    

    protected Log logger = LogFactory.getLog(this.getClass());
	
    /**
     * Create wrapper.
     * @param request incoming request.
     */
    public DecryptedRequest(HttpServletRequest request) {
        super(request);
        queryString = super.getQueryString();
        parameterMap = super.getParameterMap();
    }

    public DecryptedRequest(HttpServletRequest request, UIEncryptionService encryptionService) throws EncryptionServiceException {
        super(request);
        // Starts as the raw query string; decryptQueryString replaces it with the decoded
        // plaintext.
        queryString = request.getQueryString();
        parameterMap = super.getParameterMap();
        
        // getKey creates a session if none exists, so this check always leaves the request with a
        // session.
        if( encryptionService != null 
                && encryptionService.isEncryptionEnabled() 
                    && getKey() != null )
        {
        	// A plain wrapper over the original request, passed to the encryption service and used
        	// to read the raw parameters.
        	DecryptedRequest tmpRequest =  new DecryptedRequest(request);
        	
        	// Decrypted values are written back into the value arrays taken from the wrapped
        	// request's map before being placed in a new Hashtable.
        	parameterMap = decryptHiddenFields(tmpRequest, encryptionService);
            
        	String encryptedQueryString = request.getParameter("encry");
            if(StringUtils.isNotEmpty(encryptedQueryString))
	            decryptQueryString(tmpRequest, encryptedQueryString, parameterMap, encryptionService);
            
        }
        
        // Ensures the map is never null, so the getters can dereference it.
        if(parameterMap == null)
        	parameterMap = new Hashtable<String,String[]>();
        
        parameterMap = Collections.unmodifiableMap(parameterMap);
    }
    
    /**
     * @see gov.va.med.fw.security.KeyCache#getKey()
     */    
    public SecretKey getKey() {
        // getSession(true) creates a session when none exists.
        HttpSession session = this.getSession(true);
        return (SecretKey)session.getAttribute(SESSION_SECRET_KEY);
    }

    /**
     * @see gov.va.med.fw.security.KeyCache#setKey(SecretKey)
     */    
    public void setKey(SecretKey key) {
        HttpSession session = this.getSession(true);
        session.setAttribute(SESSION_SECRET_KEY, key);
    }
    
    public String getQueryString() {
       return queryString;
    }
    
    public String getParameter(String name) {
        String value = null;
        try {
            String[] values = getParameterMap().get(name);
            if(values != null) {
                // Only the first value is returned; any exception during lookup yields null.
                value = values[0];
            }
        }
        
        catch(Exception ignore) {
            value = null;
        }
        
        return value;
    }
    

    public Enumeration getParameterNames() {
        
        Map<String,String[]> map = this.getParameterMap();

        if(map == null)
            return null;
        
        if (map instanceof Hashtable) {
            return ((Hashtable)map).keys();
        }
        else {
            return Collections.enumeration(map.keySet()); 
        }
    }

    public String[] getParameterValues(String name) {
        try {
        	return getParameterMap().get(name);
        }
        
        catch(Exception ignore) {
            return null;
        }
    }

    public Map<String,String[]> getParameterMap() {
      return this.parameterMap;
    }

    
    
    private Map decryptHiddenFields(HttpServletRequest request, UIEncryptionService encryptionService) throws EncryptionServiceException
    {
            Map paramMap = request.getParameterMap();
            
        	Map<String,String[]> tmpMap = new Hashtable<String,String[]>();
    		
    		if(paramMap == null || paramMap.isEmpty())
    	    	return tmpMap;

    		Iterator iter = paramMap.keySet().iterator();
        	while(iter.hasNext())
        	{
        		// go through parameters
        		String name = (String)iter.next();
        		String value;
        		String [] values = (String[])paramMap.get(name);
        		if(values != null)
        		{
        			// go through values of parameter
        			for (int i = 0; i < values.length; i++)
        			{
        				value = values[i];
        				if(StringUtils.isNotEmpty(value))
        				{
        					// Only values carrying the "encry:" prefix are decrypted, using the
        					// text after the first prefix; for example, "encry:XYZ" is passed as
        					// "XYZ". Other values pass through unchanged.
        					if(value.startsWith("encry:"))
        					{
        						value = encryptionService.decrypt(request, StringUtils.substringAfter(value,"encry:"));
        						values[i] = value;
        					}
        				}
        			}
        		}
        		tmpMap.put(name, values);
        	}
        	return tmpMap;
    }

    private Map decryptQueryString(HttpServletRequest request, String encryptedQS, Map<String,String[]> paramMap, UIEncryptionService encryptionService) throws EncryptionServiceException
    {
    	if(paramMap == null)
    		paramMap = new Hashtable<String,String[]>();
    	
    	String decryptedQueryString = encryptionService.decrypt(request,encryptedQS);
    	// An empty decrypted result is treated as an encryption error.
    	if(StringUtils.isEmpty(decryptedQueryString))
    		throw new EncryptionServiceException("decrypted query string is null.");
    		
    	try {
			// Falls back to the service's default encoding when the request declares none.
			String characterEncoding =  request.getCharacterEncoding();
			if(StringUtils.isEmpty(characterEncoding))
				characterEncoding = encryptionService.getDefaultCharacterEncoding(); 
			// The whole string is decoded before splitting, so getTokens has to cope with '&'
			// characters that came from encoded values.
			this.queryString = URLDecoder.decode( decryptedQueryString, characterEncoding);
		} catch(UnsupportedEncodingException ex) {
			throw new EncryptionServiceException( "unsupported encoding error.",ex);
		}
    	
    	if(StringUtils.isEmpty(queryString))
    		return paramMap;
    	
    	String key = null;
    	String value = null;
    	
    	Iterator iter = getTokens(this.queryString).iterator();
    	 
    	while(iter.hasNext())
    	{
    		String pair = (String)iter.next();
			int pos = pair.indexOf('=');
    		// After getTokens runs, only the first token can still lack '=', and it aborts the
    		// request here.
    		if(pos == -1)
    			throw new IllegalArgumentException("Invalid query string");
    		
			key = pair.substring(0,pos);
			value = pair.substring(pos + 1, pair.length());
			String[] valArray;
			// A repeated key gets the new value appended last; for example, an existing id=["1"]
			// plus id=2 in the query becomes ["1","2"].
			if(paramMap.containsKey(key))
			{
				String[] oldVals = paramMap.get(key);
				valArray = new String[oldVals.length + 1];
				for (int i = 0; i < oldVals.length;i++){
					valArray[i]= oldVals[i];
				}
				valArray[oldVals.length]=value;
			}
			else
			{
				valArray = new String[1];
				valArray[0]=value;
			}
			paramMap.put(key,valArray);
    }
    
    return paramMap;
   }

    
    // splits on '&', joining a token without '=' back onto the previous pair
    private static List getTokens(String queryString) {
    	List<String> list = new ArrayList<String>();
    	String[] tokens = queryString.split("&");

    	for(int i = 0; i < tokens.length; i++)
    	{
    		String pair = tokens[i];
    		// For example, "a=1&b&c=2" becomes ["a=1&b", "c=2"]. A first token without '=' is kept
    		// as its own entry.
    		if(!list.isEmpty() && !StringUtils.contains(pair,'='))
    		{
    			int lastElementIndex = list.size() - 1;
    			String previousPair = list.get(lastElementIndex);
    			list.set(lastElementIndex, previousPair + '&' + pair);
    		}
    		else
    		{
    			list.add(pair);
    		}
    	}
    	
    	return list;
    }
}
