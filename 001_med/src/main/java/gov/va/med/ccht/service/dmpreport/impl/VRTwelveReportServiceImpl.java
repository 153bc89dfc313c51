/*
 * Fetches the VR-12 report rows from the PSSReportsDAO returned by the base class's
 * getPssReportsDAO() and hands the list back untouched. A DAOException is wrapped in a
 * ServiceException, with the DAO error kept as its cause.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.VRTwelveReportResults;
import gov.va.med.ccht.service.dmpreport.VRTwelveReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The VR-12 report, read through the PSSReportsDAO.
 */
public class VRTwelveReportServiceImpl extends AbstractPSSReportService implements VRTwelveReportService {

	private static final long serialVersionUID = -2318043925373496071L;

	@Override
	public List<VRTwelveReportResults> findVRTwelveReport(PatientSatSurveyReportParameters params)
			throws ServiceException {
		try {
			return getPssReportsDAO().getVRTwelveReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the VR-12 report", e);
		}
	}
}
