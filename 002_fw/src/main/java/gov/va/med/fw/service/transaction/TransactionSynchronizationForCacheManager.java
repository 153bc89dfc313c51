/*
 * Implements Spring's transaction callbacks so that, just before a transaction completes, the
 * cache entry stored under that transaction's name is removed from an injected CacheManager. Every
 * other callback does nothing.
 */
package gov.va.med.fw.service.transaction;

import gov.va.med.fw.cache.CacheManager;
import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Ensures that any necessary cache operations are performed upon completion of 
 * application managed transactions.
 */
public class TransactionSynchronizationForCacheManager extends AbstractComponent implements
        TransactionSynchronization {

    public void flush() {
    }

    private CacheManager cacheManager = null;


    public void suspend() {
    }


    public void resume() {
    }


    public void beforeCommit(boolean readOnly) {
    }


    public void afterCommit() {
    }


    public void beforeCompletion() {

        // Drop the cache entry kept under the current transaction's name
        String txName = TransactionSynchronizationManager.getCurrentTransactionName();
        // A null name is skipped, so removeItem is never called with null.
        if (txName != null) {
            getCacheManager().removeItem(txName);
        }
    }


    public void afterCompletion(int status) {
    }


    @Override
    public void afterPropertiesSet() {
        // Fails at startup when no cache manager is injected, rather than at the first
        // beforeCompletion, which dereferences it.
        Validate.notNull(cacheManager, "A cacheManager is required");
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
