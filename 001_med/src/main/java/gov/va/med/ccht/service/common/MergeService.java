package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.ServiceException;

/**
 * Copies the editable state of an incoming (edited) object onto the object on file, so that the
 * object on file can be saved.
 */
public interface MergeService {

	/**
	 * Copies the editable fields and the roles of the incoming user onto the user on file.
	 */
	public void mergeUser(User incoming, User onFile) throws ServiceException;

	/**
	 * Copies the name, description, inactive flag and permissions of the incoming role onto the
	 * role on file.
	 */
	public void mergeRole(Role incoming, Role onFile) throws ServiceException;
}
