/*
 * Message-only ServiceException subtype; ServiceDescriptor throws it for missing names or a
 * service bean it cannot obtain.
 */
package gov.va.med.fw.service;

/**
 * Thrown when a service is not configured, or called, with what it needs.
 */
public class ServiceConfigurationException extends ServiceException {

	private static final long serialVersionUID = -2165947315624861209L;

	public ServiceConfigurationException(String message) {
		super(message);
	}
}
