/*
 * Passes the national response rate request straight to the injected ResponseRateReportDAO and
 * returns its result unchanged. A DAOException becomes a ServiceException that keeps the DAO error
 * as its cause. The DAO has to be set through setResponseRateReportDAO before getNationalReport
 * runs, because it is never checked for null.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.persistent.ResponseRateReportDAO;
import gov.va.med.ccht.service.dmpreport.ResponseRateReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

/**
 * The national Vendor Response Rate Report (weekly compliance).
 */
public class ResponseRateReportServiceImpl extends AbstractComponent implements ResponseRateReportService {

	private static final long serialVersionUID = -3630245946311127706L;

	private ResponseRateReportDAO responseRateReportDAO;

	public void setResponseRateReportDAO(ResponseRateReportDAO responseRateReportDAO) {
		this.responseRateReportDAO = responseRateReportDAO;
	}

	public ResponseRateResults getNationalReport(ResponseRateParameters params) throws ServiceException {
		try {
			return responseRateReportDAO.getNationalReport(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the response rate report", e);
		}
	}
}
