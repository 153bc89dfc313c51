/*
 * Implements Spring's transaction callbacks to manage the transaction timestamp held in a
 * TransactionTimestampCacheManager. After completion the timestamp is removed whether the
 * transaction committed or rolled back, and suspend and resume set an outer transaction's
 * timestamp aside per thread while another transaction runs.
 */
package gov.va.med.fw.service.transaction;

import gov.va.med.fw.cache.TransactionTimestampCacheManager;
import gov.va.med.fw.service.AbstractComponent;

import java.sql.Timestamp;

import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronization;

/**
 * Clears the cached transaction timestamp upon completion of 
 * application managed transactions.
 */
public class TransactionSynchronizationForTimestamp extends AbstractComponent implements
        TransactionSynchronization {

    public void flush() {
    }

    private TransactionTimestampCacheManager cacheManager;
    /**
     * A ThreadLocal, so a timestamp stashed on one thread is restored only on that thread.
     */
    private final ThreadLocal<Timestamp> ts = new ThreadLocal<Timestamp>();


    /**
     * Holds the outer transaction's timestamp aside, per thread, during suspension and restores it
     * on resume, once.
     */
    public void suspend() {
        if ( cacheManager.hasTimestamp()) {
            this.ts.set(cacheManager.removeTimestamp());
        }
    }


    public void resume() {
        if (this.ts.get() != null) {
            cacheManager.storeTransactionTimestamp(this.ts.get());
            this.ts.remove();
        }
    }


    public void beforeCommit(boolean readOnly) {
    }
    
    public void beforeCompletion() {
    }


    public void afterCommit() {
    }


    public void afterCompletion(int status) {
        cacheManager.removeTimestamp();
    }


    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        // Required because suspend, resume and afterCompletion all dereference the cache manager.
        Validate.notNull(this.cacheManager);
    }

    public TransactionTimestampCacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(TransactionTimestampCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
