package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportFilterType complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="ReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reportID" type="{ReportFilter}ReportIDType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportFilterType", namespace = "ReportFilter", propOrder = {
    "reportID"
})
@XmlSeeAlso({
    // Listing the subclasses here makes any JAXBContext built from this class know them too, so
    // xsi:type can select any of them when unmarshalling.
    ReportGeographicalAreaType.class,
    DMPTitleReportFilterType.class,
    HTBaseReportFilterType.class,
    ReportDateFilterType.class
})
public class ReportFilterType {

    // This is required in the schema, but JAXB does not enforce it at runtime without a schema. A
    // null reportID leaves the element out.
    @XmlElement(required = true)
    protected ReportIDType reportID;

    /**
     * Gets the value of the reportID property.
     * 
     * @return possible object is {@link ReportIDType }
     * 
     */
    public ReportIDType getReportID() {
        return reportID;
    }

    /**
     * Sets the value of the reportID property.
     * 
     * @param value allowed object is {@link ReportIDType }
     * 
     */
    public void setReportID(ReportIDType value) {
        this.reportID = value;
    }

}
