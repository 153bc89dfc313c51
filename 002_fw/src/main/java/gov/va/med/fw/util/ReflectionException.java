/*
 * Checked exception that Reflector uses for access and argument failures, keeping the reflective
 * exception as the cause.
 */
package gov.va.med.fw.util;

/**
 * Thrown when a method found by reflection cannot be called, e.g. because it is not accessible
 * or the arguments do not fit it.
 */
public class ReflectionException extends Exception {

	private static final long serialVersionUID = -3304930186475946592L;

	public ReflectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
