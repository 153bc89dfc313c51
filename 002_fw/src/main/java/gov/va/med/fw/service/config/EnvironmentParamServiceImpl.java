/*
 * Plain settings bean: values are injected through setters and returned unchanged by the getters.
 * The four is-methods compare deployedEnvironment against the constants, ignoring case.
 */
package gov.va.med.fw.service.config;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.VersionInfo;

import java.util.TimeZone;

/**
 * Environment information read from the application's settings: the name of the deployed environment (LOCAL,
 * DEVINT, SQA or PROD), whether its data is clean, the version, the LDAP groups root and the reporting time zone.
 */
public class EnvironmentParamServiceImpl implements EnvironmentParamService {

	public static final String LOCAL = "LOCAL";
	public static final String DEVINT = "DEVINT";
	public static final String SQA = "SQA";
	public static final String PROD = "PROD";

	/**
	 * Defaults to LOCAL, so isLocalEnv is true until another name is set.
	 */
	private String deployedEnvironment = LOCAL;
	private boolean dataClean = false;
	private VersionInfo version = null;
	private String ldapGroupsRoot = null;
	/**
	 * The JVM default zone at construction time, unless a zone is injected.
	 */
	private TimeZone reportingTimeZone = TimeZone.getDefault();

	public boolean isDataClean() {
		return dataClean;
	}

	public boolean isLocalEnv() {
		// Case is ignored, so "prod" counts as PROD; a name such as "TEST", or null, makes all
		// four checks false.
		return LOCAL.equalsIgnoreCase(deployedEnvironment);
	}

	public boolean isDevIntEnv() {
		return DEVINT.equalsIgnoreCase(deployedEnvironment);
	}

	public boolean isSqaEnv() {
		return SQA.equalsIgnoreCase(deployedEnvironment);
	}

	public boolean isProdEnv() {
		return PROD.equalsIgnoreCase(deployedEnvironment);
	}

	/**
	 * Returns null when no version was injected; nothing here throws, even though the method
	 * declares an exception.
	 */
	public VersionInfo getVersion() throws ServiceException {
		return version;
	}

	public String getLdapGroupsRoot() throws ServiceException {
		return ldapGroupsRoot;
	}

	public String getDeployedEnvironment() {
		return deployedEnvironment;
	}

	public TimeZone getReportingTimeZone() {
		return reportingTimeZone;
	}

	public void setDeployedEnvironment(String deployedEnvironment) {
		this.deployedEnvironment = deployedEnvironment;
	}

	public void setDataClean(boolean dataClean) {
		this.dataClean = dataClean;
	}

	public void setVersion(VersionInfo version) {
		this.version = version;
	}

	public void setLdapGroupsRoot(String ldapGroupsRoot) {
		this.ldapGroupsRoot = ldapGroupsRoot;
	}

	public void setReportingTimeZone(TimeZone reportingTimeZone) {
		this.reportingTimeZone = reportingTimeZone;
	}
}
