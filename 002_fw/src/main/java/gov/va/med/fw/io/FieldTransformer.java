package gov.va.med.fw.io;

/**
 * Turns the value of a field into what is written to a flat file.
 */
public interface FieldTransformer {

	/**
	 * @param fieldName the name of the field
	 * @param data the value of the field
	 * @return the value to write
	 * @throws Exception if the value cannot be transformed
	 */
	Object transformData(String fieldName, Object data) throws Exception;
}
