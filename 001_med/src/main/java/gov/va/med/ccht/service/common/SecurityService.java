/*
 * Contract that the application's services call for users, roles, permissions, holidays and
 * registration approval, on top of the framework security service it extends. The role, role-name
 * and permission lists each come in three overloads: one taking an Application, one taking an
 * application name, and one with no argument. Lookups by key report a stale version as an
 * optimistic-lock failure. Registration queries are scoped by a VISN id and a facility id.
 */
package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.service.ServiceException;

import java.util.List;
import java.util.Set;

/**
 * The application's security service: the framework security service (login bookkeeping, roles
 * and permissions of a principal) plus the administration of users, roles, permissions, holidays
 * and registrations.
 */
public interface SecurityService extends gov.va.med.fw.security.SecurityService {

	/**
	 * Returns the role with the given key, or null if there is none. A versioned key whose version
	 * differs from the stored role's fails with a ServiceOptimisticLockException.
	 */
	public Role getRole(EntityKey<?> entityKey) throws ServiceException;

	/**
	 * Returns the user with the given key, with its LDAP details, or null if there is none. A
	 * versioned key whose version differs from the stored user's fails with a
	 * ServiceOptimisticLockException.
	 */
	public User getUser(EntityKey entityKey) throws ServiceException;

	/**
	 * Returns the user with the given user name, with its LDAP person, or null if there is none.
	 */
	public User getUser(String userName) throws ServiceException;

	/**
	 * Returns the directory entry of the given account name, or null if there is none.
	 */
	public LdapPerson getLdapUser(String samAcountName) throws ServiceException;

	/**
	 * Binds to the directory with the given DN and password.
	 * 
	 * @return true if the directory accepts the password
	 */
	public Boolean authenticateLdapUser(String userDn, String password) throws ServiceException;

	/**
	 * Takes the whole User and returns nothing, so the caller keeps the object it passed in.
	 */
	public void createUser(User user) throws ServiceException;

	/**
	 * Merges the given user, with its roles, into the stored user and saves it. Stored roles that
	 * the given user no longer holds are deleted.
	 */
	public void updateUser(User user) throws ServiceException;

	/**
	 * Saves a new role (one without a key), or merges the given role into the stored one.
	 */
	public void updateRole(Role role) throws ServiceException;

	/**
	 * Takes the role object itself rather than its key.
	 */
	public void deleteRole(Role role) throws ServiceException;

	/**
	 * @param application the application, or null for the roles of every application
	 */
	public List<Role> getAllRoles(Application application) throws ServiceException;

	/**
	 * Picks the application by its name rather than by an Application object.
	 */
	public List<Role> getAllRoles(String applicationName) throws ServiceException;

	/**
	 * Takes no application argument.
	 */
	public List<Role> getAllRoles() throws ServiceException;

	/**
	 * @param application the application, or null for the role names of every application
	 */
	public Set<String> getAvailableRoleNames(Application application) throws ServiceException;

	/**
	 * Picks the application by its name rather than by an Application object.
	 */
	public Set<String> getAvailableRoleNames(String applicationName) throws ServiceException;

	/**
	 * Takes no application argument.
	 */
	public Set<String> getAvailableRoleNames() throws ServiceException;

	/**
	 * @param application the application, or null for the permissions of every application
	 */
	public List<Permission> getAllPermissions(Application application) throws ServiceException;

	/**
	 * Picks the application by its name rather than by an Application object.
	 */
	public List<Permission> getAllPermissions(String applicationName) throws ServiceException;

	/**
	 * Takes no application argument.
	 */
	public List<Permission> getAllPermissions() throws ServiceException;

	/**
	 * Returns the federal holidays of the given year.
	 */
	public List<FederalHoliday> getHolidays(int year) throws ServiceException;

	/**
	 * Returns SimpleRole objects rather than Role objects.
	 */
	public List<SimpleRole> getAllSimpleRoles() throws ServiceException;

	/**
	 * Returns the same SimpleRole type as getAllSimpleRoles.
	 */
	public List<SimpleRole> getAllDMPRoles() throws ServiceException;

	/**
	 * Records a successful login of the named user, creating the user if it is unknown. A non-null
	 * credential is stored, hashed, on the user.
	 */
	public void updateSuccessFulLogin(String userName, String credential) throws ServiceException;

	/**
	 * Returns the application users that match the criteria; never null.
	 */
	public List<User> findAppUsers(SearchCriteria searchCriteria) throws ServiceException;

	/**
	 * Returns the user names of every application user.
	 */
	public List<String> getUserIds() throws ServiceException;

	/**
	 * Refreshes the named users from the directory and saves them.
	 * 
	 * @return the number of users updated
	 */
	public int updateUsers(List<String> userIds) throws ServiceException;

	/**
	 * Returns the users whose registration awaits approval in the given VISN and facility.
	 */
	public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws ServiceException;

	/**
	 * Returns the users whose registration for the care-protocol tools awaits approval in the given
	 * VISN and facility.
	 */
	public List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws ServiceException;
}
