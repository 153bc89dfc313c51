/*
 * Every operation goes through the JpaTemplate from JpaDaoSupport, which supplies the entity
 * manager and converts persistence exceptions to Spring's DataAccessException. Each method catches
 * that exception and rethrows a DAOException naming the operation. Arguments are checked first
 * with Validate, so a null key, entity, action or query name throws IllegalArgumentException
 * before any database work starts. Work that needs the entity manager or the Hibernate Session
 * itself runs in a JpaCallback. Native and named SQL queries unwrap the Session and bind their
 * parameters through bindParameters, and custom work arrives as an AbstractDAOAction run by
 * execute.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.apache.commons.lang.Validate;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.support.JpaDaoSupport;

/**
 * Data access object over a JPA entity manager (Hibernate underneath), usable as is or as the base
 * of the application's DAOs. Every failure is reported as a DAOException carrying its cause.
 * <p>
 * Whether several calls share one entity manager and transaction is up to the transaction set-up
 * around the DAO; without one, each call uses an entity manager of its own.
 */
public class GenericDAOImpl extends JpaDaoSupport implements DAOOperations {

	public Object getByKey(EntityKey key) throws DAOException {
		Validate.notNull(key, "An entity key is required");
		try {
			// The key supplies both the entity class and the id. find gives null when no row has
			// that id.
			return getJpaTemplate().find(key.getEntityClass(), key.getKeyValue());
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to get entity by key " + key, e);
		}
	}

	/**
	 * Deletes the entity with the given key; nothing happens when there is none.
	 */
	public void removeObject(final EntityKey key) throws DAOException {
		Validate.notNull(key, "An entity key is required");
		try {
			getJpaTemplate().execute(new JpaCallback() {
				public Object doInJpa(EntityManager entityManager) throws PersistenceException {
					// Looking the entity up first makes a missing row a no-op instead of an error,
					// and gives remove the managed instance it requires.
					Object entity = entityManager.find(key.getEntityClass(), key.getKeyValue());
					if (entity != null) {
						entityManager.remove(entity);
					}
					return null;
				}
			});
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to remove entity by key " + key, e);
		}
	}

	/**
	 * Makes a new entity persistent.
	 */
	public void persist(Object entity) throws DAOException {
		Validate.notNull(entity, "An entity is required");
		try {
			// JPA rejects persist for a detached entity; that failure surfaces here as a
			// DAOException.
			getJpaTemplate().persist(entity);
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to persist " + entity.getClass().getName(), e);
		}
	}

	/**
	 * A keyed entity without an id is inserted and returned; any other entity is merged into its
	 * stored copy, which is returned.
	 */
	public Object saveObject(Object entity) throws DAOException {
		Validate.notNull(entity, "An entity is required");
		// Keyed entities take the persist-or-merge path of the two-argument overload, chosen by
		// whether an id is set.
		if (entity instanceof AbstractKeyedEntity) {
			return saveObject(entity, (AbstractKeyedEntity) entity);
		}
		try {
			// merge returns the managed copy while the argument stays detached, so callers must
			// use the return value.
			return getJpaTemplate().merge(entity);
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to save " + entity.getClass().getName(), e);
		}
	}

	/**
	 * Inserts the entity when its keyed view has no id yet, else merges it into its stored copy.
	 * 
	 * @param entity the entity to save
	 * @param keyedEntity the same entity seen as a keyed entity
	 * @return the persistent instance
	 */
	public Object saveObject(Object entity, AbstractKeyedEntity keyedEntity) throws DAOException {
		Validate.notNull(entity, "An entity is required");
		Validate.notNull(keyedEntity, "The keyed entity is required");
		try {
			// A null id means the entity was never stored, so persist makes this very instance
			// managed and it is returned. With an id set, merge copies the state onto a managed
			// instance, and that other instance is returned.
			if (keyedEntity.getId() == null) {
				getJpaTemplate().persist(entity);
				return entity;
			}
			return getJpaTemplate().merge(entity);
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to save " + entity.getClass().getName(), e);
		}
	}

	public void update(Object entity) throws DAOException {
		Validate.notNull(entity, "An entity is required");
		try {
			// The managed copy that merge returns is not handed back, so the caller's object stays
			// detached.
			getJpaTemplate().merge(entity);
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to update " + entity.getClass().getName(), e);
		}
	}

	/**
	 * A detached entity is first merged, so that its stored copy is the one deleted.
	 */
	public void remove(final Object entity) throws DAOException {
		Validate.notNull(entity, "An entity is required");
		try {
			getJpaTemplate().execute(new JpaCallback() {
				public Object doInJpa(EntityManager entityManager) throws PersistenceException {
					// remove accepts only managed instances. A detached entity is therefore merged
					// first, and the managed copy that merge returns is the one removed.
					entityManager.remove(entityManager.contains(entity) ? entity : entityManager.merge(entity));
					return null;
				}
			});
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to remove " + entity.getClass().getName(), e);
		}
	}

	/**
	 * Same as remove.
	 */
	public void deleteEntity(Object entity) throws DAOException {
		remove(entity);
	}

	/**
	 * Writes pending changes of the current entity manager to the database.
	 */
	public void flush() {
		// Unlike the other methods, this does not convert exceptions to DAOException; a
		// DataAccessException propagates unchecked.
		getJpaTemplate().flush();
	}

	public Object execute(final AbstractDAOAction action) throws DAOException {
		Validate.notNull(action, "An action is required");
		try {
			return getJpaTemplate().execute(new JpaCallback() {
				public Object doInJpa(EntityManager entityManager) throws PersistenceException {
					try {
						return action.execute(entityManager);
					}
					catch (DAOException e) {
						// DAOException is checked and doInJpa may throw only runtime exceptions,
						// so the action's exception travels out wrapped in ActionFailure.
						throw new ActionFailure(e);
					}
				}
			});
		}
		catch (ActionFailure e) {
			// ActionFailure is not a persistence exception, so it passes through the template
			// untranslated. It is unwrapped here so the caller sees the action's own DAOException.
			throw (DAOException) e.getCause();
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to execute " + action.getClass().getName(), e);
		}
	}

	public List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException {
		// The single name and value become one-element arrays, so both overloads share the same
		// validation and binding.
		return findByNamedQueryAndNamedParam(queryName, new String[] { paramName }, new Object[] { value });
	}

	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException {
		Validate.notNull(queryName, "A query name is required");
		Validate.notNull(paramNames, "The parameter names are required");
		Validate.notNull(values, "The parameter values are required");
		// Names and values are paired by index, names[0] with values[0] and so on, so unequal
		// lengths are rejected before the map is built.
		Validate.isTrue(paramNames.length == values.length, "There must be as many parameter values as names");
		// A name given twice keeps only its last value, because put replaces the earlier one.
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < paramNames.length; i++) {
			params.put(paramNames[i], values[i]);
		}
		try {
			return getJpaTemplate().findByNamedQueryAndNamedParams(queryName, params);
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to run named query " + queryName, e);
		}
	}

	public List executeNamedSQLQuery(final String queryName, final Map<String, Object> params) throws DAOException {
		Validate.notNull(queryName, "A query name is required");
		try {
			return getJpaTemplate().executeFind(new JpaCallback() {
				public Object doInJpa(EntityManager entityManager) throws PersistenceException {
					// The Hibernate Session's getNamedQuery finds named HQL and named native SQL
					// queries alike.
					Query query = getSession(entityManager).getNamedQuery(queryName);
					bindParameters(query, params);
					return query.list();
				}
			});
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to run named SQL query " + queryName, e);
		}
	}

	/**
	 * Runs the native SQL of the given query with its parameters. A Collection value is bound as a
	 * list, and a null value as a null string.
	 * 
	 * @return the rows: an Object[] per row when several columns are selected, else the values
	 */
	protected List executeSQLQuery(final QueryAndParams queryAndParams) throws DAOException {
		Validate.notNull(queryAndParams, "A query is required");
		// logger is the one inherited from Spring's DAO support base class; the query text and its
		// parameters are logged only at debug level.
		if (logger.isDebugEnabled()) {
			logger.debug("Executing SQL [" + queryAndParams + "]");
		}
		try {
			return getJpaTemplate().executeFind(new JpaCallback() {
				public Object doInJpa(EntityManager entityManager) throws PersistenceException {
					// createSQLQuery sends the text to the database as native SQL, with no HQL
					// translation.
					Query query = getSession(entityManager).createSQLQuery(queryAndParams.getQuery());
					bindParameters(query, queryAndParams.getParams());
					return query.list();
				}
			});
		}
		catch (DataAccessException e) {
			throw new DAOException("Unable to execute SQL query", e);
		}
	}

	private Session getSession(EntityManager entityManager) {
		// Requires a Hibernate-backed entity manager; a delegate of any other type throws
		// ClassCastException here.
		return (Session) entityManager.getDelegate();
	}

	private void bindParameters(Query query, Map<String, Object> params) {
		// A null map binds nothing, and the query runs exactly as written.
		if (params == null) {
			return;
		}
		for (Iterator<Map.Entry<String, Object>> i = params.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, Object> param = i.next();
			Object value = param.getValue();
			// A Collection is bound as a list. For example, the name "ids" with [1, 2, 3] expands
			// ":ids" in "IN (:ids)" to three bound values.
			if (value instanceof Collection) {
				query.setParameterList(param.getKey(), (Collection) value);
			}
			else if (value == null) {
				// A null value has no type to infer from, so it is bound as a null of Hibernate's
				// STRING type.
				query.setParameter(param.getKey(), null, Hibernate.STRING);
			}
			else {
				query.setParameter(param.getKey(), value);
			}
		}
	}

	/**
	 * Carries an action's DAOException out of the JPA callback.
	 */
	private static class ActionFailure extends RuntimeException {

		private static final long serialVersionUID = -2496839716224547632L;

		ActionFailure(DAOException cause) {
			super(cause);
		}
	}
}
