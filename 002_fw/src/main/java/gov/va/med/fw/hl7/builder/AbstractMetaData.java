/*
 * Keeps the raw input of a builder, set once by the subclass constructor, and returns it untyped
 * from getData, leaving typed access to the subclasses.
 */
package gov.va.med.fw.hl7.builder;

import java.io.Serializable;

/**
 * Base of the adaptors that wrap the raw input of a builder (for example a JMS message) and give
 * convenient access to it.
 */
public abstract class AbstractMetaData implements Serializable {

	private static final long serialVersionUID = -2951372040513617436L;

	private Object data;

	/**
	 * @param data the wrapped input
	 */
	protected AbstractMetaData(Object data) {
		this.data = data;
	}

	/**
	 * @return the wrapped input
	 */
	public Object getData() {
		return data;
	}
}
