package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Password model object
 */
public class UserPassword extends AbstractKeyedEntity<UserPassword>
{
  /**
   * Holds one password value and its create, expire and inactive dates for one User. Nothing here
   * validates the values or orders the dates against each other.
   */
  private static final long serialVersionUID = -21368191126054682L;

  private String password;
  private Date passwordCreateDate;
  private Date passwordExpireDate;
  private Date passwordInactiveDate;
  private User user;

  /**
   * @return the password
   */
  public String getPassword()
  {
    return this.password;
  }

  /**
   * @param password the password to set
   */
  public void setPassword(String password)
  {
    // The value is stored exactly as given; this class applies no transformation or checks.
    this.password = password;
  }

  /**
   * @return the passwordCreateDate
   */
  public Date getPasswordCreateDate()
  {
    return this.passwordCreateDate;
  }

  /**
   * @param passwordCreateDate the passwordCreateDate to set
   */
  public void setPasswordCreateDate(Date passwordCreateDate)
  {
    this.passwordCreateDate = passwordCreateDate;
  }

  /**
   * @return the passwordExpireDate
   */
  public Date getPasswordExpireDate()
  {
    return this.passwordExpireDate;
  }

  /**
   * @param passwordExpireDate the passwordExpireDate to set
   */
  public void setPasswordExpireDate(Date passwordExpireDate)
  {
    this.passwordExpireDate = passwordExpireDate;
  }

  /**
   * @return the passwordInactiveDate
   */
  public Date getPasswordInactiveDate()
  {
    return this.passwordInactiveDate;
  }

  /**
   * @param passwordInactiveDate the passwordInactiveDate to set
   */
  public void setPasswordInactiveDate(Date passwordInactiveDate)
  {
    this.passwordInactiveDate = passwordInactiveDate;
  }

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
    // This only sets this side of the link; the User object is not updated.
    this.user = user;
  }
}
