package gov.va.med.fw.cache;

/**
 * Keeps items by key.
 */
public interface CacheManager {

	/**
	 * Removes the item cached under the key.
	 * 
	 * @param key the item key
	 * @return the removed item, or null when none was cached under the key
	 */
	public Object removeItem(Object key);
}
