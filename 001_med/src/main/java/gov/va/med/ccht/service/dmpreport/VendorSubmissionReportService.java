/*
 * Declares the vendor submission report contract: the report query returns a list of entries,
 * questions can be looked up by report version, and the PSS reports DAO is exposed as a property.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.ccht.persistent.PSSReportsDAO;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

public interface VendorSubmissionReportService
{

    /**
     * This getter and setter let that DAO be set on and read from the implementation.
     */
    public PSSReportsDAO getPssReportsDAO();

    public void setPssReportsDAO(PSSReportsDAO pssReportsDAO);

    public List<VendorSubmissionReportEntry> findVendorSubmissionReport( PatientSatSurveyReportParameters params ) throws ServiceException;

    /**
     * Returns questions for a PSS Report version
     * 
     * @param reportVersion
     * @return
     * @throws ServiceException
     */
    public PSSQuestionManager getQuestionsForReportVersion(Integer reportVersion) throws ServiceException;

}
