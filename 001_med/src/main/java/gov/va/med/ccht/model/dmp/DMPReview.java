/*
 * Records one reviewer comment against a DMP and one of its questions. The DMP and question can
 * only be set here, while the reviewer and comment text can also be read.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A reviewer's comment on a question of a DMP.
 */
public class DMPReview extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -1477037858315527308L;

    /**
     * There are no getters for the DMP or the question, so they are reached only through the
     * mapping or queries.
     */
    private DMP dmp;
    private DMPQuestion question;
    private User reviewer;
    /**
     * The comment text is stored as given, with no length or emptiness check.
     */
    private String comments;

    public void setDmp(DMP dmp) {
        this.dmp = dmp;
    }

    public void setQuestion(DMPQuestion question) {
        this.question = question;
    }

    public User getReviewer() {
        return reviewer;
    }

    public void setReviewer(User reviewer) {
        this.reviewer = reviewer;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
