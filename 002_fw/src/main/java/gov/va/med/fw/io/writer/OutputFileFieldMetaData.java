package gov.va.med.fw.io.writer;

import gov.va.med.fw.io.FileFieldMetaData;
import gov.va.med.fw.util.InvalidConfigurationException;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * To get around beginning line fields:
 * 
 *  (1) Delegate individual lines to their own ClassMapping
 */
public class OutputFileFieldMetaData extends FileFieldMetaData {

	private static char DEFAULT_FILLER_VALUE = ' ';

	private boolean beginNewLine;
	private String sectionHeader;
	/* number of filler characters written for a filler field */
	private int fillerCount;
	private String fillerValue;
	

	/**
	 * Apply maxLength value if set
	 */
	@Override
	public Object transform(Object rawValue) {
		Object transformedValue = super.transform(rawValue);

		// maxLength applies after the base transform. Null and blank values pass through
		// unchanged.
		if (getMaxLength() > 0 && transformedValue != null) {
			final String value = transformedValue.toString();
			
			if (StringUtils.isNotBlank(value)) {
				// StringUtils.abbreviate needs a width of at least 4 for its "..." suffix, so
				// smaller limits cut plainly. With "abcdefghij", limit 3 gives "abc" and limit 6
				// gives "abc...".
				if (getMaxLength() < 4) {
					transformedValue = StringUtils.left(value, getMaxLength());
				} else {
					transformedValue = StringUtils.abbreviate(value, getMaxLength());
				}
			}
		}
		
		return transformedValue;
	}
	
	/**
	 * @return Returns the sectionHeader.
	 */
	public String getSectionHeader() {
		return sectionHeader;
	}
	/**
	 * @param sectionHeader The sectionHeader to set.
	 */
	public void setSectionHeader(String sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	/**
	 * @return true if a section header is set
	 */
	public boolean isSectionHeaderField() {
		// Any non-null header, even an empty one, makes this a header field.
		return getSectionHeader() != null;
	}


	/**
	 * @return Returns the beginNewLine.
	 */
	public boolean isBeginNewLine() {
		return beginNewLine;
	}
	/**
	 * @param beginNewLine The beginNewLine to set.
	 */
	public void setBeginNewLine(boolean beginNewLine) {
		this.beginNewLine = beginNewLine;
	}
	
	
	
	/**
	 * @return Returns the fillerCount.
	 */
	public int getFillerCount() {
		return fillerCount;
	}
	/**
	 * @param fillerCount The fillerCount to set.
	 */
	public void setFillerCount(int fillerCount) {
		this.fillerCount = fillerCount;
	}
	
	/**
	 * @return true if a filler count is set
	 */
	public boolean isFillerField() {
		return getFillerCount() != 0;
	}
	
	
	/**
	 * @return Returns the fillerValue.
	 */
	public String getFillerValue() {
		return fillerValue;
	}
	@Override
	public void afterPropertiesSet() {
		
		verifySettings();
		
		if (fillerCount < 0)
			throw new InvalidConfigurationException("fillerCount must be positive number");
		
		/* Name is not required if:
		 * (1) Fixed width format
		 * (2) Section header field
		 * (3) Filler field
		 */
		if (!isFixedWidthFormat() && getName() == null && !isSectionHeaderField() && fillerCount == 0)
			throw new InvalidConfigurationException("Name is required");
		
		// In fixed width, an unnamed field becomes filler spanning its inclusive positions. Start
		// 5 and end 9 give 5 spaces.
		if (isFixedWidthFormat() && getName() == null && fillerCount == 0)
			fillerCount = getEndPosition() - getStartPosition() + 1;
		
		
		// A field is either a named property or filler, never both.
		if (fillerCount != 0 && getName() != null)
			throw new InvalidConfigurationException("Can not have filler count when there is a property name");
		
		
		// Filler is always spaces. fillerValue stays null when fillerCount is 0.
		if (fillerCount > 0) {
			
			StringBuilder buf = new StringBuilder(fillerCount);
			
			for (int i = 0; i < fillerCount; i++) {
				buf.append(DEFAULT_FILLER_VALUE);
			}
			fillerValue = buf.toString();
		}
	}
}
