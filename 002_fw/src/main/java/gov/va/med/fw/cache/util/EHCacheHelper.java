package gov.va.med.fw.cache.util;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

public class EHCacheHelper implements CacheHelper{

    public EHCacheHelper(){
    }
    
    public void cleanCache(String cacheName){
    	
        CacheManager cacheManager = CacheManager.getInstance();
        
    	// Clears the named cache's entries; an unknown name finds no cache and is left alone.
    	// Exceptions are printed and never reach the caller.
    	try {
    		Cache cache = cacheManager.getCache(cacheName);
    		if (cache != null) {
    			cache.removeAll();
    		}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}
