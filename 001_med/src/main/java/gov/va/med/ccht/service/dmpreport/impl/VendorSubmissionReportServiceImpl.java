/*
 * Reads the vendor submission report entries through getPssReportsDAO(), inherited from
 * AbstractPSSReportService, and returns them as the DAO built them. The parameters are passed
 * through unchecked. A DAOException is rethrown as a ServiceException that keeps the original as
 * cause.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.VendorSubmissionReportEntry;
import gov.va.med.ccht.service.dmpreport.VendorSubmissionReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The vendor submission report, read through the PSSReportsDAO.
 */
public class VendorSubmissionReportServiceImpl extends AbstractPSSReportService implements VendorSubmissionReportService {

	private static final long serialVersionUID = -6329917052931370342L;

	@Override
	public List<VendorSubmissionReportEntry> findVendorSubmissionReport(PatientSatSurveyReportParameters params)
			throws ServiceException {
		try {
			return getPssReportsDAO().getVendorSubmissionReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the vendor submission report", e);
		}
	}
}
