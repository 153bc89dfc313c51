/*
 * Each merge is a run of setter calls from incoming onto onFile. incoming is only read, and every
 * field not named here stays as it is on file.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.ServiceException;

import java.util.HashSet;

/**
 * Copies what an administrator edits on a user or a role onto the copy on file. Login bookkeeping
 * and keys stay as they are on file.
 */
public class MergeServiceImpl implements MergeService {

	/**
	 * Copies the names, email, telephone number, registration, VISN and facility; the user on file
	 * keeps the roles that the incoming user still has and gains those it does not have yet.
	 */
	public void mergeUser(User incoming, User onFile) throws ServiceException {
		onFile.setGivenName(incoming.getGivenName());
		onFile.setMiddleName(incoming.getMiddleName());
		onFile.setFamilyName(incoming.getFamilyName());
		onFile.setEmail(incoming.getEmail());
		onFile.setTelephoneNumber(incoming.getTelephoneNumber());
		onFile.setRegistrationStatus(incoming.getRegistrationStatus());
		onFile.setRegistrationReason(incoming.getRegistrationReason());
		onFile.setVisn(incoming.getVisn());
		onFile.setFacility(incoming.getFacility());
		// retainAll drops each on-file role that equals no incoming role, testing against a
		// HashSet copy; addAll then adds the incoming roles. The result depends on UserRole
		// equality and on the collection type getRoles returns. With a set, on file {A, B} and
		// incoming {B, C} end as {B, C}.
		onFile.getRoles().retainAll(new HashSet<UserRole>(incoming.getRoles()));
		onFile.getRoles().addAll(incoming.getRoles());
	}

	public void mergeRole(Role incoming, Role onFile) throws ServiceException {
		onFile.setName(incoming.getName());
		onFile.setDescription(incoming.getDescription());
		// The inactive flag and its date are copied together, so clearing the flag on the incoming
		// role also carries over its date as it stands.
		onFile.setInactive(incoming.isInactive());
		onFile.setInactiveDate(incoming.getInactiveDate());
		onFile.setPermissions(incoming.getPermissions());
	}
}
