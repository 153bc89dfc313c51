/*
 * Models the application user as a security principal and adds its registration state, VISN,
 * facility, roles and login bookkeeping. Its roles are UserRole links, and getCachedRoles flattens
 * them into a set of role names for the principal base class. A User can be built from a
 * SimpleUser search result, which gives it the same key and version. Setting a directory entry
 * also sets the user DN on the base class.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.LdapPerson;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * An application user (table ht.app_user): the security principal with its registration, its
 * roles, the VISN and facility it belongs to and its login bookkeeping. The user is locked once
 * an account lock date is set. Properties without accessors are filled by the mapping (field
 * access). The LDAP person is not persisted.
 */
public class User extends UserPrincipalImpl
{
  private static final long serialVersionUID = 2764171530975762464L;

  private RegistrationStatus registrationStatus;
  private RegistrationReason registrationReason;
  private SimpleVisn visn;
  private SimpleFacility facility;
  /**
   * Starts as an empty set, so getRoles and getCachedRoles work on a new user before any mapping
   * fills it. UserRole.equals makes two links with the same user id and role name collapse into
   * one entry.
   */
  private Set<UserRole> roles = new HashSet<UserRole>();
  /**
   * Integer rather than int, so "never recorded" (null) stays distinct from zero.
   */
  private Integer loginFailedCount;
  private Date loginFailedDate;
  private Date lastLoginDate;

  /**
   * Marked transient, so it is dropped when the user is serialized and is null after
   * deserialization. Any user DN already copied from it stays, because that value lives in the
   * base class.
   */
  private transient LdapPerson ldapPerson;

  public User()
  {
    super();
  }

  /**
   * @param userName the user name (login id)
   */
  public User(String userName)
  {
    super(userName);
  }

  /**
   * Copies a user found by a search: its key, user name, names, VISN and facility. Roles and
   * login data are not copied.
   * 
   * @param simpleUser the user to copy
   */
  public User(SimpleUser simpleUser)
  {
    // The user name comes from the search result's credentials. getUserCredentials never returns
    // null, but the user ID inside it can be null if none was loaded.
    super(simpleUser.getUserCredentials().getUserID());
    // Copying both the key and the version makes this object stand for the same stored row as the
    // search result, not a new one.
    setId(simpleUser.getId());
    setVersion(simpleUser.getVersion());
    setGivenName(simpleUser.getGivenName());
    setFamilyName(simpleUser.getFamilyName());
    this.visn = simpleUser.getVisn();
    this.facility = simpleUser.getFacility();
  }

  /**
   * @return the user name, the same as getName()
   */
  public String getUsername()
  {
    // Provided as a bean-style alias so that callers looking for a "username" property get the
    // principal name.
    return getName();
  }

  /**
   * @return the roles assigned to the user; never null
   */
  public Set<UserRole> getRoles()
  {
    return this.roles;
  }

  /**
   * @return the names of the roles assigned to the user, in a new set
   */
  @Override
  public Set<String> getCachedRoles()
  {
    // Builds a fresh set on each call, so changing the returned set never changes the user's
    // roles. Two links to the same role name give one entry.
    Set<String> roleNames = new HashSet<String>();
    // Guards against the mapping having replaced the initial set with null.
    if (this.roles != null)
    {
      for (UserRole userRole : this.roles)
      {
        // Skips links whose role, or the role's name, is missing, instead of adding null to the
        // set. For example, roles {ADMIN, null role, ADMIN} give {"ADMIN"}.
        if (userRole.getRole() != null && userRole.getRole().getName() != null)
        {
          roleNames.add(userRole.getRole().getName());
        }
      }
    }
    return roleNames;
  }

  /**
   * @return the registrationStatus
   */
  public RegistrationStatus getRegistrationStatus()
  {
    return this.registrationStatus;
  }

  /**
   * @param registrationStatus the registrationStatus to set
   */
  public void setRegistrationStatus(RegistrationStatus registrationStatus)
  {
    this.registrationStatus = registrationStatus;
  }

  /**
   * @return the registrationReason
   */
  public RegistrationReason getRegistrationReason()
  {
    return this.registrationReason;
  }

  /**
   * @param registrationReason the registrationReason to set
   */
  public void setRegistrationReason(RegistrationReason registrationReason)
  {
    this.registrationReason = registrationReason;
  }

  /**
   * @return the visn
   */
  public SimpleVisn getVisn()
  {
    return this.visn;
  }

  /**
   * @param visn the visn to set
   */
  public void setVisn(SimpleVisn visn)
  {
    this.visn = visn;
  }

  /**
   * @return the facility
   */
  public SimpleFacility getFacility()
  {
    return this.facility;
  }

  /**
   * @param facility the facility to set
   */
  public void setFacility(SimpleFacility facility)
  {
    this.facility = facility;
  }

  /**
   * @return the number of failed logins since the last successful one, or null if none recorded
   */
  public Integer getLoginFailedCount()
  {
    return this.loginFailedCount;
  }

  /**
   * @param loginFailedCount the loginFailedCount to set
   */
  public void setLoginFailedCount(Integer loginFailedCount)
  {
    this.loginFailedCount = loginFailedCount;
  }

  /**
   * @param loginFailedDate the time of the last failed login
   */
  public void setLoginFailedDate(Date loginFailedDate)
  {
    this.loginFailedDate = loginFailedDate;
  }

  /**
   * @param lastLoginDate the time of the last successful login
   */
  public void setLastLoginDate(Date lastLoginDate)
  {
    this.lastLoginDate = lastLoginDate;
  }

  /**
   * Keeps the user's directory entry. A non-null entry also gives the user DN that login binds
   * with; telephone number and email are not copied.
   * 
   * @param ldapPerson the directory entry, may be null
   */
  public void setLdapPerson(LdapPerson ldapPerson)
  {
    this.ldapPerson = ldapPerson;
    // A null entry clears ldapPerson but leaves any earlier user DN in place.
    if (ldapPerson != null)
    {
      setUserDn(ldapPerson.getDn());
    }
  }
}
