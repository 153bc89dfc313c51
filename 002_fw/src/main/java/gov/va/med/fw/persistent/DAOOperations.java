package gov.va.med.fw.persistent;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;

import java.util.List;
import java.util.Map;

/**
 * The operations every data access object offers on persistent entities.
 */
public interface DAOOperations {

	/**
	 * @param key the key of the entity
	 * @return the entity, or null when none has the key
	 */
	public Object getByKey(EntityKey key) throws DAOException;

	/**
	 * Inserts a new entity or updates a stored one.
	 * 
	 * @param entity the entity to save
	 * @return the saved, persistent instance, which is not the given one when the given one was
	 *         detached
	 */
	public Object saveObject(Object entity) throws DAOException;

	/**
	 * Copies the state of the entity onto its stored copy.
	 */
	public void update(Object entity) throws DAOException;

	/**
	 * Deletes the entity from the data store.
	 */
	public void remove(Object entity) throws DAOException;

	/**
	 * Runs the action with the current entity manager.
	 * 
	 * @return what the action returns
	 */
	public Object execute(AbstractDAOAction action) throws DAOException;

	/**
	 * Runs a named query with one named parameter.
	 */
	public List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException;

	/**
	 * Runs a named query with named parameters; names and values are matched by position.
	 */
	public List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException;

	/**
	 * Runs a named native SQL query with named parameters.
	 * 
	 * @return the rows: an Object[] per row when several columns are selected, else the values
	 */
	public List executeNamedSQLQuery(String queryName, Map<String, Object> params) throws DAOException;
}
