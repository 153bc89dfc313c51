/*
 * Base for builders that need a TerminologyService. It holds the service for subclasses, such as
 * ReportSetupBuilder, and refuses to finish initialization without it. Subclasses override build,
 * because the default build here returns null for any input.
 */
package gov.va.med.ccht.builder;

import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import org.apache.commons.lang.Validate;

/**
 * Base for builders.
 */
public abstract class AbstractBuilder extends AbstractComponent implements Builder
{
  private TerminologyService terminologyService = null;

  public Object build(Object objectToBuild) throws BuilderException
  {
    return null;
  }

  @Override
  public void afterPropertiesSet() throws Exception
  {
    super.afterPropertiesSet();
    // Validate.notNull throws IllegalArgumentException when no TerminologyService was injected.
    // That lets subclasses call getTerminologyService in build without a null check.
    Validate.notNull(this.terminologyService, "Missing required TerminologyService");
  }

  /**
   * @return the terminologyService
   */
  public TerminologyService getTerminologyService()
  {
    return this.terminologyService;
  }

  /**
   * @param terminologyService the terminologyService to set
   */
  public void setTerminologyService(TerminologyService terminologyService)
  {
    this.terminologyService = terminologyService;
  }

}
