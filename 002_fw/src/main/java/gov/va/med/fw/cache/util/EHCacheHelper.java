package gov.va.med.fw.cache.util;

import net.sf.ehcache.CacheManager;

public class EHCacheHelper implements CacheHelper{

    public EHCacheHelper(){
    }
    
    public void cleanCache(String cacheName){
    	
        CacheManager cacheManager = CacheManager.getInstance();
        
    	// Only the lookup is guarded; its exceptions are printed and never reach the caller.
    	try {
    		cacheManager.getCache(cacheName);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}
