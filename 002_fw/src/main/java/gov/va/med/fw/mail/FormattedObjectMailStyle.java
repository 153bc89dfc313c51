/*
 * Sets up a Commons Lang ToStringStyle once, in the constructor, so that any ToStringBuilder using
 * it prints plain lines.
 */
package gov.va.med.fw.mail;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * ToStringStyle for mail bodies: one "field: value" line per field, with no class name, hash
 * code or brackets. A null value prints as an empty value.
 */
public class FormattedObjectMailStyle extends ToStringStyle {

	private static final long serialVersionUID = -1957043262739014536L;

	public FormattedObjectMailStyle() {
		super();
		setUseClassName(false);
		setUseIdentityHashCode(false);
		setContentStart("");
		setContentEnd("");
		// Each field ends with the platform line separator; with no separator at the start, the
		// first field begins the text, giving for example "code: 01" and then "status: " for a
		// null value.
		setFieldSeparator(SystemUtils.LINE_SEPARATOR);
		setFieldSeparatorAtStart(false);
		setFieldNameValueSeparator(": ");
		setNullText("");
	}
}
