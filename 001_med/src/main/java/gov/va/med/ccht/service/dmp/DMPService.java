package gov.va.med.ccht.service.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPFindReplaceCriteria;
import gov.va.med.ccht.model.dmp.DMPQuestion;
import gov.va.med.ccht.model.dmp.DMPResponse;
import gov.va.med.ccht.model.dmp.DMPReview;
import gov.va.med.ccht.model.dmp.DMPSearch;
import gov.va.med.ccht.model.dmp.DMPSearchParameters;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.ServiceException;

import java.util.Collection;
import java.util.List;

/**
 * Service contract for DMPs and their tool users, questions, responses, reviews, standard library
 * entries and vendor deployments. Every operation reports failure only through the checked
 * ServiceException.
 */
public interface DMPService
{
    /**
     * Returns the DMP, while updateDMP returns nothing. Callers that need the saved instance
     * afterwards must use this method's result.
     */
    DMP saveDMP(DMP dmp)
        throws ServiceException;
    
    void updateDMP(DMP dmp)
    	throws ServiceException;
    
    /**
     * The search criteria are passed as a DMP instance, not a separate criteria type.
     */
    List<DMP> searchDMP(DMP search)
        throws ServiceException;

    DMP getDMP( EntityKey<DMP> dmpKey )
        throws ServiceException;
    
    List<DMP> findAllDmps()
        throws ServiceException;
    
    User getUser(String userId)
        throws ServiceException;
    
    //Users
    DMPToolUser saveDMPToolUser(DMPToolUser user) throws ServiceException;
    /**
     * Overload that takes an extra flag. The one-argument form above has no such flag, so callers
     * needing that control must use this one.
     */
    DMPToolUser saveDMPToolUser(DMPToolUser user, boolean createAuthUserForCreateOnly) throws ServiceException;
    User getUserByLoginId(String loginId) throws ServiceException;
    /**
     * The id is a String here, while findDMPStanLibEntryById takes a Long.
     */
    DMP findDMPById(String Id) throws ServiceException;
    List<DMPToolUser> findDMPToolUsers(DMP dmp) throws ServiceException;
    /**
     * Same lookup as the overload above, keyed by the DMP's id as a String instead of the DMP
     * itself.
     */
    List<DMPToolUser> findDMPToolUsers(String dmpId) throws ServiceException;
    User findUserById(String Id) throws ServiceException;
    /**
     * Deletes take an EntityKey<Object>, whereas lookups such as getDMP and getDMPQuestion take a
     * key typed to their entity.
     */
    void deleteDMPToolUser(EntityKey<Object> key)  throws ServiceException;
    List<DMP> findAssigedDmps(String userId)  throws ServiceException;
    
    //Questions
    void deleteDMPQuestion(EntityKey<Object> key)  throws ServiceException;
    DMPQuestion saveDMPQuestion(DMPQuestion dmpQuestion) throws ServiceException;
    
    List<DMP> findAdminViewMyDmps(String partialDmpName) throws ServiceException;
    
    DMPQuestion getDMPQuestion( EntityKey<DMPQuestion> key ) throws ServiceException;
    
	
    //Responses

    //save response
    DMPResponse saveDMPResponse(DMPResponse dmpResponse) throws ServiceException;

    //retrieve
    DMPResponse getDMPResponse( EntityKey<DMPResponse> dmpResponseKey )  throws ServiceException;

    //delete
    void deleteDMPResponse(EntityKey<Object> key)  throws ServiceException;
    
     //Create the Content of the DMP Export
    DMPExport createDmpExportContent(String dmpExportDmpId) throws ServiceException;
    
    //Delete a list of responses
    void deleteDMPResponses( Collection<DMPResponse> responses ) throws ServiceException;

    /**
     * The PSS Dmp Tool handles Search Results differently from the original tool
     * The original handles all local CCHT Tool User retrieval based first on the role assigned in the DMP Tool and DMP Tool UserDMP Assignment
     * The local national ids are retrieved and the associated Active Connect user information is retrieved
     * However the PSS Dmp Tool does not want to use the User DMP Assignment object for most of the queries
     * The methods will return all local CCHT Tool Users based on roles related to the search needs
     * The Search results will further restrict these local users final status based on Active Connect Information retrieved from the Active Connect web service
     * 
     */
    /**
     * 
     * @return A list of local CCHT Tool User Objects who have the Role of Facilitator. These objects do not populate user information obtained by the Active Connect webservice
     * @throws ServiceException
     */
    List<DMPToolUser> findDmpFacilitators()  throws ServiceException;
    
    /**
     * 
     * @return A list of local CCHT Tool User Objects who have the Role of SystemAdministrator. These objects do not populate user information obtained by the Active Connect webservice
     * @throws ServiceException
     */
    List<DMPToolUser>  findAllDMPToolUsers()  throws ServiceException;
    
    //Get all Dmps for search
    List<DMPSearch> getAllDmps()  throws ServiceException;
    
    //Search Dmps
    List<DMPSearch> searchAllDmps(DMPSearchParameters searchParams) throws ServiceException;
    
    /**
     * Find and replace share one criteria type, and both return it. Results come back through that
     * object, not through a DMP.
     */
    DMPFindReplaceCriteria findTermInDMP(DMPFindReplaceCriteria findReplaceCriteria ) throws ServiceException;
    DMPFindReplaceCriteria updateDMPwithReplaceTerm(DMPFindReplaceCriteria  findReplaceCriteria) throws ServiceException;
    
    //Save Standard Lib Entry
	DMPStandLibEntry saveDMPStandLibEntry(DMPStandLibEntry dmpStandLibEntry)  throws ServiceException;
	
	//Check to see if DMP Lib exists
	Boolean isDmpStandLibEntryDuplicate(DMPStandLibEntry dmpStandLibEntry)  throws ServiceException;

	//Get all Standard DMPs
	List<DMPStandLibEntry> getAllStandardLibs() throws ServiceException;

	//Get DMPStandLibEntry by id
	DMPStandLibEntry findDMPStanLibEntryById(Long id) throws ServiceException;	
	
	//Save DMPReview Entry
	DMPReview saveDMPReview(DMPReview dmpReview)  throws ServiceException;
	
	//Delete DMPReview Entries for an associated DMP
	DMPReview deleteDMPReview(DMPReview dmpReview)  throws ServiceException;
	
	//send mail to vendor
	public void sendVendorMail(DMP selectedDMP, String recipient, byte[] attachment, String subject) throws ServiceException;
	
	/**
	 * The result is a boxed Boolean, as in isDmpStandLibEntryDuplicate. Callers that unbox it to
	 * boolean rely on it not being null.
	 */
	Boolean checkIfAlreadyDeployedToVendor(DMP selectedDMP, String vendorEmail) throws ServiceException;
	
	List<DMPReview> getDMPQuestionComments(String questionId, String userId) throws ServiceException; 
	
	/**
	 * The DAO is part of the service contract, so callers can reach persistence without going
	 * through the service methods.
	 */
	InventoryDAO getInventoryDAO() throws ServiceException;
	DMPVendorDeployment saveDMPVendorDeployment(DMPVendorDeployment vendorDep) throws ServiceException;

	List<DMPToolUser> findDMPReviewers(String dmpId) throws ServiceException;

	/**
	 * One lockedStatus value is passed for the whole list of question ids.
	 */
	void updateDmpQuestionsLockStatus(List<Long> questionsToLock, Integer lockedStatus) throws ServiceException;
}
