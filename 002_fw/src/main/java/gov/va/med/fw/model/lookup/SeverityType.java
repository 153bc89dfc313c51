/*
 * Defines severities as constants through a private constructor. Only ERROR exists, and it equals
 * any SeverityType or subclass instance coded ERROR.
 */
package gov.va.med.fw.model.lookup;

/**
 * Severity of a reported problem, such as a rule violation or a logged exception.
 */
public class SeverityType extends AbstractLookup {

	private static final long serialVersionUID = -7729385106627417815L;

	public static final SeverityType ERROR = new SeverityType("ERROR", "Error");

	private SeverityType(String code, String name) {
		setCode(code);
		setName(name);
	}
}
