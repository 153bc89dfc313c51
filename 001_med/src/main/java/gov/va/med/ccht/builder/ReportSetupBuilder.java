/*
 * Turns a JMS message carrying string report data into a one-entry map. The map holds either a new
 * ReportSetup, or just the ID of an existing one. A new setup is filled from the data, its report
 * and file types are resolved by code through the inherited TerminologyService, and its parameter
 * text is then passed to the conversion service. Both services must be set, which
 * afterPropertiesSet enforces through this class and its base.
 */
package gov.va.med.ccht.builder;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.fw.report.ReportExportedType;
import gov.va.med.fw.service.jms.JMSMetaData;
import gov.va.med.fw.service.jms.WrappedObjectBuilder;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

/**
 * Builds a new ReportSetup or passes on the ID of an existing one.
 */
public class ReportSetupBuilder extends AbstractBuilder implements ReportConstants
{
  private static final long serialVersionUID = -1167633049420638791L;

  private ReportParameterConversionService reportParameterConversionService = null;

  /**
   * @see gov.va.med.fw.util.builder.Builder#build(java.lang.Object)
   */
  @Override
  public Object build(Object object) throws BuilderException
  {
    // These casts run before the try block. A wrong message type therefore surfaces as a raw
    // ClassCastException, not a BuilderException.
    Map<String, String> reportData = (Map<String, String>) WrappedObjectBuilder
        .getWrappedObject(((JMSMetaData) object).getJMSMessage());
    try
    {
      // A missing payload yields null rather than an empty map, so callers must handle null.
      if (reportData == null)
      {
        return null;
      }

      Map<String, Object> reportDataMap = new HashMap<String, Object>();
      ReportSetup reportSetup = null;
      String reportSetupId = reportData.get("reportSetupId");

      // The presence of reportSetupId alone picks the branch, and the other keys are then ignored.
      // For example, {"reportSetupId":"42","fileType":"x"} gives {"reportSetupId":"42"}.
      if (reportSetupId == null)
      {
        // Build the ReportSetup
        reportSetup = new ReportSetup();
        reportSetup.setReportParametersText(reportData.get("reportParameters"));
        reportSetup.setReportScheduleText(reportData.get("reportSchedule"));
        reportSetup.setEmailAddress(reportData.get("emailReportTo"));
        reportSetup.setSetupUser(reportData.get("reportUser"));

        // Setup the report type from the terminology
        String standardReportCode = reportData.get("standardReportType");
        // The result for an unknown or null code depends on TerminologyService. A thrown error is
        // wrapped below.
        StandardReport standardReport = getTerminologyService()
            .getByCode(StandardReport.class, standardReportCode);
        reportSetup.setStandardReport(standardReport);

        // Setup the file type from the terminology
        String fileTypeCode = reportData.get("fileType");
        ReportExportedType fileType = getTerminologyService().getByCode(
            ReportExportedType.class, fileTypeCode);
        reportSetup.setFileType(fileType);

        // Convert the text to the parameters
        this.reportParameterConversionService.convertFromText(reportSetup);

        // Return the built ReportSetup
        reportDataMap.put("reportSetup", reportSetup);
      }
      else
      {
        // Just return the ID of the existing ReportSetup
        reportDataMap.put("reportSetupId", reportSetupId);
      }
      
      // The map holds exactly one key, either "reportSetup" or "reportSetupId", and callers must
      // test which one is present.
      return reportDataMap;
    }
    catch (Exception ex)
    {
      // Any exception from lookups or conversion is rethrown as a BuilderException. It keeps the
      // original as its cause and its message in the text.
      throw new BuilderException("ReportSetupBuilder.build failed: " + ex.getMessage(), ex);
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception
  {
    super.afterPropertiesSet();
    // Runs after the base check for TerminologyService, so both services are required.
    Validate.notNull(this.reportParameterConversionService,
        "Missing required ReportParameterConversionService");
  }

  /**
   * @return the reportParameterConversionService
   */
  public ReportParameterConversionService getReportParameterConversionService()
  {
    return this.reportParameterConversionService;
  }

  /**
   * @param reportParameterConversionService the reportParameterConversionService to set
   */
  public void setReportParameterConversionService(
      ReportParameterConversionService reportParameterConversionService)
  {
    this.reportParameterConversionService = reportParameterConversionService;
  }

}
