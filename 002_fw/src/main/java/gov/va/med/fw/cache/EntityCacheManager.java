package gov.va.med.fw.cache;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.EntityKey;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Responsible for storing/retrieving Entities in the cacheStrategy.  There is only one cache instance of
 * these entities per transaction.  A key is required to store a given entity object.
 * Purposely, the key is not associated with the EntityKey object.  This is so clients
 * can queue and load an instance to cache with the surrogate unique key.
 * Client methods and consumer should only use the getItem method with an
 * EntityKey param.
 * 
 */
public class EntityCacheManager extends AbstractCacheManager {
	
	private static final long serialVersionUID = 1633957061242960133L;

	/**
	 * Stores the given entity and key in a map that requires both.
	 * The key is not necessarily the database unique key.
	 */
	public void storeItem(AbstractEntity entity, Object key) {
		
		Validate.notNull(entity, "An entity must not be null");
		Validate.notNull(key, "A key must not be null");
		
		// Outside a real transaction nothing is cached unless shouldCacheOutsideTransaction was
		// enabled.
		if ( !TransactionSynchronizationManager.isActualTransactionActive() 
			 && !shouldCacheOutsideTransaction() ) {
			
			if (this.logger.isDebugEnabled()) {
				this.logger.debug("Not caching entity with key ["+key+"] since outside of Transaction scope");
			}
			
		} else {
			// Entities are grouped in one map per transaction name, stored in the strategy under
			// that name.
			String name = this.getCacheName();
			
			if (name != null) {
				if ( containsItem(name) ) {
					Map cache = (Map) getItem(name);
					cache.put(key, entity);
					
				} else {
					// Only creating a new map synchronizes on this manager. Puts into an existing
					// map do not.
					synchronized (this) {
						Map cache = new HashMap();
						cache.put(key, entity);
						cacheItem(name, cache);
					}
				} 
			}
		}
	}
	
	/**
	 * Returns a previously cached entity with the given <code>key</code>.
	 */
	public AbstractEntity getItem(EntityKey key) {
		
		AbstractEntity entity = null;
		
		if (key != null) {
			// This looks up the current transaction's map. A random name set by getCacheName in
			// this thread is found here too.
			String name = TransactionSynchronizationManager.getCurrentTransactionName();
			
			if ( containsItem(name) ) {
				Map cache = (Map) getItem(name);
				Object value = cache.get(key);
				
				// Values that are not entities are reported as absent rather than cast.
				entity = value instanceof AbstractEntity ? (AbstractEntity) value :  null ;
			}
		}
		
		return entity;
	}
	
	/**
	 * Build the cache name that should be used for caching a Map of entities during
	 * this transaction.
	 */
	protected String getCacheName() {
		
		String name = TransactionSynchronizationManager.getCurrentTransactionName();

		// Outside a real transaction, on a thread without a name, a random name is generated and set
		// as the current transaction name. Later calls in the same thread then reuse it instead of
		// creating a new map each time.
		if (!TransactionSynchronizationManager.isActualTransactionActive() && name == null) {
			// since not part of a actual transaction, the name should be randomly generated
			// so the cacheStrategy is not reused
			name = String.valueOf(Math.random());
			TransactionSynchronizationManager.setCurrentTransactionName(name);
		}

		return name;
	}
}
