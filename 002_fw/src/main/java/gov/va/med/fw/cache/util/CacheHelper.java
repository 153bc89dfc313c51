package gov.va.med.fw.cache.util;

/**
 * Maintenance operations on named caches.
 */
public interface CacheHelper {

	/**
	 * @param cacheName the name of the cache to clean
	 */
	public void cleanCache(String cacheName);
}
