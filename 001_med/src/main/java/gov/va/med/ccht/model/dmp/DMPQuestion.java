/*
 * Models one entry of a DMP, which can be a question, educational content or a vendor instruction,
 * told apart by contentType. It points back to its DMP, has a position through questionOrder and
 * owns its DMPResponse list. DMPReview can refer to it so that a reviewer comment is tied to one
 * question.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of a DMP (or its educational content or vendor instruction, by content type).
 */
public class DMPQuestion extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -8225276558030488497L;

    /**
     * The back reference to the owning DMP. It is not kept in step with DMP.questions here, so
     * callers set both sides.
     */
    private DMP dmp;
    /**
     * An Integer, so an unsaved question can have no order yet. No uniqueness within the DMP is
     * checked here.
     */
    private Integer questionOrder;
    private String content;
    private DMPContentType contentType;
    private String frequency;
    /**
     * 1 when the question is locked against changes, else 0.
     */
    private Integer locked = 0;
    /**
     * Saving the question saves its responses.
     */
    private List<DMPResponse> responses = new ArrayList<DMPResponse>();

    public DMP getDmp() {
        return dmp;
    }

    public void setDmp(DMP dmp) {
        this.dmp = dmp;
    }

    public Integer getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(Integer questionOrder) {
        this.questionOrder = questionOrder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DMPContentType getContentType() {
        return contentType;
    }

    public void setContentType(DMPContentType contentType) {
        this.contentType = contentType;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public Integer getLocked() {
        return locked;
    }

    /**
     * Returns the live list. Adding a DMPResponse here does not set its question, so callers set
     * that too.
     */
    public List<DMPResponse> getResponses() {
        return responses;
    }
}
