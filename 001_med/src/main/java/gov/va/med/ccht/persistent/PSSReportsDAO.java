package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

/**
 * All three reports take PatientSatSurveyReportParameters. getQuestionsForReportVersion has the
 * same signature in SatisfactionSurveyReportDAO and SurveyDistributionReportDAO, so question data
 * is looked up by report version alone.
 */
public interface PSSReportsDAO extends DAOOperations {
							
	/** get VR-12 data for all vendors for all reports available
	 * @param args
	 * @return
	 * @throws DAOException
	 */
	public List<VRTwelveReportResults> getVRTwelveReport(PatientSatSurveyReportParameters args) throws DAOException;
	
	/** PSS Satisfaction Survey Data Trending Report
	 * @param args
	 * @return
	 * @throws DAOException
	 */
	public List<SatisfactionSurveyTrendEntry> getSatisfactionSurveyTrendReport(PatientSatSurveyReportParameters args) throws DAOException;							
	
	/**
	 * Vendor Submission Report
	 * @param args
	 * @return
	 * @throws DAOException
	 */
	public List<VendorSubmissionReportEntry> getVendorSubmissionReport(PatientSatSurveyReportParameters args) throws DAOException;							
	/**
	 * get question data for a specific report version
	 * @param reportVersion
	 * @return
	 * @throws DAOException
	 */
	public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws DAOException;
	
}
