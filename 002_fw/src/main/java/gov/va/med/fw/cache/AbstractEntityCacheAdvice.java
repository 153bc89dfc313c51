package gov.va.med.fw.cache;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.AbstractComponent;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.Validate;

/**
 * Subclasses are responsible for identifying whether an invocation is cached in the
 * EntityCacheManager. This class implements the AroundAdvice logic for handling
 * the caching of Entities identified by their return value.
 *
 */
public abstract class AbstractEntityCacheAdvice extends AbstractComponent
	implements MethodInterceptor, Serializable {

	private static final long serialVersionUID = 3417988966012828069L;

	private EntityCacheManager cacheManager = null;
	
	/**
	 * Should the results that are Cacheable be cloned prior to caching them?
	 * The default value is <code>true</code> which is safer than the alternative.
	 */
	private boolean resultCloned = true;
	
	/**
	 * Indicates if a cached result should be returned vs. the non-cached result
	 */
	private boolean returnCachedItem = false;

	/**
	 * Protected to restrict instantiation of the abstract class
	 */
	protected AbstractEntityCacheAdvice() {
		super();
	}

	/**
	 * The flag specifying if the result of a method invocation should be cloned prior
	 * to caching.  The default value is <code>true</code> which is safer than the 
	 * alternative.
	 */
	public boolean isResultCloned() {
		return this.resultCloned;
	}

	/**
	 * Set the flag specifying if the result of a method invocation should be cloned prior
	 * to caching.  The default value is <code>true</code> which is safer than the 
	 * alternative.
	 */
	public void setResultCloned(boolean isResultCloned) {
		this.resultCloned = isResultCloned;
	}
	
	/**
	 * Should the cached item be returned from the method vs. the newly fetched
	 * item, which could be perceived as a problem if the key is dynamic (i.e., "get
	 * Entity by entityKey".  Normally it does not matter since it is the same overall
	 * identity with cloning.
	 */
	public boolean isReturnCachedItem() {
		return this.returnCachedItem;
	}

	/**
	 * Set the flag indicating if the cached item should be returned from the method vs. the newly fetched
	 * item, which could be perceived as a problem if the key is dynamic (i.e., "get
	 * Entity by entityKey".  Normally it does not matter since it is the same overall
	 * identity with cloning.
	 */
	public void setReturnCachedItem(boolean returnCachedItem) {
		this.returnCachedItem = returnCachedItem;
	}

	public void setCacheManager(EntityCacheManager manager) {
		this.cacheManager = manager;
	}

	public EntityCacheManager getCacheManager() {
		return this.cacheManager;
	}
	
	public Object invoke(MethodInvocation invocation)
	throws Throwable {
		// On a hit the target method is never called and the cached entity is returned instead.
		return isCached(invocation) ? getCachedItem(invocation) : processInvocation(invocation);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(this.cacheManager, "A cache manager is required");
	}

	/**
	 * Proceed with the invocation of the target method when this advice is needed
	 * (i.e., the item is not cached or should not be).
	 */
	protected Object processInvocation(MethodInvocation invocation)
	throws Throwable {

		// The result is cloned before it is cached, so the caller's object and the cached copy
		// stay separate when resultCloned is true.
		Object result = invocation.proceed();
		Object cached = cache(clone(result), invocation);
		
		// With returnCachedItem set, the caller gets the cached copy, which is a clone when
		// resultCloned is true.
		return this.returnCachedItem ? cached : result;
	}

	/**
	 * Cache the <code>result</code> using <code>invocation</code> if appropriate.
	 */
	protected Object cache(Object result, MethodInvocation invocation) {
		// Non-entity results, including null, are returned but never stored.
		if (result instanceof AbstractEntity) {
			this.cacheManager.storeItem((AbstractEntity) result, getCachedKey(result, invocation));
		}

		return result;
	}

	/**
	 * Build the cached key used to cache <code>result</code>.
	 */
	protected Object getCachedKey(Object result, MethodInvocation invocation) {
		
		Object key = null;
		Object[] args = invocation.getArguments();
		int size = args != null ? args.length : 0;
		
		// A single argument is used as the key object itself.
		if (size == 1) {
			key = args[0];
			
		} else if (size > 1) {
			StringBuilder info = new StringBuilder();
			
			for (int i = 0; i < size; i++) {
				// Arguments are concatenated with no separator, so (12, "ab") gives the key
				// "12ab". A null argument is appended as "null".
				info.append(args[i]);
			}
			
			key = info.toString();
			
		} else if (this.logger.isDebugEnabled()) {
			this.logger.debug("A key is required to cache "+result);
		}
		
		// With no arguments the key is null, and storeItem then rejects it through
		// Validate.notNull.
		return key;
	}

	/**
	 * Clone the result if resultCloned is set and the result is an entity.
	 */
	protected Object clone(Object item)
	throws CloneNotSupportedException {

		Object cloned = item;
		
		// Only entities are cloned. Other results pass through as the same reference.
		if (isResultCloned() && item instanceof AbstractEntity) {
			cloned = ((AbstractEntity) item).clone();
		}
		
		return cloned;
	}

	/**
	 * Returns <code>true</code> if the given <code>key</code> is a cached item.
	 */
	protected boolean isCached(EntityKey key) {
		
		boolean isCached = false;
		
		if (key != null) {
			// This performs a lookup of its own, so a hit followed by getCachedItem reads the
			// cache twice.
			isCached = this.cacheManager.getItem(key) != null;
		}
		
		return isCached;
	}
	
	/**
	 * Get the cached entity item.
	 */
	protected AbstractEntity getCachedItem(EntityKey key) {
		
		AbstractEntity entity = null;
		
		if (key != null) {
			entity = this.cacheManager.getItem(key);
		}
		
		return entity;
	}

	/**
	 * Subclasses are responsible for identifying if the MethodInvocation already
	 * has a value bound to the EntityCacheManager cacheManager
	 */
	protected abstract boolean isCached(MethodInvocation invocation);
	
	/**
	 * Subclasses are responsible for returning the value bound to the
	 * EntityCacheManager cacheManager for the MethodInvocation
	 */
	protected abstract Object getCachedItem(MethodInvocation invocation);

}
