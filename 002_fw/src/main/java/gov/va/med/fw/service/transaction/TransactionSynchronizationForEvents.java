/*
 * Implements Spring's transaction callbacks to hand the trigger events held in a
 * TriggerEventCacheManager to a TriggerRouter when a transaction commits. The
 * supportsDistributedTransactions flag picks the moment: routing in beforeCommit, while the
 * transaction is still open, or in afterCompletion, only if the outcome was a commit. suspend and
 * resume move the thread's pending events aside while another transaction runs, so they are not
 * routed with it.
 */
package gov.va.med.fw.service.transaction;

import gov.va.med.fw.cache.TriggerEventCacheManager;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.TriggerEvent;
import gov.va.med.fw.service.trigger.TriggerRouter;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronization;

/**
 * Routes the trigger events cached during an application managed transaction
 * once that transaction commits.
 */
public class TransactionSynchronizationForEvents extends AbstractComponent implements
        TransactionSynchronization {

    public void flush() {
    }

    private TriggerRouter triggerRouter;
    private TriggerEventCacheManager cacheManager;
    /**
     * False by default, which routes after completion.
     */
    private boolean supportsDistributedTransactions;
    /**
     * Per thread, so transactions on different threads keep separate stashes.
     */
    private final ThreadLocal<Set> triggerEvents = new ThreadLocal<Set>();
    
	//Allowed Values for Status
	//  - STATUS_COMMITTED,STATUS_ROLLED_BACK,STATUS_UNKNOWN
    private int ROUTE_NOW = TransactionSynchronization.STATUS_COMMITTED;


    /**
     * Stashes the thread's cached events while an inner transaction runs and restores them on
     * resume, once, so they stay with the outer transaction.
     */
    public void suspend() {
        if ( cacheManager.hasTriggerEvents()) {
            this.triggerEvents.set(cacheManager.removeTriggerEvents());
        }
    }


    public void resume() {
        if (triggerEvents.get() != null) {
            cacheManager.storeTriggerEvents(triggerEvents.get());
            triggerEvents.remove();
        }
    }


    public void beforeCommit(boolean readOnly) {
        if (supportsDistributedTransactions) {
            routeEvents(cacheManager.removeTriggerEvents(), ROUTE_NOW);
        }
    }


    public void afterCommit() {
    }


    public void beforeCompletion() {
    }


    public void afterCompletion(int status) {
        // Removed in both modes so the cache is emptied even when events were already routed in
        // beforeCommit or the transaction rolled back.
        Set events=cacheManager.removeTriggerEvents();
        if (!supportsDistributedTransactions) {
            routeEvents(events, status);
        }
    }


    private void routeEvents(Set events, int transactionStatus) {
        // beforeCommit passes ROUTE_NOW itself, so it always routes; afterCompletion passes the
        // real status, so STATUS_ROLLED_BACK, for example, drops the events unrouted. A null set
        // routes nothing.
        if (transactionStatus == ROUTE_NOW) {
            Iterator itr = (events != null)
                    ? events.iterator() : null;
            TriggerEvent event = null;
            try {
                while ((itr != null) && itr.hasNext()) {
                    event = (TriggerEvent)itr.next();
                    triggerRouter.processTriggerEvent(event);
                }
            }
            catch (ServiceException e) {
                // Wrapped unchecked because the callbacks cannot throw ServiceException; events
                // before the failing one have already been routed.
                RuntimeException wrapped = 
                    new IllegalStateException("Was unable to route TriggerEvents");
                wrapped.initCause(e);
                throw wrapped;
            }
        }
    }

    public TriggerRouter getTriggerRouter() {
        return triggerRouter;
    }

    public void setTriggerRouter(TriggerRouter triggerRouter) {
        this.triggerRouter = triggerRouter;
    }


    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        
        Validate.notNull(this.triggerRouter);
        Validate.notNull(this.cacheManager);
    }

    public TriggerEventCacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(TriggerEventCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public boolean isSupportsDistributedTransactions() {
        return supportsDistributedTransactions;
    }

    public void setSupportsDistributedTransactions(boolean supportsDistributedTransactions) {
        this.supportsDistributedTransactions = supportsDistributedTransactions;
    }
}
