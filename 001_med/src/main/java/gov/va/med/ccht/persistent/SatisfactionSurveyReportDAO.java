package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

/**
 * getQuestionsForReportVersion matches the declaration in PSSReportsDAO and
 * SurveyDistributionReportDAO. The report version is passed as a boxed Integer.
 */
public interface SatisfactionSurveyReportDAO extends DAOOperations {
							
	/** get satisfaction survey report data
	 * @param args
	 * @return
	 * @throws DAOException
	 */
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(PatientSatSurveyReportParameters args)throws DAOException;;
	
	
	/**
	 * get question data for a specific report version
	 * @param reportVersion
	 * @return
	 * @throws DAOException
	 */
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws DAOException;
	
}
