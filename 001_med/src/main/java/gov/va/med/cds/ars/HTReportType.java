package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the request ID, the HTReportFilterType request, the response data and an optional error
 * section, written in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTReportType", propOrder = {
    "requestID",
    "request",
    "response",
    "errorSection"
})
public class HTReportType {

    // requestID, request and response are marked required, which sets minOccurs="1" in a generated
    // schema; JAXB does not reject a missing one on unmarshal unless a schema is set for
    // validation.
    @XmlElement(required = true)
    protected String requestID;
    @XmlElement(required = true)
    protected HTReportFilterType request;
    @XmlElement(required = true)
    protected HTResponseType response;
    // With no @XmlElement, errorSection is optional; left null, it is omitted from the output.
    protected ErrorSectionType errorSection;

    /**
     * Gets the value of the requestID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestID() {
        return requestID;
    }

    /**
     * Sets the value of the requestID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestID(String value) {
        this.requestID = value;
    }

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link HTReportFilterType }
     *     
     */
    public HTReportFilterType getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link HTReportFilterType }
     *     
     */
    public void setRequest(HTReportFilterType value) {
        this.request = value;
    }

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link HTResponseType }
     *     
     */
    public HTResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link HTResponseType }
     *     
     */
    public void setResponse(HTResponseType value) {
        this.response = value;
    }

    /**
     * Gets the value of the errorSection property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorSectionType }
     *     
     */
    public ErrorSectionType getErrorSection() {
        return errorSection;
    }

    /**
     * Sets the value of the errorSection property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorSectionType }
     *     
     */
    public void setErrorSection(ErrorSectionType value) {
        this.errorSection = value;
    }

}
