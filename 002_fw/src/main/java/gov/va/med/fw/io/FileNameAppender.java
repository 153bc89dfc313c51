package gov.va.med.fw.io;

/**
 * Gives the suffix a writer appends to its configured file location, so that one writer can write
 * several files (per date, per site, ...).
 */
public interface FileNameAppender {

	/**
	 * @param fileNameSuffixData a single object or a Map the suffix is made from
	 * @return the suffix, appended to the file location with no separator
	 */
	String getFileNameSuffix(Object fileNameSuffixData);
}
