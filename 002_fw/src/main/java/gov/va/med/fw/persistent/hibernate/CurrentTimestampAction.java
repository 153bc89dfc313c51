/*
 * DAO action, run through GenericDAOImpl.execute, that unwraps the entity manager's Hibernate
 * session and lets DbTimestampType.seed query the database clock.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;

import javax.persistence.EntityManager;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.type.DbTimestampType;

/**
 * Reads the current time of the database as a java.sql.Timestamp, with the statement the
 * Hibernate dialect gives for it. When the dialect cannot select the current time, the time of
 * this JVM is returned.
 */
public class CurrentTimestampAction extends AbstractDAOAction {

	protected Object execute(EntityManager entityManager) throws DAOException {
		// getDelegate exposes the provider's session. Only a SessionImplementor can run the
		// dialect's timestamp statement, so any other delegate is refused.
		Object session = entityManager.getDelegate();
		if (!(session instanceof SessionImplementor)) {
			throw new DAOException("The entity manager is not backed by a Hibernate session: " + session);
		}
		try {
			return new DbTimestampType().seed((SessionImplementor) session);
		}
		catch (HibernateException e) {
			// Raised as a DAOException, which GenericDAOImpl.execute passes on to the caller
			// without wrapping it again.
			throw new DAOException("Unable to read the current timestamp of the database", e);
		}
	}
}
