/*
 * Describes one record field and normalizes its fixed-width layout before use: Spring calls
 * afterPropertiesSet after injection, which runs verifySettings to reject bad combinations and to
 * fill in whichever of width or end position is missing. validate trims and length-checks each
 * value read, and transform is the hook subclasses override to convert values. isFixedWidthFormat
 * is only meaningful after verification, because a field configured with positions alone has width
 * 0 until then.
 */
package gov.va.med.fw.io;

import gov.va.med.fw.util.InvalidConfigurationException;

import java.io.Serializable;

import org.springframework.beans.factory.InitializingBean;

/**
 * Describes one field of a flat-file record: the bean property it maps to and, for a fixed-width
 * file, its width and position.
 * <p>
 * Positions are zero-based column indexes, both included: a field from column 5 to column 9 is 5
 * characters wide. A fixed-width field is configured with its width, its positions, or a start
 * position and a width; the missing values are derived when the settings are verified.
 */
public class FileFieldMetaData implements InitializingBean, Serializable {

	private static final long serialVersionUID = -4418327016915632901L;

	private String name;

	private int fixedFieldWidth;

	private int startPosition;

	private int endPosition;

	private int maxLength;

	/**
	 * Checks what is read for this field: a missing value becomes an empty string and surrounding
	 * blanks (the padding of a fixed-width field) are removed.
	 * 
	 * @param value the text read for this field
	 * @return the value to use, never null
	 * @throws IllegalArgumentException if the value is longer than the maximum length
	 */
	public String validate(String value) {
		// Trimming comes before the length check, so padding never counts: with maxLength 3, "
		// ABC  " passes as "ABC", while "ABCD" throws.
		String validated = (value == null ? "" : value.trim());
		if (maxLength > 0 && validated.length() > maxLength)
			throw new IllegalArgumentException("The value of field " + name + " is longer than " + maxLength
					+ " characters: " + validated);
		return validated;
	}

	/**
	 * Converts a value of this field. The value is returned unchanged; subclasses change it.
	 * 
	 * @param rawValue the value read or to be written
	 * @return the converted value
	 */
	public Object transform(Object rawValue) {
		return rawValue;
	}

	/**
	 * Checks the width and position settings and derives the missing ones.
	 * 
	 * @throws InvalidConfigurationException if the settings are negative or do not agree
	 */
	protected void verifySettings() {
		// Zero means unset for all four settings, which is why only negative values are rejected
		// here.
		if (fixedFieldWidth < 0 || startPosition < 0 || endPosition < 0 || maxLength < 0)
			throw new InvalidConfigurationException("Widths, positions and lengths can not be negative for field " + name);

		// A non-zero endPosition takes precedence: the width is derived from it or checked against
		// it. Example: start 5 and end 9 give width 9 - 5 + 1 = 5, so a configured width of 4
		// throws.
		if (endPosition > 0) {
			if (endPosition < startPosition)
				throw new InvalidConfigurationException("endPosition can not be before startPosition for field " + name);
			int width = endPosition - startPosition + 1;
			if (fixedFieldWidth == 0)
				fixedFieldWidth = width;
			else if (fixedFieldWidth != width)
				throw new InvalidConfigurationException("fixedFieldWidth " + fixedFieldWidth
						+ " does not match the positions " + startPosition + "-" + endPosition + " of field " + name);
		} else if (fixedFieldWidth > 0) {
			// Only a width was given, so the end is derived from it: start 10 and width 4 give end
			// 10 + 4 - 1 = 13.
			endPosition = startPosition + fixedFieldWidth - 1;
		} else if (startPosition > 0) {
			// A start with neither an end nor a width cannot place a field; a start of 0 with
			// neither is accepted, since that describes a field that is not fixed width.
			throw new InvalidConfigurationException("startPosition needs an endPosition or a fixedFieldWidth for field " + name);
		}
	}

	/**
	 * Verifies the settings.
	 */
	public void afterPropertiesSet() {
		verifySettings();
	}

	/**
	 * @return true if this field has a fixed width
	 */
	public boolean isFixedWidthFormat() {
		return fixedFieldWidth > 0;
	}

	/**
	 * @return the bean property this field maps to
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the width of a fixed-width field, 0 if the field is not fixed width
	 */
	public int getFixedFieldWidth() {
		return fixedFieldWidth;
	}

	public void setFixedFieldWidth(int fixedFieldWidth) {
		this.fixedFieldWidth = fixedFieldWidth;
	}

	/**
	 * @return the first column of a fixed-width field
	 */
	public int getStartPosition() {
		return startPosition;
	}

	/**
	 * @return the last column of a fixed-width field
	 */
	public int getEndPosition() {
		return endPosition;
	}

	/**
	 * @return the maximum length of a value, 0 for no limit
	 */
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
