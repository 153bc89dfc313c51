/*
 * Holds a short, read-only summary of an application user for search results. It exposes the
 * credentials holding the user name, the given and family names, and the VISN and facility. A User
 * can be built from it through the User(SimpleUser) constructor, which reads the key, version,
 * user ID, names, VISN and facility. The vendor field has no accessor here, so that copy never
 * reads it.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.UserCredentials;

/**
 * A light, read-only view of an application user (the same rows as User): the user name, the
 * names and the VISN, facility and vendor the user belongs to. Used for user searches. The
 * properties are filled by the mapping (field access).
 */
public class SimpleUser extends AbstractKeyedEntity<SimpleUser>
{
  private static final long serialVersionUID = 4209033441026491350L;

  /**
   * Left null by the mapping when no credentials are loaded; getUserCredentials then supplies an
   * empty object instead.
   */
  private UserCredentials userCredentials;
  private String givenName;
  private String familyName;
  private SimpleVisn visn;
  private SimpleFacility facility;
  private Vendor vendor;

  /**
   * @return the credentials, holding the user name (userID); never null
   */
  public UserCredentials getUserCredentials()
  {
    // Created lazily so that callers such as User(SimpleUser) can always chain getUserID() without
    // a null check. With no stored credentials, that chain yields the user ID of a fresh
    // UserCredentials.
    if (this.userCredentials == null)
    {
      this.userCredentials = new UserCredentials();
    }
    return this.userCredentials;
  }

  /**
   * @return the givenName
   */
  public String getGivenName()
  {
    return this.givenName;
  }

  /**
   * @return the familyName
   */
  public String getFamilyName()
  {
    return this.familyName;
  }

  /**
   * @return the visn
   */
  public SimpleVisn getVisn()
  {
    return this.visn;
  }

  /**
   * @return the facility
   */
  public SimpleFacility getFacility()
  {
    return this.facility;
  }
}
