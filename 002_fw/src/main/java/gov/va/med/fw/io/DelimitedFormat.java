package gov.va.med.fw.io;

/**
 * A layout whose fields are separated by a delimiter.
 */
public interface DelimitedFormat {

	/**
	 * @return the text between two fields
	 */
	String getDelimiter();
}
