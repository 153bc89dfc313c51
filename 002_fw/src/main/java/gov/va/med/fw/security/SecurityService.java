package gov.va.med.fw.security;

import gov.va.med.fw.service.ServiceException;

import java.util.Set;

/**
 * Provides security related services.
 * 
 */
public interface SecurityService 
{
    /**
     * Gets the user principal.
     * 
     * @param userID The user ID
     * @return The <code>UserPrincipal</code>
     * @see UserPrincipal 
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract UserPrincipal getUser(String userID) throws ServiceException;
    
    /**
     * Gets a role.
     * 
     * @param roleID The ID for the role
     * @return The <code>Role</code>
     * @see Role 
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract Role getRole(String roleID) throws ServiceException;
    
    /**
     * Gets an application.
     * 
     * @param applicationID The ID for the application.
     * @return The <code>Application</code>
     * @see Application 
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract Application getApplication(String applicationID) throws ServiceException;    
    
    /**
     * Gets the permissions for a role. 
     * 
     * @param roles The roles to aggregate permissions
     * @return The set of permissions
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException;    
    
    /**
     * Updates the user's success login count and the last login date/time. 
     * 
     * @param userID The user ID
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract void updateSuccessFulLogin(String userID) throws ServiceException;

    /**
     * Updates the user's success login count and the last login date/time. 
     * 
     * @param user The user.
     * @param verified True if the user has already been verified, false if the user 
     * not been verfied;
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract void updateSuccessFulLogin(UserPrincipal user, boolean verified) throws ServiceException;
    
    /**
     * Updates the user's login failure count and the last login fail date/time. 
     * 
     * @param userID The user ID
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
    public abstract boolean updateFailedLogin(String userID) throws ServiceException;

    /**
     * Gets a "lightweight" version of the user principal containing just the 
     * information needed for auditing. Implementation of this method may cache the user.
     * 
     * @param userID The user ID
     * @return The <code>UserPrincipal</code>
     * @see UserPrincipal 
     * @throws ServiceException An EnterpriseRuntimeException caused by a ServiceException
     */
	public abstract UserPrincipal getAuditUser(String userID) throws ServiceException;
}
