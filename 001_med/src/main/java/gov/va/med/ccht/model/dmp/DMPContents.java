package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

import org.hibernate.annotations.Entity;

/**
 * This class represents the transfer model of
 * DMP content
 *
 */

@Entity
public class DMPContents implements Serializable {

    /**
     * The class is Serializable; changing this value makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -3849888662021075518L;
      /**
       * All fields are public as well as having accessors, so code may write them directly. No
       * setter does more than assign, so nothing is skipped by doing so.
       */
      public String qStmtId ;
      public String qStmtIdDesc;
      public String response;
      public String alertStatus;
      public String freqQuestion ;
      public String feedbackEdu ;
      public String gotoValue;
      public String vendorInst;
      public String dmpId;
      public String name;
      public String description;
      public String objective;
      public String dmpTag;
      public String dmpContentId;
      public String dmpContentTypeId;
      public String dmpVersion;


    /**
     * Empty constructor
     */
    public DMPContents()
    {

    }

    /**
     * constructor
     * @param qStmtId
     * @param qStmtIdDesc
     * @param response
     * @param alertStatus
     * @param freqQuestion
     * @param feedbackEdu
     * @param gotoValue
     * @param vendorInst
     * @param dmpId
     * @param name
     * @param description
     * @param objective
     * @param dmpTag
     * @param dmpContentId
     * @param dmpContentTypeId
     * @param dmpVersion
     */
    public DMPContents(String qStmtId, String qStmtIdDesc, String response,
            String alertStatus, String freqQuestion, String feedbackEdu,
            String gotoValue, String vendorInst, String dmpId, String name, String description,
            String objective, String dmpTag, String dmpContentId, String dmpContentTypeId, String dmpVersion) {

        // Arguments are taken in field order. All sixteen are Strings, so swapping two neighbours,
        // such as dmpContentId and dmpContentTypeId, compiles without complaint.
        this.qStmtId = qStmtId;
        this.qStmtIdDesc = qStmtIdDesc;
        this.response = response;
        this.alertStatus = alertStatus;
        this.freqQuestion = freqQuestion;
        this.feedbackEdu = feedbackEdu;
        this.gotoValue = gotoValue;
        this.vendorInst = vendorInst;
        this.dmpId = dmpId;
        this.name = name;
        this.description = description;
        this.objective = objective;
        this.dmpTag = dmpTag;
        this.dmpContentId = dmpContentId;
        this.dmpContentTypeId = dmpContentTypeId;
        this.dmpVersion = dmpVersion;

    }

    /**
     * Gets the dmpQuestion statement id
     * @return
     */
    public String getqStmtId() {
        // The lowercase q after "get" keeps the JavaBeans property name as qStmtId. A getter
        // spelled getQStmtId would be read as property QStmtId instead, because its first two
        // letters would be capitals.
        return qStmtId;
    }
    /**
     * Sets the dmpQuestion statement id
     * @param qStmtId
     */
    public void setqStmtId(String qStmtId) {
        this.qStmtId = qStmtId;
    }

    /**
     * Gets the dmpQuestion statement id description
     * @return
     */
    public String getqStmtIdDesc() {
        // Same naming rule as getqStmtId; the property is qStmtIdDesc.
        return qStmtIdDesc;
    }
    /**
     * Sets the dmpQuestion statement id description
     * @param qStmtIdDesc
     */
    public void setqStmtIdDesc(String qStmtIdDesc) {
        this.qStmtIdDesc = qStmtIdDesc;
    }

    /**
     * get the DMP response
     * @return
     */
    public String getResponse() {
        return response;
    }
    /**
     * Set the DMP response
     * @param response
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * get the alertStatus
     * @return
     */
    public String getAlertStatus() {
        return alertStatus;
    }
    /**
     * Set the alerts status
     * @param alertStatus
     */
    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    /**
     * Get the frequency of the dmpQuestion
     * @return
     */
    public String getFreqQuestion() {
        return freqQuestion;
    }
    /**
     * Set the frequency of the dmpQuestion
     * @param freqQuestion
     */
    public void setFreqQuestion(String freqQuestion) {
        this.freqQuestion = freqQuestion;
    }
    /**
     * Get the feedbackEdu
     * @return
     */
    public String getFeedbackEdu() {
        return feedbackEdu;
    }
    /**
     * Set the feedbackEdu
     * @param feedbackEdu
     */
    public void setFeedbackEdu(String feedbackEdu) {
        this.feedbackEdu = feedbackEdu;
    }

    /**
     * Get the go to value
     * @return
     */
    public String getGotoValue() {
        return gotoValue;
    }
    /**
     * Set the go to value
     * @param gotoValue
     */
    public void setGotoValue(String gotoValue) {
        this.gotoValue = gotoValue;
    }




    /**
     * Get the vendor instruction
     * @return String
     */
    public String getVendorInst() {
        return vendorInst;
    }

    /**
     * Set the vendor instruction
     * @param vendorInst
     */
    public void setVendorInst(String vendorInst) {
        this.vendorInst = vendorInst;
    }

    /**
     * Get the dmp id
     * @return String
     */
    public String getDmpId() {
        return dmpId;
    }

    /**
     * Set the dmp id
     * @param dmpId
     */
    public void setDmpId(String dmpId) {
        this.dmpId = dmpId;
    }
    /**
     * Get name
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Set name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get description
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set description
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get objective
     * @return String
     */
    public String getObjective() {
        return objective;
    }

    /**
     * Set objective
     * @param objective
     */
    public void setObjective(String objective) {
        this.objective = objective;
    }

    /**
     * Get DMP Tag
     * @return String
     */
    public String getDmpTag() {
        return dmpTag;
    }

    /**
     * Set the DMP Tag
     * @param dmpTag
     */
    public void setDmpTag(String dmpTag) {
        this.dmpTag = dmpTag;
    }

    /**
     * Get the DMP CONTENT ID
     * @return String
     */
    public String getDmpContentId() {
        return dmpContentId;
    }

    /**
     * Set the DMP CONTENT ID
     *
     * @param dmpContentId
     */
    public void setDmpContentId(String dmpContentId) {
        this.dmpContentId = dmpContentId;
    }

    /**
     * Get the DMP CONTENT TYPE ID
     *
     * @return String
     */
    public String getDmpContentTypeId() {
        return dmpContentTypeId;
    }

    /**
     * Set the CONTENT TYPE ID
     *
     * @param dmpContentTypeId
     */
    public void setDmpContentTypeId(String dmpContentTypeId) {
        this.dmpContentTypeId = dmpContentTypeId;
    }

    /**
     * get the DMP VERSION
     *
     * @return String
     */
    public String getDmpVersion() {
        return dmpVersion;
    }

    /**
     * Set the DMP VERSION
     *
     * @param dmpVersion
     */
    public void setDmpVersion(String dmpVersion) {
        this.dmpVersion = dmpVersion;
    }





}
