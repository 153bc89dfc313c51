/*
 * Models a disease management protocol with its descriptive text, tag, version, status and
 * facilitating user. The DMP owns an ordered list of DMPQuestion objects, and each question owns
 * its DMPResponse list, which forms the tree a vendor deploys. DMPSearch flattens a DMP into a
 * search row, and DMPReview attaches reviewer comments to a DMP and a question.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A disease management protocol: the questions and responses a vendor deploys to its devices.
 */
public class DMP extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = 8888173856304202065L;

    private String name;
    private String description;
    private String objective;
    /**
     * The tag and version are plain strings with no format checked here. DMPSearch copies the tag
     * but not the version.
     */
    private String dmpTag;
    private String dmpVersion;
    /**
     * When the status is null, DMPSearch reports a null status name.
     */
    private DMPStatusType statusType;
    /**
     * The user who created the DMP and facilitates it.
     */
    private User facilitator;
    /**
     * In question order; saving the DMP saves its questions.
     */
    private List<DMPQuestion> questions = new ArrayList<DMPQuestion>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getDmpTag() {
        return dmpTag;
    }

    public void setDmpTag(String dmpTag) {
        this.dmpTag = dmpTag;
    }

    public String getDmpVersion() {
        return dmpVersion;
    }

    public void setDmpVersion(String dmpVersion) {
        this.dmpVersion = dmpVersion;
    }

    public DMPStatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(DMPStatusType statusType) {
        this.statusType = statusType;
    }

    public User getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(User facilitator) {
        this.facilitator = facilitator;
    }

    /**
     * Returns the live list, and there is no setter. Callers add or reorder questions on the
     * returned list. Nothing here sets DMPQuestion.dmp, so the caller must set that back reference
     * itself.
     */
    public List<DMPQuestion> getQuestions() {
        return questions;
    }
}
