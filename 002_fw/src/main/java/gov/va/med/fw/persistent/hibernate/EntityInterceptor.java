/*
 * Fills in the audit properties of versioned entities and versioned lookups as Hibernate saves,
 * flushes or deletes them. Each callback first checks the entity type. It then reads one timestamp
 * and the current user, walks the property names, and overwrites the matching slots of the state
 * array by matching each name against the static name sets. Saves fill both the created and the
 * modified slots, while dirty flushes and deletes fill only the modified slots. The timestamp
 * comes from a transaction timestamp manager that is looked up lazily, and the system clock is
 * used when that lookup yields null.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AbstractVersionedEntity;
import gov.va.med.fw.model.AuditInfo;
import gov.va.med.fw.model.lookup.AbstractVersionedLookup;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.config.SingletonApplicationContext;
import gov.va.med.fw.service.transaction.TransactionTimestampManager;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.hibernate.CallbackException;
import org.hibernate.type.Type;

/**
 * Intercepts operations on <code>AbstractVersionedEntity</code> and
 * <code>AbstractVersionedLookup</code> objects setting the values of their
 * audit properties.<br>
 * <br>
 * Only the created/modified by, created/modified on and created/modified
 * time zone properties will be automatically set.  No other properties of
 * the object will be set.<br>
 */
public class EntityInterceptor extends PersistentInterceptorAdapter implements Serializable
{
	private static final long serialVersionUID = 8642808474447403684L;
	/**
	 * These maps serve only as name sets: each value is null, and a property matches only when its
	 * name equals a key exactly.
	 */
	private static final Map PROPERTY_NAMES_CREATED_BY = new HashMap();
	private static final Map PROPERTY_NAMES_MODIFIED_BY = new HashMap();
	private static final Map PROPERTY_NAMES_CREATED_ON = new HashMap();
    private static final Map PROPERTY_NAMES_CREATED_IN_TIMEZONE = new HashMap();
	private static final Map PROPERTY_NAMES_MODIFIED_ON = new HashMap();
    private static final Map PROPERTY_NAMES_MODIFIED_IN_TIMEZONE = new HashMap();
	/**
	 * Written as the audit actor when there is no current user, or when building the user's
	 * AuditInfo throws.
	 */
	private String defaultAuditName = "cissuser";
    private TransactionTimestampManager timestampManager;
    /**
     * Bean name looked up in the singleton application context when no manager has been injected.
     */
    private String TRANSACTION_TIMESTAMP_MANAGER_KEY  = "common.timestampManager";
	
    static
    {
    	PROPERTY_NAMES_CREATED_BY.put("createdBy" , null);
		PROPERTY_NAMES_MODIFIED_BY.put("modifiedBy" , null);
		PROPERTY_NAMES_CREATED_ON.put("created" , null);
        // Two spellings are accepted for the created and modified timestamps, so a property with
        // either name receives the timestamp.
        PROPERTY_NAMES_CREATED_ON.put("createdOn" , null);
		PROPERTY_NAMES_MODIFIED_ON.put("modified" , null);
		PROPERTY_NAMES_MODIFIED_ON.put("modifiedOn" , null);
        PROPERTY_NAMES_CREATED_IN_TIMEZONE.put("createdInTimeZone", null);
        PROPERTY_NAMES_MODIFIED_IN_TIMEZONE.put("modifiedInTimeZone", null);

    }
    /**
     * Name to used for actor processing audit trails when user information
     * is not available.
     * @return default name for audit actor
     */
    public String getDefaultAuditName()
    {
        return defaultAuditName;
    }
    
    public void setDefaultAuditName(String defaultAuditName)
    {
        this.defaultAuditName = defaultAuditName;
    }
    
    public void afterPropertiesSet()
    {
	}

	/**
	 * Rewrites only the modified-by, modified-on and modified-time-zone slots of currentState, so
	 * created values keep what was persisted. Returns true when any slot was written, and false
	 * for entities of any other type.
	 */
	public boolean onFlushDirty(Object entity, Serializable id,
			Object[] currentState, Object[] previousState, String[] propertyNames,
			Type[] types) throws CallbackException
	{
            boolean wasStateModified = false;


            if(entity instanceof AbstractVersionedEntity || entity instanceof AbstractVersionedLookup)
            {
          		// Read once before the loop, so every matching property in this call gets the same
          		// timestamp and the same user.
          		final Timestamp ts = getCurrentTimestamp();
        		final UserPrincipal user = SecurityContextHelper.getCurrentUser();
    			for (int index = 0; index < propertyNames.length; index++)
    			{
    			    // The else-if chain writes at most one value per property, and a name found in
    			    // none of the sets is left as it was.
    			    if (PROPERTY_NAMES_MODIFIED_BY.containsKey(propertyNames[index]))
    			    {
    					currentState[index] = getCurrentPrincipal(user);
    					wasStateModified = true;
    			    }
        			else if (PROPERTY_NAMES_MODIFIED_ON.containsKey(propertyNames[index]))
        			{
        				currentState[index] = ts;
        				wasStateModified = true;
        			}
                    else if (PROPERTY_NAMES_MODIFIED_IN_TIMEZONE.containsKey(propertyNames[index]))
                    {
                        currentState[index] = getCurrentUserTimezone(user);
                        wasStateModified = true;
                    }

    			}
            }

            return wasStateModified;
	}

	/**
	 * Created and modified slots receive the same user, timestamp and zone, so a new row starts
	 * with its created values equal to its modified values. For example, with properties
	 * createdBy, created, modifiedOn and name, the first three slots are filled, name is left
	 * alone, and the method returns true.
	 */
	public boolean onSave(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) throws CallbackException
	{
        boolean wasStateModified = false;

        if(entity instanceof AbstractVersionedEntity || entity instanceof AbstractVersionedLookup)
		{
			final Timestamp ts = getCurrentTimestamp();
      		final UserPrincipal user = SecurityContextHelper.getCurrentUser();

			for (int index = 0; index < propertyNames.length; index++)
			{
			    if (PROPERTY_NAMES_CREATED_BY.containsKey(propertyNames[index]) ||
			    	PROPERTY_NAMES_MODIFIED_BY.containsKey(propertyNames[index]))
			    {
					state[index] = getCurrentPrincipal(user);
					wasStateModified = true;
			    }
    			else if (PROPERTY_NAMES_CREATED_ON.containsKey(propertyNames[index]) ||
    					PROPERTY_NAMES_MODIFIED_ON.containsKey(propertyNames[index]))
    			{
    				state[index] = ts;
    				wasStateModified = true;
    			}
                else if (PROPERTY_NAMES_CREATED_IN_TIMEZONE.containsKey(propertyNames[index]) ||
                        PROPERTY_NAMES_MODIFIED_IN_TIMEZONE.containsKey(propertyNames[index]))
                {
                      state[index] = getCurrentUserTimezone(user);
                      wasStateModified = true;
                }

			}
		}

        return wasStateModified;
	}

	/**
	 * Writes the same modified values as a dirty flush, but returns nothing, so no modified flag
	 * is reported.
	 */
	public void onDelete(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) throws CallbackException
	{
		if(entity instanceof AbstractVersionedEntity || entity instanceof AbstractVersionedLookup)
		{
			final Timestamp ts = getCurrentTimestamp();
   			final UserPrincipal user = SecurityContextHelper.getCurrentUser();
			for (int index = 0; index < propertyNames.length; index++)
			{
			    if (PROPERTY_NAMES_MODIFIED_BY.containsKey(propertyNames[index]))
			    {
    				state[index] = getCurrentPrincipal(user);
    			}
    			else if (PROPERTY_NAMES_MODIFIED_ON.containsKey(propertyNames[index]))
    			{
    				state[index] = ts;
    			}
                else if (PROPERTY_NAMES_MODIFIED_IN_TIMEZONE.containsKey(propertyNames[index]))
                {
                     state[index] = getCurrentUserTimezone(user);
                }
			}
		}
	}

	public String onPrepareStatement(String sql)
	{
		return sql;
	}
	
	private Timestamp getCurrentTimestamp()
	{
		// Each call without an available manager takes a fresh clock reading. Once a manager has
		// been cached, the second getTimestampManager call returns the field without a lookup.
		return getTimestampManager()==null?new Timestamp(System.currentTimeMillis()):getTimestampManager().getTransactionTimestamp();
	}
	
    private AuditInfo getCurrentPrincipal(UserPrincipal user)
    {
    	try
        {
            // Both a null user and any exception while building AuditInfo from the user fall back
            // to the default audit name, so a bad principal does not abort the save.
            return user==null?new AuditInfo(getDefaultAuditName()):new AuditInfo(user);
        }
        catch (Exception e)
        {
            return new AuditInfo(getDefaultAuditName());
        }
    }

    private TimeZone getCurrentUserTimezone(UserPrincipal user)
    {
        try
        {
            // A null user, a null user zone, or an exception while reading the zone all yield the
            // zone from TimeZoneUtils.
            return user == null || user.getCurrentTimeZone() == null ? TimeZoneUtils.getTimeZone() : user.getCurrentTimeZone();
        }
        catch (Exception e)
        {
            return TimeZoneUtils.getTimeZone();
        }
    }

    public TransactionTimestampManager getTimestampManager()
    {
        // An injected manager skips the context lookup. If the lookup returns null, the field
        // stays null and the lookup is repeated on the next call.
        if(timestampManager==null)
        {
            SingletonApplicationContext locator = SingletonApplicationContext.getInstance();
            timestampManager = (TransactionTimestampManager)locator.getBean(TRANSACTION_TIMESTAMP_MANAGER_KEY, 
                    TransactionTimestampManager.class);
        }
        return timestampManager;
    }

    public void setTimestampManager(TransactionTimestampManager timestampManager)
    {
        this.timestampManager = timestampManager;
    }

}
