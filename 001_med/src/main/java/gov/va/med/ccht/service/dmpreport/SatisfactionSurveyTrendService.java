/*
 * Declares the satisfaction survey trend report contract: the report query returns a list of trend
 * entries, questions can be looked up by report version, and its DAO is exposed as a property.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

public interface SatisfactionSurveyTrendService
{

    /**
     * This getter and setter let the PSS reports DAO be set on and read from the implementation.
     */
    public PSSReportsDAO getPssReportsDAO();

    public void setPssReportsDAO(PSSReportsDAO pssReportsDAO);

    public List<SatisfactionSurveyTrendEntry> findSatisfactionSurveyTrendReport( PatientSatSurveyReportParameters params ) throws ServiceException;
    
    /**
     * Returns questions for a PSS Report version
     * 
     * @param reportVersion
     * @return
     * @throws ServiceException
     */
    public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException;

}
