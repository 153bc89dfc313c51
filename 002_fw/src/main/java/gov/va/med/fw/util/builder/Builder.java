package gov.va.med.fw.util.builder;

/**
 * Builds an object out of another, e.g. a service argument out of a received message.
 */
public interface Builder {

	/**
	 * @param input what to build from
	 * @return the built object
	 * @throws BuilderException if the input cannot be turned into the object
	 */
	Object build(Object input) throws BuilderException;
}
