/*
 * Holds the deployed application's version string, which stays null until setVersion is called, as
 * configuration does.
 */
package gov.va.med.fw.util;

/**
 * The version of the deployed application, set from configuration.
 */
public class VersionInfo {

	private String version = null;

	/**
	 * @return the application version, e.g. "1.2.0"
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the application version
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
