package gov.va.med.fw.util;

import java.io.Serializable;

/**
 * The version of the deployed application, set from configuration.
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = -8170384532968251147L;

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
