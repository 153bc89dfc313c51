/*
 * Declares the contract for the national response rate report, taking one parameter object and
 * returning one results object.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.service.ServiceException;

public interface ResponseRateReportService 
{
	//National response rate report
	public ResponseRateResults getNationalReport(ResponseRateParameters params) throws ServiceException;
}
