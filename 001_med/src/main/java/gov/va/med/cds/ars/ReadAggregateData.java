package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for readAggregateData complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="readAggregateData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reportRequest" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="reportId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="clientId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="requestId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "readAggregateData", namespace = "http://ars.cds.domain.ext/", propOrder = {
    "reportRequest",
    "reportId",
    "clientId",
    "requestId"
})
public class ReadAggregateData {

    // All four elements are optional in the schema, so any of these fields may be null after
    // unmarshalling, and a null field is left out when marshalling. propOrder fixes the output
    // order as reportRequest, reportId, clientId, requestId. Renaming a field means renaming its
    // propOrder entry as well, or JAXBContext creation fails.
    protected String reportRequest;
    protected String reportId;
    protected String clientId;
    protected String requestId;

    /**
     * Gets the value of the reportRequest property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReportRequest() {
        return reportRequest;
    }

    /**
     * Sets the value of the reportRequest property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setReportRequest(String value) {
        // Setters store the value as given, with no trimming or checks. Passing null drops the
        // element from the next marshalled output.
        this.reportRequest = value;
    }

    /**
     * Gets the value of the reportId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * Sets the value of the reportId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setReportId(String value) {
        this.reportId = value;
    }

    /**
     * Gets the value of the clientId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Sets the value of the clientId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setClientId(String value) {
        this.clientId = value;
    }

    /**
     * Gets the value of the requestId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Sets the value of the requestId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRequestId(String value) {
        this.requestId = value;
    }

}
