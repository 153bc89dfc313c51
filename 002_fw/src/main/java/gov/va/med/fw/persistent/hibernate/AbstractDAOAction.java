/*
 * Holds an optional context map that the action reads while it runs. GenericDAOImpl.execute calls
 * execute inside a JPA callback with the entity manager it has open, and hands the returned object
 * back to its own caller. Subclasses supply only the body of execute.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;

import java.util.Map;

import javax.persistence.EntityManager;

/**
 * A unit of data access work that a DAO runs with its current entity manager (see
 * DAOOperations.execute). Values the work needs can be handed over in the context data.
 */
public abstract class AbstractDAOAction {

	/**
	 * Null when the no-argument constructor was used.
	 */
	private Map contextData;

	protected AbstractDAOAction() {
	}

	/**
	 * @param contextData values for the action to read
	 */
	protected AbstractDAOAction(Map contextData) {
		this.contextData = contextData;
	}

	/**
	 * @return the context data given at construction, or null
	 */
	protected Map getContextData() {
		return contextData;
	}

	/**
	 * Does the work.
	 * 
	 * @param entityManager the DAO's current entity manager
	 * @return the result handed back to the DAO's caller
	 */
	protected abstract Object execute(EntityManager entityManager) throws DAOException;
}
