package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPTitleBaseReportType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPTitleBaseReportType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}reportID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPTitleBaseReportType", propOrder = {
    "reportID"
})
@XmlSeeAlso({
    // Lets JAXB resolve the subclass when it appears as an xsi:type.
    DMPTitleBaseType.class
})
public class DMPTitleBaseReportType {

    // Marked required in the schema, but the setter accepts null without checking.
    @XmlElement(required = true)
    protected ReportIDType reportID;

    /**
     * Gets the value of the reportID property.
     * 
     * @return
     *     possible object is
     *     {@link ReportIDType }
     *     
     */
    public ReportIDType getReportID() {
        return reportID;
    }

    /**
     * Sets the value of the reportID property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportIDType }
     *     
     */
    public void setReportID(ReportIDType value) {
        this.reportID = value;
    }

}
