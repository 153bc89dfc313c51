/*
 * Thin service over the SatisfactionSurveyReportDAO: each method forwards its argument to the
 * matching DAO method and returns the DAO's result as is. Nothing is filtered, copied or cached
 * here. A DAOException is rethrown as a ServiceException carrying the DAO error as cause, so
 * callers only handle ServiceException. The DAO must be injected before either method runs.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyResultService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The satisfaction survey results per question, read through the SatisfactionSurveyReportDAO.
 */
public class SatisfactionSurveyResultServiceImpl extends AbstractComponent implements SatisfactionSurveyResultService {

	private static final long serialVersionUID = -4390385519214839785L;

	/**
	 * Injected through the setter and also exposed by the getter. Both service methods read it,
	 * and neither checks it for null.
	 */
	private SatisfactionSurveyReportDAO satisfactionSurveyReportDAO;

	public SatisfactionSurveyReportDAO getSatisfactionSurveyReportDAO() {
		return satisfactionSurveyReportDAO;
	}

	public void setSatisfactionSurveyReportDAO(SatisfactionSurveyReportDAO satisfactionSurveyReportDAO) {
		this.satisfactionSurveyReportDAO = satisfactionSurveyReportDAO;
	}

	@Override
	public List<SatisfactionSurveyQuestionResult> findSatisfactionSurveyResultReport(
			PatientSatSurveyReportParameters params) throws ServiceException {
		try {
			return satisfactionSurveyReportDAO.getSatisfactionSurveyReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the satisfaction survey results", e);
		}
	}

	@Override
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException {
		try {
			return satisfactionSurveyReportDAO.getQuestionsForReportVersion(reportVersion);
		} catch (DAOException e) {
			// The version is concatenated as given, so a null version reads as "report version
			// null" in the message.
			throw new ServiceException("Failed to get the questions of report version " + reportVersion, e);
		}
	}
}
