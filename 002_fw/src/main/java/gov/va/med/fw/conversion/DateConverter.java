/*
 * Converts yyyyMMddHHmmss strings to java.util.Date for commons-beanutils. A null value, or one
 * that is blank after trimming, returns the configured default instead of failing. Parsing is
 * strict, and any unparsable text is wrapped in a ConversionException that carries the text and
 * the pattern.
 */
package gov.va.med.fw.conversion;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * A commons-beanutils Converter to java.util.Date. It reads Strings in the form
 * <code>yyyyMMddHHmmss</code> (the form ProcessStatistics writes). A null or blank value gives the
 * default value.
 */
public class DateConverter implements Converter {

	/** The pattern of the String values. */
	private static final String DATE_PATTERN = "yyyyMMddHHmmss";

	private final Object defaultValue;

	/**
	 * @param defaultValue the value returned for a null or blank input; may be null
	 */
	public DateConverter(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @see org.apache.commons.beanutils.Converter#convert(java.lang.Class, java.lang.Object)
	 * @throws ConversionException if the value cannot be read as a date
	 */
	public Object convert(Class type, Object value) {
		// The target type is ignored; every non-default result is a java.util.Date.
		if (value == null) {
			return defaultValue;
		}
		// Any object is read through its toString and trimmed, so " 20231201120000 " parses like
		// the untrimmed digits.
		String text = value.toString().trim();
		if (text.length() == 0) {
			return defaultValue;
		}
		// A new SimpleDateFormat is built on every call because the class is not thread-safe and a
		// converter may be shared.
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		// Strict parsing rejects impossible values such as month 13 in "20231301000000" instead of
		// rolling them into the next year.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			throw new ConversionException("Unable to convert [" + text + "] to a date of the form " + DATE_PATTERN, e);
		}
	}
}
