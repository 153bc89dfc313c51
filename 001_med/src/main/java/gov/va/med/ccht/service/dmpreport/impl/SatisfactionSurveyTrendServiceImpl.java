/*
 * Delegates the trend report to the PSSReportsDAO supplied by the AbstractPSSReportService base
 * class through getPssReportsDAO(), and returns the DAO's list unchanged. The only logic here
 * wraps a DAOException in a ServiceException that keeps it as the cause. The parameters reach the
 * DAO unchecked.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyTrendService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The satisfaction survey trend report, read through the PSSReportsDAO.
 */
public class SatisfactionSurveyTrendServiceImpl extends AbstractPSSReportService implements SatisfactionSurveyTrendService {

	private static final long serialVersionUID = 5036467383340417470L;

	@Override
	public List<SatisfactionSurveyTrendEntry> findSatisfactionSurveyTrendReport(PatientSatSurveyReportParameters params)
			throws ServiceException {
		try {
			return getPssReportsDAO().getSatisfactionSurveyTrendReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Failed to get the satisfaction survey trend report", e);
		}
	}
}
