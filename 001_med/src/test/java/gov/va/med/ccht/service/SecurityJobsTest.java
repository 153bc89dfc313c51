/*
 * Starts an in-memory LDAP directory on a free local port, boots the "security" application
 * context pointed at it, and takes the login manager and security service from that context. All
 * tests share these statics and one database, so rows, locked accounts and group memberships
 * written by one test stay visible to later ones. Each test runs under an anonymous login set
 * before it and cleared after it, and covers login refusal, account locking, user and role
 * maintenance, the registration queues, holidays and directory edits. Helpers build credentials,
 * check the exact class of a refused login, and gather user names into sorted sets so comparisons
 * ignore order.
 */
package gov.va.med.ccht.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.RegistrationDeniedException;
import gov.va.med.fw.security.RegistrationPendingException;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.service.ldap.LdapGroupService;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.CredentialException;
import javax.security.auth.login.LoginException;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.LdapStandIn;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/** Users and security jobs through the application's context, against an in-process LDAP stand-in. */
public class SecurityJobsTest {

	/**
	 * Kept after start so the registration test can add entries at runtime and stop() can shut the
	 * directory down.
	 */
	private static InMemoryDirectoryServer directory;
	private static ClassPathXmlApplicationContext context;
	private static LoginManager loginManager;
	private static SecurityService securityService;

	@BeforeClass
	public static void start() throws Exception {
		// One URL serves both the directory and the context's "ldap.url" property, so the
		// directory must be listening before the context starts.
		String url = "ldap://127.0.0.1:" + ApplicationContexts.freePort();
		// The base DN, manager DN and password; every DN asserted later, under ou=Users or
		// ou=Groups, sits beneath this base.
		directory = LdapStandIn.start(url, "dc=example,dc=org", "cn=manager,dc=example,dc=org", "manager");
		context = ApplicationContexts.start("security", "ldap.url", url);
		loginManager = (LoginManager) context.getBean("LoginManager");
		securityService = (SecurityService) context.getBean("securityService");
	}

	@AfterClass
	public static void stop() {
		// Stops the context and the directory in the reverse order of start().
		ApplicationContexts.stop(context);
		directory.shutDown(true);
	}

	@Before
	public void loginAsProcess() {
		// Gives every test a security context before it logs in as a directory user; the logout
		// after each test clears whichever login the test left behind.
		loginManager.loginAnonymous("securityTest");
	}

	@After
	public void logout() {
		loginManager.logout();
	}

	@Test
	public void aDirectoryPersonLogsInWithRolesPermissionsAndName() throws Exception {
		// The permission and its link to 'DMP Administrator' are inserted straight into the
		// tables, one permission row per ht.application row, and persist for the later tests.
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) context.getBean("dataSource"));
		jdbc.update("INSERT INTO ht.permission (name, application_id) SELECT 'Login System DMP', id FROM ht.application");
		jdbc.update("INSERT INTO ht.role_permission (role_id, permission_id) SELECT r.id, p.id FROM ht.role r, "
				+ "ht.permission p WHERE r.name = 'DMP Administrator' AND p.name = 'Login System DMP'");
		// The expected set mixes the upper-cased user name, role names and permission names;
		// 'Login System DMP' appears only through the rows inserted above.
		loginManager.login(credentials("aadmin", "admin123"));
		assertEquals("AADMIN", SecurityContextHelper.getUserName());
		assertEquals(new TreeSet<String>(Arrays.asList("AADMIN", "CCHT_USER", "DMP Administrator", "DMP_USER",
				"Login System DMP", "RUN_STANDARD_REPORTS", "System Administrator")),
				new TreeSet<String>(SecurityContextHelper.getGrantedPermissions()));
	}

	@Test
	public void pendingAndDeniedRegistrationsAreRefused() throws Exception {
		// ddenied is refused as denied even with an arbitrary password, so the registration state
		// is reported whatever the password.
		assertRefused("cvendor", "vendor123", RegistrationPendingException.class);
		assertRefused("ddenied", "any", RegistrationDeniedException.class);
	}

	@Test
	public void theThirdWrongPasswordLocksTheAccount() throws Exception {
		// Two wrong passwords give CredentialException, the third gives AccountLockedException,
		// and the right password "report123" is then refused as locked too; the lock stays for the
		// rest of the run.
		assertRefused("breporter", "wrong", CredentialException.class);
		assertRefused("breporter", "wrong", CredentialException.class);
		assertRefused("breporter", "wrong", AccountLockedException.class);
		assertRefused("breporter", "report123", AccountLockedException.class);
	}

	@Test
	public void aSuccessfulLoginOfAPrincipalWithoutRecordStoresItsUser() throws Exception {
		UserPrincipalImpl principal = new UserPrincipalImpl("newcomer", "secret");
		principal.setFamilyName("Newman");
		// The principal has no stored user yet; after this call getUser must find one carrying the
		// principal's family name.
		securityService.updateSuccessFulLogin(principal, true);
		assertEquals("Newman", securityService.getUser("newcomer").getFamilyName());
	}

	@Test
	public void anAnonymousLoginActsUnderItsLogicalName() {
		// Replaces the login made before the test; unlike the directory login, the logical name
		// comes back exactly as given, not upper-cased.
		loginManager.loginAnonymous("job");
		assertEquals("job", SecurityContextHelper.getUserName());
	}

	@Test
	public void aUserIsCreatedReadAndUpdated() throws Exception {
		User created = new User("zed");
		created.setFamilyName("Zulu");
		securityService.createUser(created);
		// Created as "zed" and read as "ZED" and "zed", so lookup by name ignores case, while
		// findAppUsers reports the name as stored.
		User zed = securityService.getUser("ZED");
		zed.setFamilyName("Zeta");
		securityService.updateUser(zed);
		assertEquals("Zeta", securityService.getUser("zed").getFamilyName());
		SearchCriteria byName = new SearchCriteria();
		byName.setLastName("Zeta");
		assertEquals(Collections.singleton("zed"), names(securityService.findAppUsers(byName)));

		// The user DN and the single cached role "Vendor" come from the fixture; the role is taken
		// out before clearing so it can be added back.
		User vendor = securityService.getUser("cvendor");
		assertEquals("cn=Cal Vendor,ou=Users,dc=example,dc=org", vendor.getUserDn());
		assertEquals(Collections.singleton("Vendor"), vendor.getCachedRoles());
		SimpleRole vendorRole = vendor.getRoles().iterator().next().getRole();
		// Clearing the collection and saving drops the link; the cached roles of the reloaded user
		// follow the stored roles.
		vendor.getRoles().clear();
		securityService.updateUser(vendor);
		User cleared = securityService.getUser("cvendor");
		assertTrue(cleared.getCachedRoles().isEmpty());
		// The new UserRole points to both its user and its role before it joins the set, restoring
		// exactly "Vendor".
		UserRole added = new UserRole();
		added.setUser(cleared);
		added.setRole(vendorRole);
		cleared.getRoles().add(added);
		securityService.updateUser(cleared);
		assertEquals(Collections.singleton("Vendor"), securityService.getUser("cvendor").getCachedRoles());
	}

	@Test
	public void aRoleIsCreatedReadAndUpdatedForItsApplication() throws Exception {
		// Thirteen CCHT roles come from the fixture; an unknown application name yields null
		// rather than an exception.
		assertEquals(13, securityService.getAllRoles("CCHT").size());
		assertNull(securityService.getApplication("NONE"));
		Role role = new Role();
		role.setName("Auditor");
		role.setApplication(securityService.getApplication("CCHT"));
		role.setPermissions(new HashSet<Permission>(securityService.getAllPermissions("CCHT")));
		// The new role is saved with every CCHT permission, so the names gathered below must
		// include RUN_STANDARD_REPORTS.
		securityService.updateRole(role);

		Set<String> names = new HashSet<String>();
		for (Permission permission : role.getPermissions()) {
			names.add(permission.getName());
		}
		assertTrue(names.contains("RUN_STANDARD_REPORTS"));
		// The role was created as "Auditor" and is found as "auditor", so role lookup ignores
		// case.
		Role auditor = securityService.getRole("auditor");
		assertEquals(names, securityService.getRolePermissionNames(Collections.singleton(auditor)));
		auditor.setDescription("reads");
		// Saving an empty permission set removes every link, while the description changes and the
		// application stays CCHT.
		auditor.setPermissions(new HashSet<Permission>());
		securityService.updateRole(auditor);
		Role updated = securityService.getRole("Auditor");
		assertEquals("reads", updated.getDescription());
		assertEquals("CCHT", updated.getApplication().getApplicationName());
		assertTrue(updated.getPermissions().isEmpty());
	}

	@Test
	public void theRegistrationQueueHoldsTheUnapprovedUsers() throws Exception {
		TerminologyService terms = (TerminologyService) context.getBean("terminologyService");
		// The directory entry lets eready log in later with eve123; the stored user alone would
		// not.
		directory.add("dn: cn=Eve Ready,ou=Users,dc=example,dc=org", "objectClass: person", "sAMAccountName: eready",
				"userPassword: eve123");
		User eve = new User("eready");
		// With registration status code 1 the user joins the DMP queue beside cvendor.
		eve.setRegistrationStatus(terms.getByCode(RegistrationStatus.class, "1"));
		eve.setRegistrationReason(terms.getByCode(RegistrationReason.class, "2"));
		securityService.createUser(eve);
		assertEquals(new TreeSet<String>(Arrays.asList("cvendor", "eready")),
				names(securityService.getSubmittedRegistrationsForDmp(null, null)));
		User submitted = securityService.getUser("eready");
		// After the move to status code 2 eready can log in and leaves the DMP queue; the general
		// queue holds cvendor and ddenied, so the two queues select differently.
		submitted.setRegistrationStatus(terms.getByCode(RegistrationStatus.class, "2"));
		securityService.updateUser(submitted);
		loginManager.login(credentials("eready", "eve123"));
		assertEquals("EREADY", SecurityContextHelper.getUserName());

		assertEquals(new TreeSet<String>(Arrays.asList("cvendor", "ddenied")),
				names(securityService.getSubmittedRegistrations(null, null)));
		assertEquals(Collections.singleton("cvendor"), names(securityService.getSubmittedRegistrationsForDmp(null, null)));
	}

	@Test
	public void theHolidaysOfAYear() throws Exception {
		TreeSet<String> days = new TreeSet<String>();
		// Dates formatted with %tF go into a sorted set, so first() and last() are the earliest
		// and latest days and two holidays on one date would count once; 2025 has no rows.
		for (FederalHoliday holiday : securityService.getHolidays(2026)) {
			days.add(String.format("%tF", holiday.getActiveDate()));
		}
		assertEquals(11, days.size());
		assertEquals("2026-01-01", days.first());
		assertTrue(days.contains("2026-07-03"));
		assertEquals("2026-12-25", days.last());
		assertEquals(0, securityService.getHolidays(2025).size());
	}

	@Test
	public void directoryPeopleAndGroupsAreFoundAndEdited() throws Exception {
		LdapPersonService people = (LdapPersonService) context.getBean("ldapPersonService");
		LdapGroupService groups = (LdapGroupService) context.getBean("ldapGroupService");
		// The groups are compared as an ordered list, so their order matters.
		assertEquals(Arrays.asList("Administrators", "Report Users"), people.findBySamAccountName("aadmin").getGroups());
		SearchCriteria criteria = new SearchCriteria();
		criteria.getRoles().add("Administrators");
		assertEquals(1, groups.find(criteria).size());
		SearchCriteria byName = new SearchCriteria();
		byName.setLastName("Reporter");
		assertEquals("cn=Bob Reporter,ou=Users,dc=example,dc=org", people.find(byName).get(0).getDn());
		// With a null first argument, breporter's first granted authority is its group name.
		assertEquals("Report Users", people.getGrantedAuthorities(null, "breporter")[0].getAuthority());

		LdapPerson cal = people.findBySamAccountName("cvendor");
		// A group DN placed in getNewGroups becomes a membership once updateGroups runs; cvendor
		// then lists only that group, which ends with three members.
		cal.getNewGroups().add("cn=Report Users,ou=Groups,dc=example,dc=org");
		people.updateGroups(cal);
		assertEquals(Arrays.asList("Report Users"), people.findBySamAccountName("cvendor").getGroups());
		assertEquals(3, groups.findByCN("Report Users").getMembers().size());
	}

	/**
	 * assertEquals on the class rejects subclasses of the expected refusal; fail() throws an
	 * AssertionError, not a LoginException, so the catch never swallows it.
	 */
	private static void assertRefused(String name, String password, Class<? extends LoginException> refusal) {
		try {
			loginManager.login(credentials(name, password));
			fail(name + " must be refused");
		} catch (LoginException e) {
			assertEquals(refusal, e.getClass());
		}
	}

	private static UserCredentials credentials(String name, String password) {
		UserCredentials credentials = new UserCredentials();
		credentials.setUserID(name);
		credentials.setPassword(password);
		return credentials;
	}

	/**
	 * The TreeSet sorts and drops duplicates, so callers compare names whatever order the service
	 * returns users in.
	 */
	private static TreeSet<String> names(List<User> users) {
		TreeSet<String> names = new TreeSet<String>();
		for (User user : users) {
			names.add(user.getName());
		}
		return names;
	}
}
