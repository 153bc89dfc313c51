package gov.va.med.ccht.persistent;

import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.DAOException;

import java.util.Collection;
import java.util.List;

/**
 * Provides the system functions for the Terminology/reference tables.
 */
public interface TerminologyDAO {
	
	/**
	 * Gets all the specific {@link Lookup} terms for the specific lookup type 
	 * (and any supporting data) 
	 * 
	 * @param lookupListName
	 * @return List<? extends Lookup>
	 * @exception DAOException
	 */
	public <T extends Lookup> List<T> findAll(String lookupListName) throws DAOException;
	
	/**
	 * Gets all the specific {@link Lookup} terms for the specific lookup type 
	 * (and any supporting data) 
	 * 
	 * @param lookupListType
	 * @return List<T extends Lookup>
	 * @exception DAOException
	 */
	public <T extends Lookup> List<T> findAll(Class<T> lookupListType) throws DAOException;
	
	/**
	 * Gets all the Lookups for the specific lookup type (and any supporting data)
	 * that are currently active.
	 * 
	 * @param lookupListType
	 * @return List<? extends Lookup>
	 * @exception DAOException
	 */
	public <T extends Lookup> List<T> findAllActive(Class<T> lookupListType) throws DAOException;
	
	/**
	 * Gets a specific lookup for the given code for a specific lookup type 
	 * (and any supporting data) 
	 * 
	 * @param lookupListName
	 * @param code
	 * @return Lookup
	 * @exception DAOException
	 */
	public Lookup getByCode(String lookupListName, String code) throws DAOException;
	
	/**
	 * Gets a specific lookup for the given code for a specific lookup type 
	 * (and any supporting data) 
	 * 
	 * @param lookupListType
	 * @param code
	 * @return Lookup
	 * @exception DAOException
	 */
	public <T extends Lookup> T getByCode(Class<T> lookupListType, String code) throws DAOException;

	
	/**
	 * Get all the terms for the given lookup type for the list of code.
	 * 
	 * @param type - the term type
	 * @param codes - the collection of code values
	 * @return List of terms for the given codes.
	 */
	public <T extends Lookup> List<T> getByCodes(Class<T> type, Collection<String> codes);

	
	
	/**
	 * Gets the specific Term that matches the name provided for a the specific lookup type 
	 * (and any supporting data)
	 * 
	 * @param lookupListName
	 * @param name
	 * @return Lookup
	 * @exception DAOException
	 */
	public Lookup getByName(String lookupListName, String name) throws DAOException;

	
	/**
	 * Gets the Term that matches the name provided for a 
	 * the specific type of lookup (and any supporting data)
	 * 
	 * @param lookupListType
	 * @param name
	 * @return Lookup
	 * @exception DAOException
	 */
	public <T extends Lookup> T getByName(Class<T> lookupListType, String name) throws DAOException;

	
	/**
	 * Gets a specific lookup using the Id for a specific lookup type 
	 * (and any supporting data) 
	 * 
	 * @param lookupListName
	 * @param locatorId
	 * @return Lookup
	 * @exception DAOException
	 */
	public Lookup getById(String lookupListName, Long locatorId) throws DAOException;
	
	/**
	 * Gets a specific lookup using the Id for a specific lookup list 
	 * (and any supporting data) 
	 * 
	 * @param lookupListType
	 * @param locatorId
	 * @return Lookup
	 * @exception DAOException
	 */
	public <T extends Lookup> T getById(Class<T> lookupListType, Long locatorId) throws DAOException;
	
	/**
	 * Search leveraging the <name> or <code> for the lookup provided.
	 * The search is leveraging LIKE syntax where the search term string is appended with 
	 * '%' prior to executing the search. 
	 * 
	 * @param lookupListName
	 * @param searchTerm
	 * @return List<? extends Lookup>
	 * @throws DAOException
	 */
	public List<? extends Lookup> searchTerms(String lookupListName, String searchTerm) throws DAOException;
	
	/**
	 * Takes AbstractLookup, not the Lookup type that the by-name finders return. This interface
	 * does not extend DAOOperations, and getByCodes declares no DAOException. In findAll(String),
	 * T is not tied to the argument; the caller's target type picks it. A list assigned to the
	 * wrong Lookup subtype still compiles and fails with ClassCastException only when an element
	 * is read.
	 */
	public void save(AbstractLookup abstractLookup) throws DAOException;
}
