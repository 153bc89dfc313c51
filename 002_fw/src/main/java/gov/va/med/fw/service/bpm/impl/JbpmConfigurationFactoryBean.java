/*
 * A Spring factory bean for the jBPM configuration whose setup only delegates to the superclass.
 */
package gov.va.med.fw.service.bpm.impl;

import org.springmodules.workflow.jbpm31.LocalJbpmConfigurationFactoryBean;

public class JbpmConfigurationFactoryBean
    extends LocalJbpmConfigurationFactoryBean {

  @Override
  public void afterPropertiesSet() throws Exception {
    super.afterPropertiesSet();

  }
}
