/*
 * Method interceptor that, before each intercepted call proceeds, registers with Spring's
 * transaction synchronization manager any configured synchronization beans not already registered
 * on the current thread. It looks those beans up by name in the application context. When at least
 * one new synchronization is registered in a call, it also forces a fresh transaction timestamp
 * through the timestamp manager. Both properties must be set, and afterPropertiesSet checks this.
 */
package gov.va.med.fw.service.transaction;

import gov.va.med.fw.service.AbstractComponent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class TransactionSynchronizationInitializer extends AbstractComponent implements MethodInterceptor {

	/**
	 * Holds bean names of TransactionSynchronization beans rather than instances; each element is
	 * cast to String and resolved through the application context.
	 */
	private Set transactionSynchronizations;
	private TransactionTimestampManager timestampManager;

	public Object invoke(MethodInvocation invocation) throws Throwable {		
		// Registration only happens while synchronization is active on this thread; otherwise
		// nothing is registered and the call simply proceeds.
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			List alreadyRegisteredSyncs = TransactionSynchronizationManager.getSynchronizations();
				 
			// filter out those that are already been registered
			Iterator itrSyncsToAdd = (transactionSynchronizations!=null) ? transactionSynchronizations.iterator():null;
			String syncName = null;
			Set justAddedSyncs = new HashSet();
			boolean tsAdded = false;
			while (itrSyncsToAdd!= null && itrSyncsToAdd.hasNext()) {
				syncName = (String)itrSyncsToAdd.next();
				Iterator itr = (alreadyRegisteredSyncs!=null) ? alreadyRegisteredSyncs.iterator():null;
				Object sync = null;
				boolean alreadyAdded = false;
				while (itr!=null && itr.hasNext()) {
					sync = itr.next();
					// Only registered synchronizations that extend AbstractComponent can be
					// matched by bean name, so any other kind is never treated as a duplicate.
					if (sync instanceof AbstractComponent) {
						if (((AbstractComponent)sync).getBeanName().equals(syncName)) {
							// already added, no need to add again
							alreadyAdded = true;
							break;
						}
					} 
				} 
				// justAddedSyncs stops the same name from being registered twice within this call,
				// because alreadyRegisteredSyncs was read once before the loop.
				if (!alreadyAdded && !justAddedSyncs.contains(syncName)) {
					justAddedSyncs.add(syncName);

                    TransactionSynchronization syncInstance = (TransactionSynchronization)this.getApplicationContext().getBean(syncName);
                    TransactionSynchronizationManager.registerSynchronization(syncInstance);
                    if (!tsAdded) {
						// the transaction timestamp is initialized once, with the first newly registered synchronization
						timestampManager.intializeTransactionTimestamp(true);
						tsAdded = true;
					}	
				} 
			} 		
		}
		
		// Proceeds in every case, whether or not anything was registered.
		return invocation.proceed();
	}

	public void afterPropertiesSet() {
		Validate.notNull(transactionSynchronizations,"can not use this class without transactionSynchronizations");
		Validate.notNull(timestampManager);
	}

	public Set getTransactionSynchronizations() {
		return transactionSynchronizations;
	}
	public void setTransactionSynchronizations(Set transactionSynchronizations) {
		this.transactionSynchronizations = transactionSynchronizations;
	}

	public TransactionTimestampManager getTimestampManager() {
		return timestampManager;
	}
	public void setTimestampManager(TransactionTimestampManager timestampManager) {
		this.timestampManager = timestampManager;
	}

}
