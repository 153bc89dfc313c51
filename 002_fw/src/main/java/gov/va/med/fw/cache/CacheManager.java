package gov.va.med.fw.cache;

/**
 * Stores and retrieves items by key.
 */
public interface CacheManager {

	/**
	 * @param key the item key
	 * @return the cached item, or null when none is cached under the key
	 */
	public Object getItem(Object key);

	/**
	 * Removes the item cached under the key.
	 * 
	 * @param key the item key
	 * @return the removed item, or null when none was cached under the key
	 */
	public Object removeItem(Object key);

	/**
	 * Caches the item under the key, replacing any item already cached under it.
	 * 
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
