package gov.va.med.fw.model.lookup;

import java.io.Serializable;

/**
 * An entry of a list of reference values, identified by its code and shown by its name.
 */
public interface Lookup extends Serializable {

	/**
	 * @return the code that identifies the entry within its list
	 */
	public String getCode();

	/**
	 * @return the display name of the entry
	 */
	public String getName();
}
