package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.List;

public interface SecurityDAO extends DAOOperations {

        public User getUserByName(String loginName) throws DAOException;
   
        /**
         * Typed as EntityKey<User>, so a key for any other entity is rejected at compile time.
         */
        public User getUserByKey(EntityKey<User> userKey) throws DAOException;

        /**
         * Takes the same Long visnId and facilityId pair as getSubmittedRegistrationsForDmp. Being
         * boxed, either value can be passed as null.
         */
        public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws DAOException;

        /**
         * Create and update are separate calls here, unlike the single save methods in the other
         * DAOs of this package.
         */
        public void createUser(User user) throws DAOException;
        
        public void updateUser(User user) throws DAOException;
        
        public void updateRole(Role role) throws DAOException;
        
        public List<Role> findAllRoles(Application app) throws DAOException;
        
        public List<Permission> findAllPermissions(Application app) throws DAOException;

        public Role getRoleByName(String roleName) throws DAOException;
        
        /*
         * Get all User roles
         */
        public List<SimpleRole> findAllSimpleRoles() throws DAOException;
        
        /*
         * get all DMP User roles
         */
        public List<SimpleRole> findAllDMPRoles() throws DAOException;
        
        public List<User> getSubmittedRegistrationsForDmp(Long visnId,
                        Long facilityId) throws DAOException;

        /*
         * get simpleRole entity from db
         */
        public SimpleRole getSimpleRoleByName(String roleName) throws DAOException;

        /*
         * Get all role names associated for application
         */
        public List<String> getAvailableRoleNames(Application app)throws DAOException;
        
        /*
         * get all permission name for role
         */
        public List<String> getRolePermissionNames(String roleName)throws DAOException;
        
        public Application getApplicationByName(String appCode)throws DAOException;

        /**
         * Takes an EntityKey<UserRole>, not a Role, even though updateRole and getRoleByName work
         * with Role.
         */
        public void deleteRole(EntityKey<UserRole> role)throws DAOException;
        
        /* Retrieve the minimum user objects required for audit checks
         * 
         */
        public UserPrincipal getAuditUser(String userName) throws DAOException;
        
        /*
        *	Get the federal holidays for the given year
        */
        public List<FederalHoliday> findHolidays(int year) throws DAOException;
        
        /**
         * Returns bare id strings instead of User entities.
         */
        public List<String> getUserIds() throws DAOException;
        
        /**
         * Returns a page of minimally populated User data
         * 
         * @param searchCriteria criteria to apply to data
         * @return List of SimpleUser
         * @throws DAOException
         */
        @SuppressWarnings({"unchecked"})
        public List<SimpleUser> findAppUsers( SearchCriteria searchCriteria ) throws DAOException;
        
        /**
         * Deletes an entity from the data store
         * 
         * @param entity to be deleted 
         * @throws DAOException
         */
        public void deleteEntity( Object entity ) throws DAOException;
        
        /**
         * Declares no DAOException, unlike the other methods of this interface.
         */
        public void flush();
}
