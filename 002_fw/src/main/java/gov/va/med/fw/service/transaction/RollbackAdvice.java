package gov.va.med.fw.service.transaction;

import gov.va.med.fw.service.AbstractComponent;

import java.util.Iterator;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Marks the current transaction for rollback when the invoked method, which
 * originated that transaction, throws.  The exception is always rethrown.
 * If you want to skip the rollback upon a specific type of exception, 
 * you can add that exception class name to the 'bypassRollbackSet'.
 * It is iterated through using isAssignableFrom comparisons.
 */
public class RollbackAdvice extends AbstractComponent implements MethodInterceptor {

	// Optionally suppress attempts to rollback the TX
	// for several exception types
	private Set bypassRollbackSet;
	
	/**
	 * Every throwable is rethrown unchanged. The cases differ only in whether the transaction is
	 * marked for rollback.
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {

		Object result = null;
		if(!TransactionSynchronizationManager.isActualTransactionActive())
		{
			// No active transaction, so there is nothing to roll back
			result = invocation.proceed();
		}
		else
		{
			try
			{
				result = invocation.proceed();
			}
			catch(Throwable t)
			{
				// The declaring class and method name form the key compared, ignoring case, with
				// the transaction name.
				String currentCallerClass = invocation.getMethod().getDeclaringClass().getName();
				String currentCallerMethod = invocation.getMethod().getName();
				StringBuilder name = new StringBuilder(currentCallerClass);
				name.append(".").append(currentCallerMethod);
				
				String txName = TransactionSynchronizationManager.getCurrentTransactionName();
				
				// This is only logged. A blank or null name then fails the comparison below, so no
				// rollback is marked.
				if (StringUtils.isBlank(txName) && logger.isErrorEnabled()){
					logger.error("TransactionSynchronizationManager.isActualTransactionActive() states true, but TransactionSynchronizationManager.getCurrentTransactionName() returns null.  " +
							"Current caller is: " + name);
				}
				
				//Only rollback transaction if we were the originator of it
				if(name.toString().equalsIgnoreCase(txName))
				{
					if (!shouldBypassRollback(t)) {
						// Only marks the status rollback-only; the transaction manager rolls back
						// when the transaction completes.
						rollback(t,txName);
					}
				}
				throw t;
			}

		}
		return result;
	}


	/**
	 * Names are loaded with Class.forName on each call and also match subclasses. A null set never
	 * bypasses. A name that cannot be loaded stops the scan and returns false, so the rollback
	 * goes ahead.
	 */
	private boolean shouldBypassRollback(Throwable t) {

		if (bypassRollbackSet == null){
			return false;
		}
		
		boolean result = false;
		Iterator itr = bypassRollbackSet.iterator();
		String exceptionClassName = null;
		Class loadedExceptionClass = null;
		
		try {
			while (itr.hasNext()){
				exceptionClassName = (String)itr.next();
				loadedExceptionClass = Class.forName(exceptionClassName);
				if (loadedExceptionClass.isAssignableFrom(t.getClass())){
					result = true;
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			result = false;
			logger.error("Unable to load a class from its name in RollbackAdvice.bypassRollbackSet: " + exceptionClassName, e);
		}
		return result;
	}


	private void rollback(Throwable t, String txName) throws Throwable {
		
		if(logger.isErrorEnabled()){
			logger.error("Rolling back application transaction named: " + txName);
		}
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
	}

	public Set getBypassRollbackSet() {
		return bypassRollbackSet;
	}
	public void setBypassRollbackSet(Set bypassRollbackSet) {
		this.bypassRollbackSet = bypassRollbackSet;
	}
}
