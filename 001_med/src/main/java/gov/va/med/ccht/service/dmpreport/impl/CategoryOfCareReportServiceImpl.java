/*
 * Builds the Category of Care report in two forms, across all vendors or broken down by vendor.
 * Both pass the same CategoryOfCareReportParameters to the injected CategoryOfCareReportDAO and
 * return its result unchanged. A DAOException becomes a ServiceException whose message says which
 * form failed. The DAO is set by setter and is not validated at startup.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareResult;
import gov.va.med.ccht.persistent.CategoryOfCareReportDAO;
import gov.va.med.ccht.service.dmpreport.CategoryOfCareReportService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

/**
 * The Category of Care Report, national for all vendors or for one vendor.
 */
public class CategoryOfCareReportServiceImpl extends AbstractComponent implements CategoryOfCareReportService {

	private static final long serialVersionUID = 5108763622137624716L;

	private CategoryOfCareReportDAO categoryOfCareReportDAO;

	public void setCategoryOfCareReportDAO(CategoryOfCareReportDAO categoryOfCareReportDAO) {
		this.categoryOfCareReportDAO = categoryOfCareReportDAO;
	}

	public CategoryOfCareResult getNationalReportAllVendors(CategoryOfCareReportParameters params)
			throws ServiceException {
		try {
			// The parameters are not checked or altered here; selecting dates, facilities or
			// vendors is left entirely to the DAO.
			return categoryOfCareReportDAO.getNationalReportAllVendors(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the category of care report", e);
		}
	}

	public CategoryOfCareResult getNationalReportByVendor(CategoryOfCareReportParameters params)
			throws ServiceException {
		try {
			// Takes the same parameter type as the all-vendors form; the only difference is which
			// DAO method runs.
			return categoryOfCareReportDAO.getNationalReportByVendor(params);
		} catch (DAOException e) {
			throw new ServiceException("Unable to build the category of care report of a vendor", e);
		}
	}
}
