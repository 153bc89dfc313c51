/*
 * Declares the service contract for category-of-care reports: a national result across all vendors
 * and a vendor-level result, both built from the same parameter object.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareResult;
import gov.va.med.fw.service.ServiceException;

public interface CategoryOfCareReportService 
{
	//National Level report
	public CategoryOfCareResult getNationalReportAllVendors(CategoryOfCareReportParameters params) throws ServiceException;
	
	//Vendor Level report
	public CategoryOfCareResult getNationalReportByVendor(CategoryOfCareReportParameters params) throws ServiceException;
}
