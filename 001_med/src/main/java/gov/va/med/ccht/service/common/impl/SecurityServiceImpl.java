package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.VersionedEntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.service.ldap.LdapPersonService;
import gov.va.med.fw.service.transaction.TransactionTimestampManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.springframework.ldap.CommunicationException;

public class SecurityServiceImpl extends AbstractComponent implements SecurityService {
	
	private LdapPersonService ldapPersonService = null;
	private SecurityDAO securityDAO = null;
	private TransactionTimestampManager timestampManager;

	private MergeService mergeService = null;


    /**
     * returns a role using the entityKey as the search criteria 
     * 
     * @param entityKey
     * @return
     * @throws ServiceException
     */
    @Override
    public Role getRole(EntityKey<?> entityKey) throws ServiceException {
    	Validate.notNull( entityKey );
    	
    	try {
    		
    		Role role = (Role)securityDAO.getByKey( entityKey );
    		// The version check applies only to a versioned key that carries a version. A missing
    		// role returns null without error.
    		if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
    			VersionedEntityKey<?> vKey = (VersionedEntityKey<?>)entityKey;
    			if ((role != null) && (vKey.getVersion() != null) && (!vKey.getVersion().equals(role.getVersion()))) {
    				ServiceOptimisticLockException optEx = new ServiceOptimisticLockException("Version number specified in Role EntityKey does not match on file Role");
    				optEx.setEntity((AbstractKeyedEntity)role);
    				optEx.setErrorType("ROLE_DATA_CHANGED_ERROR");
    				throw optEx;
    			}
    		}
    		
    		return role;
    	} catch (DAOException e) {
    		throw new ServiceException("SecurityServiceImpl.getRole: Error while retrieving Role", e);
    	}
    }

    /**
     * Retrieves the role using the role name
     */
    @Override
    public Role getRole(String roleName) throws ServiceException {
    	Validate.notNull(roleName);
        
        try {
            return securityDAO.getRoleByName( roleName );
        } catch (DAOException e) {
            throw new ServiceException("SecurityServiceImpl.getRole: Error while retrieving Role",e);
        }
    }
	
	
	/**
	 * A call to the securityDAO to find a user using the entityKey
	 *
	 * @param entityKey
	 * @return User
	 * @throws ServiceException
	 */
	@Override
	public User getUser(EntityKey entityKey) throws ServiceException {
		Validate.notNull(entityKey);
		
		try {
    	    User user = securityDAO.getUserByKey(entityKey);
    	    // Same optimistic check as getRole. It runs before the LDAP lookup, so a stale key
    	    // never reaches LDAP.
    	    if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
    			VersionedEntityKey<?> vKey = (VersionedEntityKey<?>)entityKey;
    			if ((user != null) && (vKey.getVersion() != null) && (!vKey.getVersion().equals(user.getVersion()))) {
    				ServiceOptimisticLockException optEx = new ServiceOptimisticLockException("Version number specified in User EntityKey does not match on file User");
    				optEx.setEntity(user);
    				optEx.setErrorType("USER_DATA_CHANGED_ERROR");
    				throw optEx;
    			}
    		}
    	    
    	    if (user != null) {
        	    try {
        	    	LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(user.getName());
        	    	if (ldapPerson != null) {
        	    		user.setTelephoneNumber(ldapPerson.getTelephoneNumber());
        	    		user.setEmail(ldapPerson.getEmail());
        	    		user.setLdapPerson(ldapPerson);
        	    	}
        	    } catch (CommunicationException e) {
        	    	// ldap down, default to not having the ldap info
        	    	logger.error("LDAP is down, unable to retrieve full user info from LDAP for: " + user.getName());
        	    	user.setUserDn(user.getName());
        	    }
        	 }
    	    
			return user;				
		} catch(DAOException e) {
    	    throw new ServiceException("SecurityServiceImpl.getUser: Error while retrieving User",e);
    	}
	}
	
	@Override
	public User getUser(String userName) throws ServiceException {
		Validate.notNull(userName);
		
		try {
			User user = securityDAO.getUserByName(userName);
    	    if (user != null) {
        	    try {
        	    	// Unlike the key lookup, phone and email are not copied. Whatever the lookup
        	    	// returns, including null, is stored as the LDAP person.
        	    	LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(userName);
        	    	user.setLdapPerson(ldapPerson);
        	    } catch (CommunicationException e) {
        	    	// ldap down, default to not having the ldap info
        	    	logger.error("LDAP is down, unable to retrieve full user info from LDAP for: " + userName);
        	    	user.setUserDn(userName);
        	    }
        	 }
			return user;				
		} catch(DAOException e) {
    	    throw new ServiceException("SecurityServiceImpl.getUser: Error while retrieving User",e);
    	}
	}
	
	@Override
	public LdapPerson getLdapUser(String samAcountName) throws ServiceException {
		return ldapPersonService.findBySamAccountName(samAcountName) ;
	}
	
	@Override
	public Boolean authenticateLdapUser(String userDn, String password) throws ServiceException {
	    try {
	    	if (ldapPersonService.authenticate(userDn, password)) {
	    		return true;
	    	}
	    } catch (CommunicationException e) {
	    	// LDAP is down, authentication failed.
	    	throw new ServiceException("Authentication Failed", e);
	    }
    	return false;
	}
	
	/**
	 * Create a new user
	 *
	 * @param user
	 * @throws ServiceException
	 */
	@Override
	public void createUser(User user) throws ServiceException {
		try {
     		securityDAO.createUser(user);
		} catch(DAOException e) {
    	    throw new ServiceException("SecurityServiceImpl.createUser: Error while creating the User",e);
    	}
	}
	
	
	
   
	/**
	 * Updates a user if it has changed
	 *
	 * @param user
	 * @throws ServiceException
	 */
	@Override
	public void updateUser(User user) throws ServiceException {
			
	    try {
	        // Loading through getUser applies the version check, so a stale incoming key fails
	        // with ServiceOptimisticLockException before any role is touched.
	        User onFile = this.getUser(user.getEntityKey());
	        
	        // Both role sets are pointed at their own parent before the comparison below, so that
	        // each role's user reference is consistent when roles are compared.
	        for ( UserRole role : user.getRoles()) {
	        	logger.debug("These are the userids from the incoming roles: " + role.getUser().getId());
	        	role.setUser(user);
	        }
	        for ( UserRole role : onFile.getRoles()) {
	        	logger.debug("These are the userids from the onfile roles " + role.getUser().getId());
	            role.setUser(onFile);
	        }
	        
	        // now delete any roles that are on file but not incoming
	        for (UserRole role : onFile.getRoles()) {
	        	if (!user.getRoles().contains(role)) {
	        		// this role has been deleted by the user - remove it from the database
	        		securityDAO.deleteRole(role.getEntityKey());
	        	}
	        }
            
	        mergeService.mergeUser(user, onFile);
	        
	        // The merge may bring incoming roles onto the stored user, so every role is re-pointed
	        // at the stored instance before it is saved.
	        for ( UserRole role : onFile.getRoles()) {
	        	logger.debug("These are the new userids from the onfile roles " + role.getUser().getId());
	            role.setUser(onFile);
	        }

	        securityDAO.updateUser(onFile);
	    } catch(DAOException e) {
	    	logger.error("Error while saving User " + user.getUsername() + " ID: " + user.getId(), e);

	        throw new ServiceException("Error while saving User " + user.getUsername() + " ID: " + user.getId(), e);
	    }
	    
	}
	
	/**
     * Based on whether the Role has been assigned an EntityKey, this method will either create
     * a new Role object in the database (if EntityKey is null) or update an existing Role in the database 
     * (if EntityKey is not null).
     */
    @Override
    public void updateRole(Role role) throws ServiceException {
        try {
            // A role without a key is treated as new and saved directly. An existing role is
            // loaded with its version check, and changes are merged into the stored copy, which is
            // the object saved.
            if (role.getEntityKey() == null) {
                // new role
            	securityDAO.updateRole(role);
            }
            else {
                // existing role
                Role onFile = this.getRole(role.getEntityKey());
                
                mergeService.mergeRole(role, onFile);
                
                this.securityDAO.updateRole( onFile );
            }
        }
        catch (DAOException e) {
            throw new ServiceException("SecurityServiceImpl.updateRole: failed",e);
        }
    }
    
	/**
	 * Delete an existing role
	 * 
	 * @see gov.va.med.ccht.service.common.SecurityService#deleteRole(Role)
	 */
	@Override
	public void deleteRole(Role role) throws ServiceException {
		// Any exception, not only DAOException, is wrapped.
		try {
			securityDAO.remove(role);
		} catch (Exception e) {
			throw new ServiceException("SecurityServiceImpl.deletRole failed", e);
		}
	}


    /**
     * Returns a list of all roles for the specified applciation.  If no application supplied, then returns ALL roles for all applications.
     */
    @Override
    public List<Role> getAllRoles(Application application) throws ServiceException {
        try {
            return securityDAO.findAllRoles(application);
        } 
        catch (DAOException e) {
            throw new ServiceException("getAvailableRoleNames failed",e);
        }
    }
    
    /**
     * Returns a list of all role names for the specified applciation. If no application supplied, then returns ALL roles for all applications.
     */
    @Override
    public Set<String> getAvailableRoleNames(Application application) throws ServiceException {
    	try {
    		List<String> roles = securityDAO.getAvailableRoleNames(application);
    		// Collected into a set, so a name returned more than once appears once.
    		Set<String> roleNames = new HashSet<String>();
    		roleNames.addAll(roles);
    		return roleNames;
    	} catch (DAOException e) {
    		throw new ServiceException("getAvailableRoleNames failed",e);
    	}
    }
    
    /**
     * A call to the securityDAO to return a list of FederalHoliday objects
     *
     * @param year
     * @return List<FederalHoliday>
     * @throws ServiceException
     */
    @Override
    public List<FederalHoliday> getHolidays(int year) throws ServiceException {
    	try {
    		return securityDAO.findHolidays(year);
    	} catch (DAOException e) {
    		throw new ServiceException("getHolidays failed",e);
    	}
    	
    }

	/**
	 * Retrieves All Simple Roles
	 */
	@Override
	public List<SimpleRole> getAllSimpleRoles() throws ServiceException {
	    try {
	        return securityDAO.findAllSimpleRoles();
	    } 
	    catch (DAOException e) {
	        throw new ServiceException("getAvailableRoles failed",e);
	    }
	}
	
	/**
	 * Retrieves All DMPRole Objects
	 */
	@Override
	public List<SimpleRole> getAllDMPRoles() throws ServiceException {
	    try {
	        return securityDAO.findAllDMPRoles();
	    } 
	    catch (DAOException e) {
	        throw new ServiceException("getAvailableRoles failed",e);
	    }
	}
	
	public Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException {
		Set<String> permissionNames = new HashSet<String>();
		
		// A null set gives an empty result rather than an error. Permissions shared by several
		// roles appear once.
		if (roles == null) {
			return permissionNames; 
		}

		try {
		    // retrieve permissions for each role
			for (Role role : roles) {
				List<String> permissions = securityDAO.getRolePermissionNames(role.getName());
				permissionNames.addAll(permissions);
			}
		} catch (DAOException e) {
		    throw new ServiceException("getAvailableRoleNames failed",e);
	    }
		
		return permissionNames;
	}
	
	 /**
     * Returns a list of all application permissions for the specified applciation.  If not supplied, then returns ALL permissions for all applications.
     */
    @Override
    public List<Permission> getAllPermissions(Application application) throws ServiceException {
        try {
        	return securityDAO.findAllPermissions(application) ;
        } catch (DAOException e) {
            throw new ServiceException("Get All Permissions Failed", e);
        }
    }
    
    /**
     * Returns an application based on the name
     * 
     * @param applicationName
     * @throws ServiceException
     */
    public Application getApplication(String applicationName) throws ServiceException {
    	Validate.notNull(applicationName);
    	
    	try {
    		return securityDAO.getApplicationByName(applicationName);
    	} catch (DAOException e) {
    		throw new ServiceException("SecurityServiceImpl.getapplicationName: Error while retrieving Application",e);
    	}
    }
    
    /**
     * Updates the failed login information for the user and returns if user account is locked or not 
     * 
     * @param userName
     * @return
     * @throws ServiceException
     */
    @Override
    public boolean updateFailedLogin(String userName) throws ServiceException {
    	try {
    		User user = securityDAO.getUserByName(userName);
    		// An unknown user, or one without an id, is not created here. The method returns false
    		// and writes nothing.
    		if (user == null || user.getId() == null) {
    			return false;
    		}
    		// the user already exists in carma - update the fail date/count if needed
    		user.setLoginFailedDate(new Date());
    		// A missing count counts as zero, so the first failure stores 1.
    		int failedCount = user.getLoginFailedCount() == null ? 1 : user.getLoginFailedCount() + 1;
    		user.setLoginFailedCount(failedCount);
    		// Example: a stored count of 2 becomes 3 and the lock date is set. The date is set
    		// only once and never moved while the account is locked.
    		if (user.getLoginFailedCount() >= 3 && !user.isAccountLocked()) {
    			// failed 3 times
    			user.setAccountLockDate(new Date());
    		}
    		securityDAO.updateUser(user);
    		
    		return user.isAccountLocked();
    	} catch (DAOException e) {
    		throw new ServiceException("Get All Permissions Failed", e);
    	}
    }
    
    /* (non-Javadoc)
     * @see gov.va.med.ccht.service.common.SecurityService#updateSuccessFulLogin(java.lang.String)
     */
    public void updateSuccessFulLogin(String userName) throws ServiceException {
    	updateSuccessFulLogin(userName,null);
    }

    /* (non-Javadoc)
     * @see gov.va.med.ccht.service.common.SecurityService#updateSuccessFulLogin(java.lang.String, java.lang.String)
     */
    public void updateSuccessFulLogin(String userName, String credential) throws ServiceException {
    	try {
    		// An unknown name creates a new user on a successful login.
    		User user = securityDAO.getUserByName(userName);
    		if (user == null) {
    			// create a new user
    			user = new User(userName);
    		}
    		
    		// if we have the user's credentials available, then persist
    		// the credentials on the database
    		if (credential != null) {
    			// store the credential on the user
    			user.setPassword(credential);
    			
    			user.getUserCredentials().hashUserCredentials();
    		}

    		updateLoginDate(user);
    		
    		securityDAO.updateUser(user);
    	} catch (Exception e) {
    		throw new ServiceException("updateSuccessFulLogin Failed", e);
    	}
    }
    
    /**
     * Propagate the current date/time as last login date/time to the specified user
     * 
     * @param user
     */
    private void updateLoginDate(User user) {
    	user.setLastLoginDate(new Date());
		user.setLoginFailedCount(0);
    }
    
    /* (non-Javadoc)
     * @see gov.va.med.ccht.service.common.SecurityService#updateSuccessFulLogin(gov.va.med.fw.security.UserPrincipal, boolean)
     */
    @Override
    public void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) throws ServiceException {
    	Validate.notNull(userPrincipal);
    	
    	try {
    		User user = securityDAO.getUserByName(userPrincipal.getName());
    		// A principal that is already a User with no stored record is saved as is. Otherwise
    		// the stored user, or a new one for an unknown name, takes the principal's password
    		// and names.
    		if (user == null && userPrincipal instanceof User) {
    			// don't need to build user from userPrincipal - already a user instance
    			user = (User)userPrincipal;
    		} else {
    			if (user == null) {
    				// create a new user
    				user = new User(userPrincipal.getName());
    			}
    			user.getUserCredentials().setPassword(userPrincipal.getPassword());	
    			user.setGivenName(userPrincipal.getGivenName());
    			user.setMiddleName(userPrincipal.getMiddleName());
    			user.setFamilyName(userPrincipal.getFamilyName());
    		}
    		
			// Credentials are hashed on every successful login through this method.
			user.getUserCredentials().hashUserCredentials();
			updateLoginDate(user);
    		
    		securityDAO.updateUser(user);
    	} catch (Exception e) {
    		throw new ServiceException("updateSuccessFulLogin Failed", e);
    	}
    }
    
    @Override
    public List<Permission> getAllPermissions(String applicationName) throws ServiceException {
    	// A null name fails validation in getApplication. The no-argument overloads cover all
    	// applications.
    	return getAllPermissions(getApplication(applicationName));
    }
	
	/**
     * Returns a list of all roles for the specified application.
     */
    @Override
    public List<Role> getAllRoles(String applicationName) throws ServiceException {
    	return getAllRoles(getApplication(applicationName));
    }
    
    /**
     * Returns a list of all role names for the specified application.
     */
    @Override
    public Set<String> getAvailableRoleNames(String applicationName) throws ServiceException {
    	return getAvailableRoleNames(getApplication(applicationName));
    }
    
    @Override
    public List<Permission> getAllPermissions() throws ServiceException {
    	return getAllPermissions((Application)null);
    }
	
	/**
     * Returns a list of all roles for all applications.
     */
    @Override
    public List<Role> getAllRoles() throws ServiceException {
    	return getAllRoles((Application)null);
    }
    
    /**
     * Returns a list of all role names for all applications.
     */
    @Override
    public Set<String> getAvailableRoleNames() throws ServiceException {
    	return getAvailableRoleNames((Application)null);
    }
    

	/**
	 * Returns the application users matching the search criteria
	 * 
	 * @param searchCriteria
	 * @return
	 * @throws ServiceException
	 */
	@Override
	public List<User> findAppUsers(SearchCriteria searchCriteria) throws ServiceException {
		try {
			// Returns an empty list, never null, when nothing matches. Each SimpleUser is wrapped
			// in a new User.
			List<User> appUsers = new ArrayList<User>();
			List<SimpleUser> users = securityDAO.findAppUsers(searchCriteria);
			if (users != null && users.size() > 0) {
				for(SimpleUser person: users) {
					appUsers.add(new User(person));
				}
			}
			return appUsers;
		}catch (DAOException e) {
			throw new ServiceException("Securityservice:findAppUsers failed",e);
		}
	}
    
	/**
	 * Returns the audit user for the given user name
	 * 
	 * @param userName
	 * @return
	 * @throws ServiceException
	 */
	public UserPrincipal getAuditUser(String userName) throws ServiceException {
		try {
			return securityDAO.getAuditUser(userName);
		} catch (DAOException e) {
			throw new ServiceException("Securityservice:getAuditUser failed",e);
		}
	}
	
	@Override
	public List<String> getUserIds() throws ServiceException {
		try {
			return securityDAO.getUserIds();
		} catch (Exception e) {
			logger.error("SecurityService.getUserIds() failed", e);
			throw new ServiceException("SecurityService.getUserIds() failed", e);
		}
	}
	
	@Override
	public int updateUsers(List<String> userIds) throws ServiceException {
		int updateCount = 0;
		try {
			// A null or empty list returns 0. The first failure stops the loop and is rethrown, so
			// the count is not returned.
			if (userIds != null && userIds.size() > 0) {
				for (String userId : userIds) {
					// Goes through the name lookup, including LDAP, and then the full updateUser
					// merge for each id.
					User user = this.getUser(userId);
					if (user != null) {
						this.updateUser(user);
						updateCount++;
					} else {
						logger.info("SecurityService.updateUsers(): User not found for UserId = " + userId);
					}
				}
			}
		        
		} catch(Exception e) {
			logger.error("SecurityService.updateUsers(): failed", e);
	        throw new ServiceException("SecurityService.updateUsers(): failed", e);
	    }
		
		return updateCount;
	}
	
	
	@Override
	public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws ServiceException {
		try {
			return securityDAO.getSubmittedRegistrations(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrations(): failed", e);
	        throw new ServiceException("SecurityService.getSubmittedRegistrations(): failed", e);
	    }
	}
	
	@Override
	public List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws ServiceException 
	  {
		try {
			return securityDAO.getSubmittedRegistrationsForDmp(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
	        throw new ServiceException("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
	    }
	  }
	

	/**
	 * @return the securityDAO
	 */
	public SecurityDAO getSecurityDAO() {
		return securityDAO;
	}

	/**
	 * @param securityDAO the securityDAO to set
	 */
	public void setSecurityDAO(SecurityDAO securityDAO) {
		this.securityDAO = securityDAO;
	}

	/**
	 * @return the ldapPersonService
	 */
	public LdapPersonService getLdapPersonService() {
		return ldapPersonService;
	}

	/**
	 * @param ldapPersonService the ldapPersonService to set
	 */
	public void setLdapPersonService(LdapPersonService ldapPersonService) {
		this.ldapPersonService = ldapPersonService;
	}

	public TransactionTimestampManager getTimestampManager() {
		return timestampManager;
	}

	public void setTimestampManager(TransactionTimestampManager timestampManager) {
		this.timestampManager = timestampManager;
	}

	public MergeService getMergeService() {
		return mergeService;
	}

	public void setMergeService(MergeService mergeService) {
		this.mergeService = mergeService;
	}

}
