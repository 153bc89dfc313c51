/*
 * Plain mutable holder pairing a service id with its arguments; both fields start null and nothing
 * checks them.
 */
package gov.va.med.fw.service.jms;

/**
 * The service to call (the id of its ServiceDescriptor) and the arguments to call it with, as
 * extracted from a JMS message.
 */
public class ServiceArguments {

	private String serviceId;
	/**
	 * One object or an Object[] of several; callers tell the two apart by type.
	 */
	private Object serviceArguments;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * @return a single argument, or an Object[] holding several
	 */
	public Object getServiceArguments() {
		return serviceArguments;
	}

	public void setServiceArguments(Object serviceArguments) {
		this.serviceArguments = serviceArguments;
	}
}
