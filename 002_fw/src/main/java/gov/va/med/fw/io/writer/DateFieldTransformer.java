/*
 * Formats Date values as eight digits, year then month then day; any other value, null included,
 * passes through untouched.
 */
package gov.va.med.fw.io.writer;

import gov.va.med.fw.io.FieldTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes Date values in the pattern yyyyMMdd. Other values are returned unchanged.
 */
public class DateFieldTransformer implements FieldTransformer {

	private static final String DATE_PATTERN = "yyyyMMdd";

	public Object transformData(String fieldName, Object data) {
		// The field name is ignored, so every Date is formatted the same way.
		if (!(data instanceof Date))
			return data;
		// SimpleDateFormat is not thread safe, so each call uses its own.
		return new SimpleDateFormat(DATE_PATTERN).format((Date)data);
	}
}
