/*
 * Links one User to one SimpleRole; User keeps its roles as a set of these links. Equality and
 * hashing both use only the linked user's id and the role's name, so the two always agree. This
 * lets set operations on a user's roles ignore each link's own key.
 */
package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.SimpleRole;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The assignment of a role to a user.
 */
public class UserRole extends AbstractKeyedEntity<UserRole>
{
  private static final long serialVersionUID = -7436019524461330186L;

  private User user;
  private SimpleRole role;

  /**
   * @return the user
   */
  public User getUser()
  {
    return this.user;
  }

  /**
   * @param user the user to set
   */
  public void setUser(User user)
  {
    this.user = user;
  }

  /**
   * @return the role
   */
  public SimpleRole getRole()
  {
    return this.role;
  }

  /**
   * @param role the role to set
   */
  public void setRole(SimpleRole role)
  {
    this.role = role;
  }

  /**
   * Two assignments are equal when they give the role of the same name to the user of the same
   * id, whatever their own keys; so an edited copy of a user's roles can be compared with the roles
   * on file.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof UserRole))
    {
      return false;
    }
    UserRole other = (UserRole) obj;
    // Two links with no user, or with unsaved users whose ids are null, compare equal when their
    // role names match. For example, (null id, "ADMIN") equals (null id, "ADMIN").
    return new EqualsBuilder().append(getUserId(), other.getUserId()).append(getRoleName(),
        other.getRoleName()).isEquals();
  }

  @Override
  public int hashCode()
  {
    // Uses the same two values as equals, which keeps equal links in the same hash bucket of
    // User.roles.
    return new HashCodeBuilder(17, 37).append(getUserId()).append(getRoleName()).toHashCode();
  }

  /**
   * Returns null rather than throwing when no user is linked, which both equals and hashCode rely
   * on.
   */
  private Long getUserId()
  {
    return this.user == null ? null : this.user.getId();
  }

  /**
   * Returns null when no role is linked, so a link without a role hashes and compares by user id
   * alone.
   */
  private String getRoleName()
  {
    return this.role == null ? null : this.role.getName();
  }
}
