/*
 * Works like the satisfaction survey result service, but over the SurveyDistributionReportDAO: the
 * distribution report and the questions of a report version both come from direct DAO calls and
 * are returned unchanged. A DAOException becomes a ServiceException with the DAO error as cause.
 * Parameters and version are passed on without checks, so any validation happens in the DAO or the
 * caller.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.ccht.persistent.SurveyDistributionReportDAO;
import gov.va.med.ccht.service.dmpreport.SurveyDistributionReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

/**
 * The survey distribution report, read through the SurveyDistributionReportDAO.
 */
public class SurveyDistributionReportServiceImpl extends AbstractComponent implements SurveyDistributionReportService {

	private static final long serialVersionUID = 8775416393453939582L;

	/**
	 * Must be injected before either lookup runs. A missing DAO surfaces as a
	 * NullPointerException, not a ServiceException, because only DAOException is caught.
	 */
	private SurveyDistributionReportDAO surveyDistributionReportDAO;

	public SurveyDistributionReportDAO getSurveyDistributionReportDAO() {
		return surveyDistributionReportDAO;
	}

	public void setSurveyDistributionReportDAO(SurveyDistributionReportDAO surveyDistributionReportDAO) {
		this.surveyDistributionReportDAO = surveyDistributionReportDAO;
	}

	@Override
	public SurveyDistributionSearchResult findSurveyDistributionReport(PatientSatSurveyReportParameters params)
			throws ServiceException {
		try {
			return surveyDistributionReportDAO.getSurveyDistributionReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the survey distribution report", e);
		}
	}

	@Override
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException {
		try {
			return surveyDistributionReportDAO.getQuestionsForReportVersion(reportVersion);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the questions of report version " + reportVersion, e);
		}
	}
}
