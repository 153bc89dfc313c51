/*
 * Models one possible answer to a DMPQuestion as plain properties. It holds the response text, an
 * alert status, a goto value, and the educational content and vendor instruction text. It points
 * back to its question, whose responses list owns it.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A response to a DMP question, with the feedback (educational content) and vendor instruction
 * that go with it.
 */
public class DMPResponse extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = 7591402846081532090L;

    /**
     * This class does not keep this field in step with the question's responses list, so both
     * sides must be set by the caller.
     */
    private DMPQuestion question;
    private String response;
    /**
     * Alert status and goto value are free strings whose allowed values are not checked here.
     */
    private String alertStatus;
    private String gotoValue;
    private String eduContent;
    private String vendorInstContent;

    public DMPQuestion getQuestion() {
        return question;
    }

    public void setQuestion(DMPQuestion question) {
        this.question = question;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public String getGotoValue() {
        return gotoValue;
    }

    public void setGotoValue(String gotoValue) {
        this.gotoValue = gotoValue;
    }

    public String getEduContent() {
        return eduContent;
    }

    public void setEduContent(String eduContent) {
        this.eduContent = eduContent;
    }

    public String getVendorInstContent() {
        return vendorInstContent;
    }

    public void setVendorInstContent(String vendorInstContent) {
        this.vendorInstContent = vendorInstContent;
    }
}
