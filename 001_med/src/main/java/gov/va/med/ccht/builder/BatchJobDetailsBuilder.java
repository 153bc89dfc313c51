/*
 * Unwraps the payload of a JMS message and hands it back as a map of job data, with no copying or
 * checking of entries.
 */
package gov.va.med.ccht.builder;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.jms.JMSMetaData;
import gov.va.med.fw.service.jms.WrappedObjectBuilder;
import gov.va.med.fw.util.builder.Builder;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.Map;

public class BatchJobDetailsBuilder extends AbstractComponent implements
    Builder {

  private static final long serialVersionUID = -1167633049420638791L;

  public Object build(Object object) throws BuilderException {
    // The argument must be a JMSMetaData. A payload that is not a Map throws ClassCastException
    // here, while its key and value types go unchecked.
    Map<String, Object> jobData = (Map<String, Object>) WrappedObjectBuilder
        .getWrappedObject(((JMSMetaData) object).getJMSMessage());
    return jobData;
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    super.afterPropertiesSet();
  }

}
