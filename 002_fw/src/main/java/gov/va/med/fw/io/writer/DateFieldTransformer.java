package gov.va.med.fw.io.writer;

import gov.va.med.fw.io.FieldTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.Validate;

/**
 * Writes Date values in a date pattern (yyyyMMdd unless configured). Other values are returned
 * unchanged.
 */
public class DateFieldTransformer implements FieldTransformer {

	private static final String DEFAULT_DATE_PATTERN = "yyyyMMdd";

	private String datePattern = DEFAULT_DATE_PATTERN;

	public Object transformData(String fieldName, Object data) {
		if (!(data instanceof Date))
			return data;
		// SimpleDateFormat is not thread safe, so each call uses its own.
		return new SimpleDateFormat(datePattern).format((Date)data);
	}

	/**
	 * @param datePattern a java.text.SimpleDateFormat pattern
	 */
	public void setDatePattern(String datePattern) {
		Validate.notEmpty(datePattern, "datePattern must be specified.");
		// A bad pattern fails here rather than at the first write.
		new SimpleDateFormat(datePattern);
		this.datePattern = datePattern;
	}
}
