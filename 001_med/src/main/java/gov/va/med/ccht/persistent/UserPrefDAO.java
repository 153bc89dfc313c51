package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.persistent.DAOException;

import java.util.Date;
import java.util.List;

/**
 * Unlike most DAOs in this package, this one does not extend DAOOperations.
 */
public interface UserPrefDAO {

	/**
	 * Get a list of user specified holidays for given user  
	 * 
	 * @param user
	 * @return
	 */
	public List<Date> getHolidays(User user) throws DAOException;
	
}
