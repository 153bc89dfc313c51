package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * The parameters from which a DMP or Content can
 * be searched
 *
 */
public class DMPSearchParameters implements Serializable {

    /**
     * The class is Serializable; changing this value makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -8185750419457432313L;

    /**
     * All criteria start as null. assigneeId and facilitatorId are text here, while
     * DMPVendorDeployment keeps its facilitator as a Long, so a value passed between them needs
     * converting.
     */
    private String status;
    private String assigneeId;
    private String facilitatorId;
    private String dmpName;
    private String dmpTag;
    private String dmpQuestion;
    private String dmpResponse;

    /**
     * The status of the DMP
     * @return String
     */
    public String getStatus() {
        return status;
    }

    /**
     * Set the status of the dmp
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gets the user id assigned to this DMP
     * @return String
     */
    public String getAssigneeId() {
        return assigneeId;
    }
    /**
     * Set the user id of the assignee
     * @param assigneeId
     */

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    /**
     * The facilitator id
     * @return String
     */
    public String getFacilitatorId() {
        return facilitatorId;
    }

    /**
     * Set the Facilitator id
     * @param facilitatorId
     */
    public void setFacilitatorId(String facilitatorId) {
        this.facilitatorId = facilitatorId;
    }

    /**
     * The name of the DMP such as Obesity
     * @return String
     */
    public String getDmpName() {
        return dmpName;
    }

    /**
     * Set the name of the DMP
     * @param dmpName
     */
    public void setDmpName(String dmpName) {
        this.dmpName = dmpName;
    }

    /**
     * Get the dmpTag name
     * @return String
     */
    public String getDmpTag() {
        return dmpTag;
    }

    /**
     * The name of this dmp's tag
     * @param dmpTag
     */
    public void setDmpTag(String dmpTag) {
        this.dmpTag = dmpTag;
    }

    /**
     * Get the dmpQuestion (content)
     * @return String
     */
    public String getDmpQuestion() {
        return dmpQuestion;
    }

    /**
     * Sets the actual dmpQuestion such as
     * "Have you lost weight?"
     * @param dmpQuestion
     */
    public void setDmpQuestion(String dmpQuestion) {
        this.dmpQuestion = dmpQuestion;
    }

    /**
     * Get the response to the dmpQuestion
     * @return String
     */
    public String getDmpResponse() {
       return dmpResponse;
    }

    /**
     * Set the response to the dmpQuestion
     * @param dmpResponse
     */
    public void setDmpResponse(String dmpResponse) {
        this.dmpResponse = dmpResponse;
    }
}
