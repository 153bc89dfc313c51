/*
 * Shared base for report services built on a PSSReportsDAO. The DAO is injected through a setter
 * and exposed to subclasses through its getter. The base also fetches a survey version's
 * PSSQuestionManager from the DAO and rethrows any DAOException as a ServiceException. Nothing
 * here checks that the DAO was set before use.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

/**
 * Base of the patient-survey reports read through the PSSReportsDAO: the DAO and the question
 * catalogue of a survey version.
 */
public abstract class AbstractPSSReportService extends AbstractComponent {

	private static final long serialVersionUID = 1460217094542981176L;

	private PSSReportsDAO pssReportsDAO;

	public PSSReportsDAO getPssReportsDAO() {
		return pssReportsDAO;
	}

	public void setPssReportsDAO(PSSReportsDAO pssReportsDAO) {
		this.pssReportsDAO = pssReportsDAO;
	}

	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException {
		try {
			// The report version is passed through unchanged, null included; the DAO decides which
			// question set belongs to it.
			return pssReportsDAO.getQuestionsForReportVersion(reportVersion);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the questions of report version " + reportVersion, e);
		}
	}
}
