/*
 * Declares the queries that components use to learn about the environment they run in. There are
 * flags for local, development/integration, SQA and production deployment and for clean data, plus
 * the deployed environment name, the application version, the LDAP groups root and the time zone
 * for reports. Only the version and LDAP groups root lookups declare ServiceException; the flags
 * and the other getters declare no checked exception.
 */
package gov.va.med.fw.service.config;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.VersionInfo;

import java.util.TimeZone;

/**
* The EnvironmentParamService provides a means to all the adapters and
* other services specific to application environment operating information.
* 
*/

public interface EnvironmentParamService {

	/**
	 * Checks if is data clean.
	 *
	 * @return true, if is data clean
	 */
	public boolean isDataClean();

	/**
	 * Checks if is local env.
	 *
	 * @return true, if is local env
	 */
	public boolean isLocalEnv();

	/**
	 * Returns true if the current application is deployed within the DEV or Integration Environment
	 * .
	 * 
	 * @return true, if is dev int env
	 */
	public boolean isDevIntEnv();

	/**
	 * Checks if is sqa env.
	 *
	 * @return true, if is sqa env
	 */
	public boolean isSqaEnv();

	/**
	 * Returns true if the current application is deployed within the PROD Environment.
	 * 
	 * @return true, if is prod env
	 */
	public boolean isProdEnv();

	/**
	 * Gets the version.
	 *
	 * @return the version
	 * @throws ServiceException the service exception
	 */
	VersionInfo getVersion() throws ServiceException;

	/**
	 * Gets the ldap groups root.
	 *
	 * @return the ldap groups root
	 * @throws ServiceException the service exception
	 */
	String getLdapGroupsRoot() throws ServiceException;
	
	/**
	 * Gets the deployed environment.
	 *
	 * @return the deployed environment
	 */
	public String getDeployedEnvironment();
	
	/**
	 * Returns the time zone used for reporting, with no checked exception declared.
	 */
	TimeZone getReportingTimeZone();

}
