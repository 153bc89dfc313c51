/*
 * Reads and writes users, roles, permissions, applications and holidays for the security layer.
 * Most methods build a JPQL query that the inherited JPA template runs; getAuditUser and
 * getUserIds instead run native SQL against the ht.app_user table. Queries are built as strings,
 * their named parameters are gathered in a map, and optional filters are appended only when their
 * argument is present. Single-result lookups take the first row of the list and return null when
 * nothing matches. Failures inside each method's try block are rethrown as DAOException with the
 * cause attached.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class SecurityDAOImpl extends GenericDAOImpl implements SecurityDAO {

    private static final long serialVersionUID = 4812681291498401077L;

    @Override
    public User getUserByName(final String userId) throws DAOException {
        try {
            final String query = "select l from "+User.class.getName()+" l where upper(l.userCredentials.userID) = :userId";
            List<User> list = getJpaTemplate().findByNamedParams(query, Collections.singletonMap("userId", userId.toUpperCase()));
            
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (final Exception e) {
            throw new DAOException("getUserByName failed", e);
        }
    }
    
    @Override
    public User getUserByKey(EntityKey<User> entityKey) throws DAOException {
        try {
            return (User) super.getByKey(entityKey);
        } catch (final Exception e) {
            throw new DAOException("getUserByKey failed", e);
        }
    }
    
    @Override
    public void deleteRole(EntityKey<UserRole> identifier) throws DAOException {
        // These checks run outside any try block, so a null identifier or key throws
        // IllegalArgumentException from Validate rather than DAOException, and removeObject is
        // never reached.
        Validate.notNull(identifier, "Role identifier can not be null.");
        Validate.notNull(identifier.getKeyValue(), "Role identifier key can not be null.");
        // This method has no try block, so any exception from removeObject propagates unwrapped.
        removeObject(identifier);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws DAOException {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            
            params.put("registrationStatus", "2");
            String query = "select l from "+User.class.getName()+" l where"
                            + " l.registrationStatus.code != :registrationStatus";
            
            // The VISN filter takes precedence: when both ids are given, facilityId is ignored.
            // When both are null, no location filter is added and every user with a status other
            // than "2" is returned.
            if (visnId != null) {
                query += " and l.visn.id = :visnId";
                params.put("visnId", visnId);
            }
            else if (facilityId != null) {
                query += " and l.facility.id = :facilityId";
                params.put("facilityId", facilityId);
            }
            
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (Exception e) {
            throw new DAOException("getSubmittedRegistrations failed: ", e);
        }
    }    

    @SuppressWarnings("unchecked")
    @Override
    public List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws DAOException {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            
            params.put("registrationStatus", "2");
            // The reason filter is wrapped in parentheses so its "or" binds only within itself.
            // Without them, the appended "and l.visn.id" clause would attach only to the second
            // alternative.
            String query = "select l from "+User.class.getName()+" l where"
                            + " l.registrationStatus.code != :registrationStatus and "
                            + "("
                            + "l.registrationReason.name like '%DMP%' "
                            + "or "
                            + "l.registrationReason.name = 'Training Center Staff'"
                            + ")"; 
            
            if (visnId != null) {
                query += " and l.visn.id = :visnId";
                params.put("visnId", visnId);
            }
            else if (facilityId != null) {
                query += " and l.facility.id = :facilityId";
                params.put("facilityId", facilityId);
            }
            
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (Exception e) {
            throw new DAOException("getSubmittedRegistrationsForDmp failed: ", e);
        }
    }    

    @Override
    public void createUser(User user) throws DAOException {
        try {
            super.persist(user);
        } catch (final Exception e) {
            throw new DAOException("createUser failed", e);
        }
    }

    @Override
    public void updateUser(User user) throws DAOException {
        try {
            // The user is passed both as the object to save and as its keyed entity.
            super.saveObject(user, user);
        } catch (final Exception e) {
            throw new DAOException("updateUser failed", e);
        }
    }

    @Override
    public void updateRole(Role role) throws DAOException {
        try {
            // The cast requires role to be an AbstractKeyedEntity at runtime; any other Role
            // implementation fails with ClassCastException, which is wrapped as DAOException.
            super.saveObject(role, (AbstractKeyedEntity) role);
        } catch (final Exception e) {
            throw new DAOException("updateUser failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Role> findAllRoles(Application application) throws DAOException {

        try {
            String query = "select l from "+Role.class.getName()+" l";
            Map<String, Object> params = new HashMap<String, Object>();
            
            if (application != null) {
                query += " where l.application.applicationName = :applicationName";
                params.put("applicationName", application.getApplicationName());
            }
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (final Exception e) {
            throw new DAOException("findAllRoles failed: ", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SimpleRole> findAllSimpleRoles() throws DAOException {

        try {
            // Excludes the role with id 2020 and sorts by name. The map is empty because the query
            // has no named parameters.
            String query = "select l from "+SimpleRole.class.getName()+" l where l.id != 2020 order by l.name";
            Map<String, Object> params = new HashMap<String, Object>();
            
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (final Exception e) {
            throw new DAOException("findAllRoles failed: ", e);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<SimpleRole> findAllDMPRoles() throws DAOException {

        try {
            // Selects roles whose name contains "DMP" anywhere, ordered by name.
            String query = "select l from "+SimpleRole.class.getName()+" l where l.name like '%DMP%' order by l.name";
            Map<String, Object> params = new HashMap<String, Object>();
            
            return getJpaTemplate().findByNamedParams(query, params);
    		
        } catch (final Exception e) {
            throw new DAOException("findAllDMPRoles failed: ", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Permission> findAllPermissions(Application application) throws DAOException {

        try {
            String query = "select l from "+Permission.class.getName()+" l";
            Map<String, Object> params = new HashMap<String, Object>();
            
            if (application != null) {
                query += " where l.application.applicationName = :applicationName";
                params.put("applicationName", application.getApplicationName());
            }
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (final Exception e) {
            throw new DAOException("findAllPermissions failed: ", e);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Role getRoleByName(String roleName) throws DAOException {
        try {
            final String query = "select l from "+Role.class.getName()+" l where UPPER(l.name) = :roleName";
            List<Role> list = getJpaTemplate().findByNamedParams(query, Collections.singletonMap("roleName", roleName.toUpperCase()));
            
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (final Exception e) {
            throw new DAOException("getRoleByName Failed ", e);
        } 
    }

    @SuppressWarnings("unchecked")
    @Override
    public SimpleRole getSimpleRoleByName(String roleName) throws DAOException {
        try {
            final String query = "select l from "+SimpleRole.class.getName()+" l where l.name = :roleName";
            List<SimpleRole> list = getJpaTemplate().findByNamedParams(query, Collections.singletonMap("roleName", roleName));
            
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (final Exception e) {
            throw new DAOException("getSimpleRoleByName Failed ", e);
        } 
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<String> getAvailableRoleNames(Application application) throws DAOException {

        try {
            String query = "select l.name from "+Role.class.getName()+" l ";
            Map<String, Object> params = new HashMap<String, Object>();
            
            if (application != null) {
                query += " where l.application.applicationName = :applicationName";
                params.put("applicationName", application.getApplicationName());
            }
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (final Exception e) {
            throw new DAOException("getAvailableRoleNames failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getRolePermissionNames(String roleName) throws DAOException {

        try {
            // Walks from the role through its internalPermissions collection to each permission's
            // name. An unknown role name yields an empty list rather than an error.
            String query = "select p.permission.name from "+Role.class.getName()+" r join r.internalPermissions p where r.name = :roleName";
            return getJpaTemplate().findByNamedParams(query, Collections.singletonMap("roleName", roleName));
        } catch (final Exception e) {
            throw new DAOException("getRolePermissionNames failed", e);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public UserPrincipal getAuditUser(String userName) throws DAOException {
        // A null name throws IllegalArgumentException before the try block, so it is not wrapped
        // in DAOException.
        Validate.notNull(userName);
        
        try {
            QueryAndParams queryAndParams = new QueryAndParams();
            
            queryAndParams.append("select USER_NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME");
            queryAndParams.append(" from ht.app_user");
            // Case-insensitive match on USER_NAME, parallel to getUserByName but via native SQL.
            // Columns come back in select order, which the array indexes below rely on.
            queryAndParams.append(" where upper(USER_NAME) = :userName");
            queryAndParams.addParam("userName", userName.toUpperCase());
           
            List<Object[]> results = executeSQLQuery(queryAndParams);
            if (results != null) {
                // only the first matching row is used
                for (Object[] result : results) {
                    UserPrincipalImpl user = new UserPrincipalImpl ((String)result[0]);
                    user.setGivenName((String)result[1]);
                    user.setMiddleName((String)result[2]);
                    user.setFamilyName((String)result[3]);
                    return user;
                }
            }
            // When no row matches, a principal is still returned. It carries only the name as
            // passed in, with no given, middle or family name set.
            return new UserPrincipalImpl (userName);
        } catch (final Exception e) {
            throw new DAOException("getAuditUser failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Application getApplicationByName(String applicationName) throws DAOException {
        try {
            final String query = "select a from "+Application.class.getName()+" a where a.applicationName = :applicationName";
            List<Application> list = getJpaTemplate().findByNamedParams(query, Collections.singletonMap("applicationName", applicationName));
            
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (final Exception e) {
            throw new DAOException("getApplicationByName failed", e);
        }
    }

    @SuppressWarnings("unchecked")
	@Override
	public List<FederalHoliday> findHolidays(int year) throws DAOException {
        try {
            String query = "select h from "+FederalHoliday.class.getName()+" h where year(h.activeDate) = :year";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("year", year);
            return getJpaTemplate().findByNamedParams(query, params);
        } catch (final Exception e) {
            throw new DAOException("findHolidays failed: ", e);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getUserIds() throws DAOException {
        try {
            QueryAndParams queryAndParams = new QueryAndParams();
            
            queryAndParams.append("select USER_NAME from ht.app_user");
           
            return executeSQLQuery(queryAndParams);
        } catch (final Exception e) {
            throw new DAOException("getAuditUser failed", e);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SimpleUser> findAppUsers(SearchCriteria searchCriteria) throws DAOException {

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			
			// An account name gives a case-insensitive exact match on userID, just like
			// getUserByName, but returns SimpleUser rows in a list.
			if (StringUtils.isNotEmpty(searchCriteria.getSAMAccountName())) {
				String query = "select l from "+SimpleUser.class.getName()+" l where upper(l.userCredentials.userID) = :userId";
				map.put("userId", searchCriteria.getSAMAccountName().toUpperCase());
				
				return getJpaTemplate().findByNamedParams(query, map);
			}
			else if (StringUtils.isNotEmpty(searchCriteria.getLastName())) {
				map.put("familyName", searchCriteria.getLastName());
				
				// The family name must match exactly and case-sensitively.
				String query = "select l from "+SimpleUser.class.getName()+" l where l.familyName = :familyName";
				
				if (StringUtils.isNotEmpty(searchCriteria.getFirstName())) {
					// The first name is bound as given, so this acts as a pattern match only if
					// the caller includes wildcards such as "%". For example, "Jo%" matches
					// "John", while "Jo" matches only "Jo".
					query += " and l.givenName like :givenName";
					map.put("givenName", searchCriteria.getFirstName());
				}
				
				return getJpaTemplate().findByNamedParams(query, map);
			}
			else {
				// With neither account name nor last name set, roles become mandatory. An empty
				// role list throws here, and the catch below wraps it as DAOException.
				if (searchCriteria.getRoles().size() <= 0) {
					throw new Exception("findAppUsers failed: Invalid Search criteria");
				}
				
				map.put("roles", searchCriteria.getRoles());
				
				// The subquery picks each user id that holds at least one of the named roles. The
				// outer "in" makes a user with several matching roles appear once.
				String query = "select l from "+SimpleUser.class.getName()+" l where l.id in (select distinct ur.user.id " +
							"from "+UserRole.class.getName()+" ur " +
							"where ur.role.name in (:roles))";
				
				// Each optional filter below is added only for a non-null, non-empty collection.
				// Each one ANDs onto the role condition, so a user must satisfy every filter
				// supplied. VISN names are resolved to ids through SimpleVisn before being
				// compared with the user's VISN.
				if (searchCriteria.getVisns() != null && searchCriteria.getVisns().size() > 0) {
					query += " and l.visn.id in (select v.id from "+SimpleVisn.class.getName()+" v where v.name in (:visns))";
					
					map.put("visns", searchCriteria.getVisns());
				}
				
				if (searchCriteria.getStations() != null && searchCriteria.getStations().size() > 0) {
					// Facilities are matched by station number, not by name or id.
					query += " and l.facility.id in (select f.id from "+SimpleFacility.class.getName()+" f where f.stationNumber in (:stations))";
					
					map.put("stations", searchCriteria.getStations());
				}
				
				if (searchCriteria.getVendors() != null && searchCriteria.getVendors().size() > 0) {
					// Vendors are matched by name through the Vendor entity, the same way as
					// VISNs.
					query += " and l.vendor.id in (select ven.id from "+Vendor.class.getName()+" ven where ven.name in (:vendors))";
					
					map.put("vendors", searchCriteria.getVendors());
				}
				
				return getJpaTemplate().findByNamedParams(query, map);
			}
		} catch (final Exception e) {
            throw new DAOException("findAppUsers failed", e);
		}
	}
}
