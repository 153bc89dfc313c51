/*
 * invokeService turns the payload into an argument array, fetches the service bean by name from
 * the given BeanFactory and calls the named method through Reflector. Setup problems come back as
 * ServiceConfigurationException and a failed call as ServiceException. The service's own
 * ServiceException and any unchecked exception pass through unchanged. The builder is only stored
 * here for callers to read.
 */
package gov.va.med.fw.service;

import gov.va.med.fw.service.jms.MessagePayload;
import gov.va.med.fw.util.Reflector;
import gov.va.med.fw.util.builder.Builder;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;

/**
 * Describes the service call that handles a message: the bean name of the service, the method
 * to call on it and, optionally, the Builder that turns the received message into the method's
 * argument. The bean id of a descriptor is the message type it handles.
 * <p>
 * Example:
 * <pre>
 * &lt;bean id="batchJobDescriptor" class="gov.va.med.fw.service.ServiceDescriptor"&gt;
 *   &lt;property name="serviceName" value="batchProcessService"/&gt;
 *   &lt;property name="methodName" value="executeJob"/&gt;
 *   &lt;property name="builder" ref="batchJobDetailsBuilder"/&gt;
 * &lt;/bean&gt;
 * </pre>
 */
public class ServiceDescriptor {

	protected Log logger = LogFactory.getLog(getClass());

	private String serviceName = null;

	private String methodName = null;

	/**
	 * invokeService never reads it; callers that received a JMS message fetch it with getBuilder.
	 */
	private Builder builder = null;

	/**
	 * Calls the described method on the described service bean.
	 * <p>
	 * An Object[] payload is spread into separate arguments, a null payload means no arguments,
	 * and any other payload is the only argument. The method is chosen by the runtime types of
	 * the arguments.
	 * <p>
	 * When <code>isMessagePayload</code> is true the payload is a MessagePayload that was not
	 * sent through a message queue (a synchronous send): its wrapped payload is used as the
	 * argument. The builder is not applied in that case, because the builders read a received
	 * JMS message, which a synchronous send does not have. Callers that received a message apply
	 * the builder themselves and pass false with the built payload.
	 * 
	 * @param factory the factory holding the service bean
	 * @param payload the argument(s), or a MessagePayload when isMessagePayload is true
	 * @param isMessagePayload whether payload is a MessagePayload to unwrap
	 * @throws ServiceException if the service cannot be found or called, or the call throws a
	 *             checked exception. A ServiceException thrown by the service is rethrown as is,
	 *             and so are unchecked exceptions and errors.
	 */
	public void invokeService(BeanFactory factory, Serializable payload, boolean isMessagePayload) throws ServiceException {
		// These checks run before any work: a missing factory fails as an
		// IllegalArgumentException, and missing names fail as a ServiceConfigurationException.
		Validate.notNull(factory, "A BeanFactory is required to invoke a service");
		if (serviceName == null || methodName == null) {
			throw new ServiceConfigurationException("Both serviceName and methodName must be configured on a ServiceDescriptor");
		}

		Object arguments = payload;
		// Unwrapping needs both the flag and the type; with the flag set but a plain payload, the
		// payload is used as is.
		if (isMessagePayload && payload instanceof MessagePayload) {
			arguments = ((MessagePayload) payload).getPayload();
		}

		Object[] args = null;
		// Examples: payload {a, b} gives two arguments, "x" gives {"x"}, and null leaves args null
		// so the debug line reports 0. An unwrapped Object[] is spread the same way.
		if (arguments instanceof Object[]) {
			args = (Object[]) arguments;
		} else if (arguments != null) {
			args = new Object[] { arguments };
		}

		Object service = null;
		try {
			service = factory.getBean(serviceName);
		} catch (Exception e) {
			// Any lookup failure, such as an unknown bean name, becomes a configuration error that
			// carries only the original message.
			throw new ServiceConfigurationException("Unable to get the service [" + serviceName + "]: " + e.getMessage());
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Invoking service [" + serviceName + "." + methodName + "] with "
					+ (args == null ? 0 : args.length) + " argument(s)");
		}
		try {
			Reflector.invoke(service, methodName, args);
		} catch (InvocationTargetException e) {
			// The exception thrown inside the service method is unwrapped so callers see it rather
			// than the reflection wrapper; only checked exceptions other than ServiceException get
			// wrapped.
			Throwable target = e.getTargetException();
			if (target instanceof ServiceException) {
				throw (ServiceException) target;
			}
			if (target instanceof RuntimeException) {
				throw (RuntimeException) target;
			}
			if (target instanceof Error) {
				throw (Error) target;
			}
			throw new ServiceException("Service [" + serviceName + "." + methodName + "] failed", target);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// Any other checked exception from the reflective call is wrapped with the service and
			// method names.
			throw new ServiceException("Unable to invoke service [" + serviceName + "." + methodName + "]", e);
		}
	}

	/**
	 * @return the bean name of the service
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName the bean name of the service
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the name of the method to call on the service
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @param methodName the name of the method to call on the service
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @return the builder that turns a received message into the service argument, or null
	 */
	public Builder getBuilder() {
		return builder;
	}

	/**
	 * @param builder the builder that turns a received message into the service argument
	 */
	public void setBuilder(Builder builder) {
		this.builder = builder;
	}
}
