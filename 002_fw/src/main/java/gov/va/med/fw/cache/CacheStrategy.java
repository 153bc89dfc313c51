package gov.va.med.fw.cache;

/**
 * Where and for how long a CacheManager keeps its items (for example per thread). A strategy
 * used for transaction-scoped caching must accept a null key.
 */
public interface CacheStrategy {

	/**
	 * @param key the item key
	 * @return the cached item, or null when none is cached under the key
	 */
	public Object getItem(Object key);

	/**
	 * @param key the item key
	 * @return the removed item, or null when none was cached under the key
	 */
	public Object removeItem(Object key);

	/**
	 * @param key the item key
	 * @param item the item to cache
	 */
	public void cacheItem(Object key, Object item);

	/**
	 * @param key the item key
	 * @return true if an item is cached under the key
	 */
	public boolean containsItem(Object key);
}
