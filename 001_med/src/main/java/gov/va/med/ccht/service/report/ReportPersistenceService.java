/*
 * Declares one operation, saveReportCriteria, which StandardReportService also declares with the
 * same signature.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.fw.service.ServiceException;

/**
 * Keeps the criteria of a report setup.
 */
public interface ReportPersistenceService {

	public void saveReportCriteria(ReportSetup reportSetup) throws ServiceException;
}
