package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPFindReplaceCriteria;
import gov.va.med.ccht.model.dmp.DMPFindResults;
import gov.va.med.ccht.model.dmp.DMPQuestion;
import gov.va.med.ccht.model.dmp.DMPResponse;
import gov.va.med.ccht.model.dmp.DMPReview;
import gov.va.med.ccht.model.dmp.DMPSearch;
import gov.va.med.ccht.model.dmp.DMPSearchParameters;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Collection;
import java.util.List;

/**
 * Lookups here take ids as String, except findDMPStanLibEntryById, which takes a Long.
 */
public interface DMPDAO extends DAOOperations {
    public DMP saveDMP(DMP dmp)throws DAOException;
    /**
     * Returns DMP entities, unlike getAllDmps, which returns DMPSearch rows.
     */
    public List<DMP> findAllDmps() throws DAOException;
    public DMPToolUser saveDMPToolUser(DMPToolUser dmpToolUser)throws DAOException;
    /**
     * Overload of saveDMPToolUser that also takes a saveForce flag. The one-argument form passes
     * no flag.
     */
    public DMPToolUser saveDMPToolUser(DMPToolUser dmpToolUser,boolean saveForce)throws DAOException;
    public DMP findDMPById(String id)throws DAOException;
    /**
     * A DMP's tool users can be found by the DMP entity here or by its String id in the next
     * overload.
     */
    public List<DMPToolUser> findDMPToolUsers(DMP dmp)throws DAOException;
    public List<DMPToolUser> findDMPToolUsers(String dmpId)throws DAOException;
    public User findUserById(String id)throws DAOException;
    /**
     * Deletes take EntityKey<Object>, so the compiler does not check which entity type the key
     * belongs to. This holds for the question and response deletes too.
     */
    public void deleteDMPToolUser(EntityKey<Object> key)throws DAOException;
    public List<DMPToolUser> findAssigedDmps(String virId)throws DAOException;
    public DMPQuestion saveDMPQuestion(DMPQuestion dmpQuestion)throws DAOException;
    public void deleteDMPQuestion(EntityKey<Object> key) throws DAOException;
    public List<DMP> findCreatedDmps(String id) throws DAOException;
    public DMPQuestion findQuestionById(String id)throws DAOException;
    public DMPResponse saveDMPResponse(DMPResponse dmpResponse) throws DAOException;
    public void deleteDMPResponse(EntityKey<Object> key) throws DAOException;
    public DMPExport exportDmp(String jDMPId) throws DAOException;
    
    /**
     * Bulk form of deleteDMPResponse. It takes the response entities themselves, not EntityKeys.
     */
    public void deleteDMPResponses(Collection<DMPResponse> dmpResponses) throws DAOException;
    
    public List<DMPToolUser> findDmpFacilitators() throws DAOException;
    /**
     * Takes no filter, unlike findDMPToolUsers and findDMPReviewers. Both of those also return
     * DMPToolUser rows.
     */
    public List<DMPToolUser> findAllDMPToolUsers() throws DAOException;
    
    /**
     * Unfiltered partner of searchAllDmps. Both return DMPSearch rows, not DMP entities.
     */
    public List<DMPSearch> getAllDmps() throws DAOException;
    
    public List<DMPSearch> searchAllDmps(DMPSearchParameters args) throws DAOException;
    
    /**
     * Find Vendor Submission Names - search term in attribute
     * @param args
     * @return
     * @throws DAOException
     */
    public List<DMPFindResults> findTermInDMPAttributes(DMPFindReplaceCriteria args) throws DAOException;
    
    /**
     * Find Vendor Submission Names - search term in content
     * @param args
     * @return
     * @throws DAOException
     */
    public List<DMPFindResults> findTermInDMPContent(DMPFindReplaceCriteria args) throws DAOException;
    
    /**
     * get lists of my created Dmps 
     * @param args
     * @return
     * @throws DAOException
     */
    public List<DMP>getAllMyCreatedDmps(String args) throws DAOException;
    
    /**
    * get lists of my assigned Dmps 
    * @param args
    * @return
    * @throws DAOException
    */
   public List<DMPToolUser>getAllMyAssigedDmps(String args) throws DAOException;
   
   /**
    * Find Vendor Submission Names - search term in responses
    * @param args
    * @return
    * @throws DAOException
    */
   public List<DMPFindResults> findTermInDMPResponses(DMPFindReplaceCriteria args) throws DAOException;
   
   
   /**
    * Save a single DMP Standard Library entry
    * @param dmpStandLibEntry to be saved
    * @return the DMPStandLibEntry that was saved
    * @throws DAOException
    */
   public DMPStandLibEntry saveDMPStandLibEntry( DMPStandLibEntry dmpStandLibEntry ) throws DAOException;
   
   
   /**
    * Checking if the entry already exists in the db
    * @param dmpStandLibEntry to be checked
    * @return whether the entry already exists
    * @throws DAOException
    */
   public Boolean isDMPStandLibEntryDuplicate( DMPStandLibEntry dmpStandLibEntry ) throws DAOException;
   
   
   /**
    * Get all standard lib entries
    * @return
    * @throws DAOException
    */
   public List<DMPStandLibEntry>getAllStandardLibs() throws DAOException;
   
   /**
    * Get a standard library entry 
    * @param Id
    * @return
    * @throws DAOException
    */
   public DMPStandLibEntry findDMPStanLibEntryById( Long Id ) throws DAOException;
   
   /** Save changes to a DMPReview
     * @param review
     * @return
     * @throws DAOException
     */
   public DMPReview saveDMPReview( DMPReview review ) throws DAOException;
   
   /** 
    * Deleting DMPReview instance
    * @param review
    * @return
    * @throws DAOException
     */
  public DMPReview deleteDMPReview( DMPReview review ) throws DAOException;
  
  /**
   * Searching for a deployment
   * @return
   * @throws DAOException
   */
  public DMPVendorDeployment findDMPVendorDeployment( DMP dmp, Vendor vendor ) throws DAOException;
  
  /**
   * Saving/updating a deployment
   * @return
   * @throws DAOException
   */
  public DMPVendorDeployment saveDMPVendorDeployment( DMPVendorDeployment deployment ) throws DAOException;

  
  /**
   * Get the DMPReviews for the given DMPQuestion and DMP
   * @param jDMPId
   * @param jDMPQuestionId
   * @return
   * @throws DAOException
   */
  public List<DMPReview> getDMPQuestionComments( String jDMPId, String jDMPQuestionId ) throws DAOException;
  
  /** searching for all reviewers for the dmp
   * @param DMPID
   * @return
   * @throws DAOException
   */
  public List<DMPToolUser>findDMPReviewers(String DMPID) throws DAOException;
  
  /**
   * updating locking status for questions
   * @param questionIds
   * @param lockStatus
   * @throws DAOException
   */
  public void updateDmpQuestionsLockStatus(List<Long> questionIds, Integer lockStatus) throws DAOException;
}
