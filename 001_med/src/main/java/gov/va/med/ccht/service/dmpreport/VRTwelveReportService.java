/*
 * Declares the VRTwelve report contract: a report query that returns a list of results, and a
 * lookup of the question set for a report version.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

public interface VRTwelveReportService
{
  public List<VRTwelveReportResults> findVRTwelveReport(PatientSatSurveyReportParameters params) throws ServiceException;

  public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException;
}
