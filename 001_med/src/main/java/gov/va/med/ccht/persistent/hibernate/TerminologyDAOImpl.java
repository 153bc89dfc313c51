/*
 * Reads lookup terms with HQL strings built from the entity name. Each read goes through a private
 * find that wraps data access failures. The Class overloads pass the class name to the String ones
 * and cast the result back, and single-term reads take the first match or null.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.persistent.TerminologyDAO;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * The terminology (lookup) tables, read by HQL on the lookup class named by its full class name.
 * The lookup tables have no active flag, so every term is active.
 */
public class TerminologyDAOImpl extends GenericDAOImpl implements TerminologyDAO {

	public <T extends Lookup> List<T> findAll(String lookupListName) throws DAOException {
		// The name is pasted into the HQL, so it must be an entity name known to the persistence
		// unit. Ordering by id keeps the list order fixed.
		return find("from " + lookupListName + " t order by t.id");
	}

	public <T extends Lookup> List<T> findAll(Class<T> lookupListType) throws DAOException {
		return findAll(lookupListType.getName());
	}

	public <T extends Lookup> List<T> findAllActive(Class<T> lookupListType) throws DAOException {
		return findAll(lookupListType);
	}

	public Lookup getByCode(String lookupListName, String code) throws DAOException {
		// The query has no order by, so when several terms share a code, which one is returned
		// depends on the database's row order.
		return first(find("from " + lookupListName + " t where t.code = ?1", code));
	}

	public <T extends Lookup> T getByCode(Class<T> lookupListType, String code) throws DAOException {
		// Class.cast lets null through, so an unknown code still returns null.
		return lookupListType.cast(getByCode(lookupListType.getName(), code));
	}

	@SuppressWarnings("unchecked")
	public <T extends Lookup> List<T> getByCodes(Class<T> type, Collection<String> codes) {
		// A DataAccessException here is not turned into a DAOException.
		return getJpaTemplate().findByNamedParams("from " + type.getName() + " t where t.code in (:codes)",
			Collections.singletonMap("codes", codes));
	}

	public Lookup getByName(String lookupListName, String name) throws DAOException {
		return first(find("from " + lookupListName + " t where t.name = ?1", name));
	}

	public <T extends Lookup> T getByName(Class<T> lookupListType, String name) throws DAOException {
		return lookupListType.cast(getByName(lookupListType.getName(), name));
	}

	public Lookup getById(String lookupListName, Long locatorId) throws DAOException {
		return first(find("from " + lookupListName + " t where t.id = ?1", locatorId));
	}

	public <T extends Lookup> T getById(Class<T> lookupListType, Long locatorId) throws DAOException {
		return lookupListType.cast(getById(lookupListType.getName(), locatorId));
	}

	public List<? extends Lookup> searchTerms(String lookupListName, String searchTerm) throws DAOException {
		// Prefix match on name or code: "Fe" binds "Fe%" to both. A null searchTerm binds "null%".
		return find("from " + lookupListName + " t where t.name like ?1 or t.code like ?2 order by t.name",
			searchTerm + "%", searchTerm + "%");
	}

	public void save(AbstractLookup abstractLookup) throws DAOException {
		update(abstractLookup);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> find(String hql, Object... values) throws DAOException {
		try {
			// The values fill ?1, ?2 and so on, in order.
			return getJpaTemplate().find(hql, values);
		} catch (DataAccessException e) {
			throw new DAOException("Unable to read the terms: " + hql, e);
		}
	}

	private Lookup first(List<Lookup> terms) {
		return terms.isEmpty() ? null : terms.get(0);
	}
}
