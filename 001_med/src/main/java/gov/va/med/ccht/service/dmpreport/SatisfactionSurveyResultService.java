/*
 * Declares the patient satisfaction survey result report contract, which exposes its DAO as a
 * property and pairs the report query with a lookup of questions by report version.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.persistent.SatisfactionSurveyReportDAO;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

public interface SatisfactionSurveyResultService
{

    /**
     * This getter and setter let the implementation's report DAO be set and read through the
     * interface.
     */
    public SatisfactionSurveyReportDAO getSatisfactionSurveyReportDAO();

    public void setSatisfactionSurveyReportDAO(SatisfactionSurveyReportDAO satisfactionSurveyReportDAO);

    public List<SatisfactionSurveyQuestionResult> findSatisfactionSurveyResultReport(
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
