package gov.va.med.ccht.service.common;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Reads the lookup (terminology) tables.
 */
public interface TerminologyService {

	/**
	 * Returns the active terms of the given lookup type.
	 */
	public <T extends Lookup> List<T> findAllActive(Class<T> lookupType) throws ServiceException;

	/**
	 * Returns the term of the given lookup type with the given code, or null if there is none.
	 */
	public <T extends Lookup> T getByCode(Class<T> lookupType, String code) throws ServiceException;
}
