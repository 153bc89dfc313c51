/*
 * Supplies a timestamp per transaction and keeps it in a TransactionTimestampCacheManager. The
 * value comes from the database when a CurrentTimestampAction is configured, run through a DAO
 * looked up by daoName. Without that action it comes from the JVM clock.
 * intializeTransactionTimestamp creates and stores a new value. getTransactionTimestamp reads the
 * cached value, and when none is cached it creates one without storing it.
 */
package gov.va.med.fw.service.transaction;

import gov.va.med.fw.cache.TransactionTimestampCacheManager;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.hibernate.CurrentTimestampAction;
import gov.va.med.fw.service.AbstractComponent;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang.Validate;

public class TransactionTimestampManager extends AbstractComponent {

	private TransactionTimestampCacheManager timestampCacheManager;
	private CurrentTimestampAction currentTimestampAction;
	private String daoName;
	/**
	 * Static, so the DAO resolved from the first caller's daoName is shared by every instance of
	 * this class.
	 */
	private static DAOOperations dao;
	
	/**
	 * With forceOverride, any cached timestamp is removed first. In both cases a new timestamp is
	 * created and stored, so the fresh value is what gets returned.
	 */
	public Timestamp intializeTransactionTimestamp(boolean forceOverride) {
        
		if (this.timestampCacheManager.hasTimestamp() && forceOverride) {
			    this.timestampCacheManager.removeTimestamp();
        }			
			
        Timestamp ts = createNewTransactionTimestamp();
		this.timestampCacheManager.storeTransactionTimestamp(ts);		 	
		return ts;		
	}		
	
	public Timestamp getTransactionTimestamp() {
		Timestamp ts = this.timestampCacheManager.getTransactionTimestamp();
		 
		// A timestamp made here is not cached, so each call made while none is cached queries the
		// database or clock again.
		if (ts==null) {
			logger.debug("There is no Timestamp tied to the current (if any) Transaction. Creating new one");
			ts = createNewTransactionTimestamp();
		} 
 		return ts;
	}		
	

	private Timestamp createNewTransactionTimestamp() {
         Timestamp ts = null;
         if (this.currentTimestampAction!=null) {
             try {
                 // A DAOException is rethrown as an unchecked IllegalStateException with the
                 // original as its cause.
                 ts = (Timestamp)(getDao()).execute(currentTimestampAction);

                 if (logger.isDebugEnabled()) {
                    logger.debug("###Initialized ts (from Database) at JVM time [" + new Date() + "]: using database ts [" + ts + "]");
                 }
             } catch (DAOException e) {
                 logger.error("Can not retrieve current timestamp from database", e);
                 RuntimeException e2 = new IllegalStateException("EntityInterceptor is in an illegal state and was unable to retrieve current timestamp from database");
                 e2.initCause(e);
                 throw e2;
             }

         } else {
               // Used only when no currentTimestampAction is configured, so no DAO is needed on
               // this path.
               ts = new Timestamp(System.currentTimeMillis());
               if (logger.isDebugEnabled()) {
                   logger.debug("###Initialized ts (from JVM) at JVM time [" + new Date() + "]: using jvm ts [" + ts + "]");
               }
         }
        return ts;
    }

    public TransactionTimestampCacheManager getTimestampCacheManager() {
		return timestampCacheManager;
	}

	public void setTimestampCacheManager(
			TransactionTimestampCacheManager timestampCacheManager) {
		this.timestampCacheManager = timestampCacheManager;
	}

	public CurrentTimestampAction getCurrentTimestampAction() {
		return currentTimestampAction;
	}

	public void setCurrentTimestampAction(
			CurrentTimestampAction currentTimestampAction) {
		this.currentTimestampAction = currentTimestampAction;
	}
        
    public String getDaoName() {
		return daoName;
	}

	public void setDaoName(String daoName) {
		this.daoName = daoName;
	}
	
	public DAOOperations getDao() {
		// The DAO is looked up on first use, by daoName and type, and kept in the static field
		// afterwards.
		if (dao == null) {
			dao = (DAOOperations)this.getApplicationContext().getBean(this.daoName, DAOOperations.class);
		}
		return dao;
	}


	public void afterPropertiesSet() {
        Validate.notNull(timestampCacheManager);
        // daoName is required only when the database path is configured.
        if (currentTimestampAction!=null) {
    		Validate.notNull(daoName, "daoName property can not be null when getting current time from database");    			
        } 
	}
	  
}
