/*
 * Declares retrieval of the survey distribution report and lookup of question data by report
 * version, both reporting failures as DAOException.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

public interface SurveyDistributionReportDAO extends DAOOperations {

	/**
	 * Unlike the PSSReportsDAO methods that take the same PatientSatSurveyReportParameters, this
	 * returns one SurveyDistributionSearchResult rather than a List.
	 */
	public SurveyDistributionSearchResult getSurveyDistributionReport(PatientSatSurveyReportParameters args) throws DAOException;
	
	/**
	 * get question data for a specific report version
	 * @param reportVersion
	 * @return
	 * @throws DAOException
	 */
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws DAOException;
}
