/*
 * Declares the survey distribution report contract: one query returns a single search result
 * object rather than a list, and questions can be looked up by report version.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SurveyDistributionSearchResult;
import gov.va.med.ccht.persistent.SurveyDistributionReportDAO;
import gov.va.med.fw.service.ServiceException;

public interface SurveyDistributionReportService
{

    /**
     * This getter and setter let the report DAO be set on and read from the implementation.
     */
    public SurveyDistributionReportDAO getSurveyDistributionReportDAO();

    public void setSurveyDistributionReportDAO(SurveyDistributionReportDAO surveyDistributionReportDAO);

    public SurveyDistributionSearchResult findSurveyDistributionReport(
            PatientSatSurveyReportParameters params) throws ServiceException;
    
    /**
     * Returns questions for a PSS Report version
     * 
     * @param reportVersion
     * @return
     * @throws ServiceException
     */
    public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException;

}
