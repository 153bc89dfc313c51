/*
 * Reads lookup entries for any Lookup subtype, either all active ones or a single one by code, by
 * passing each call to the injected TerminologyDAO and rethrowing any DAOException as a
 * ServiceException that names the requested type. The DAO arrives through setTerminologyDAO, and
 * afterPropertiesSet refuses to start without it.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.persistent.TerminologyDAO;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Reads the lookup (terminology) tables through the TerminologyDAO.
 */
public class TerminologyServiceImpl extends AbstractComponent implements TerminologyService {

	private static final long serialVersionUID = -4785260941795230731L;

	private TerminologyDAO terminologyDAO = null;

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// A missing DAO fails at initialisation with an IllegalArgumentException, not later on the
		// first lookup.
		Validate.notNull(terminologyDAO, "TerminologyDAO must be configured");
	}

	public <T extends Lookup> List<T> findAllActive(Class<T> lookupType) throws ServiceException {
		try {
			return terminologyDAO.findAllActive(lookupType);
		} catch (DAOException e) {
			throw new ServiceException("TerminologyServiceImpl.findAllActive: Error while reading " + lookupType, e);
		}
	}

	public <T extends Lookup> T getByCode(Class<T> lookupType, String code) throws ServiceException {
		try {
			// The code is passed through unchanged; what a null or unknown code returns is up to
			// the DAO.
			return terminologyDAO.getByCode(lookupType, code);
		} catch (DAOException e) {
			throw new ServiceException("TerminologyServiceImpl.getByCode: Error while reading " + lookupType, e);
		}
	}

	public void setTerminologyDAO(TerminologyDAO terminologyDAO) {
		this.terminologyDAO = terminologyDAO;
	}
}
