package gov.va.med.fw.cache;

import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang.Validate;

/**
 * Base CacheManager implementation responsible for delegating cache behavior to a
 * CacheStrategy.
 *
 */
public abstract class AbstractCacheManager extends AbstractComponent implements CacheManager {

	private static final long serialVersionUID = -1370346746640850300L;

	private CacheStrategy cacheStrategy;
	
	/**
	 * When false, EntityCacheManager.storeItem caches nothing unless a real transaction is active.
	 */
	private boolean shouldCacheOutsideTransaction = false;
	
	/**
	 * Get the item in the cache specified by the given <code>key</code>
	 *
	 * @param key the item key
	 */
	public Object getItem(Object key) {
		return this.cacheStrategy.getItem(key);
	}

	/**
	 * Remove the item specified by the given <code>key</code> from the cache,
	 * returning the item that was stored. If
	 * the key was not mapped in the cache no item is returned
	 *
	 * @param key the item key
	 */
	public synchronized Object removeItem(Object key) {
		// Only removal synchronizes on this manager. The other calls go straight to the strategy.
		return this.cacheStrategy.removeItem(key);
	}

	/**
	 * Build the cache, storing the given <code>item</code> in the cache mapped by
	 * the given <code>key</code>.
	 *
	 * @param key the item key
	 * @param item the item to cache
	 */
	public void cacheItem(Object key, Object item) {
		this.cacheStrategy.cacheItem(key, item);
	}

	/**
	 * Returns <code>true</code> if the given <code>key</code> is cached.
	 *
	 * @param key the item key
	 */
	public boolean containsItem(Object key) {
		return this.cacheStrategy.containsItem(key);
	}

	public void afterPropertiesSet() {
		// Every cache operation delegates to the strategy, so it must be set before use.
		Validate.notNull(this.cacheStrategy);		
	}

	/**
	 * Gets the strategy used for this cache manager.
	 * @return the strategy used
	 */
	public CacheStrategy getCacheStrategy() {
		return cacheStrategy;
	}

	/**
	 * Sets the strategy used for this cache manager.
	 *
	 * @param strategy the strategy to use
	 */
	public void setCacheStrategy(CacheStrategy strategy) {
		this.cacheStrategy = strategy;
	}
	
	public void setShouldCacheOutsideTransaction(boolean shouldCache) {
		shouldCacheOutsideTransaction = shouldCache;
	}
	
	/**
	 * This lets subclasses decide whether to store items when no transaction is active.
	 */
	protected boolean shouldCacheOutsideTransaction() {
		return this.shouldCacheOutsideTransaction;
	}
	
}
