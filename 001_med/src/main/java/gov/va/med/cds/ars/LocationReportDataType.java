package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Base type; the subclasses listed below append their own elements after recordCount and location.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationReportDataType", propOrder = {
    "recordCount",
    "location"
})
@XmlSeeAlso({
    // These subclasses must be listed for JAXB to handle them wherever this base type is declared.
    NationalDistributionLocationReportDataType.class,
    VR12LocationReportDataType.class,
    PSLocationReportDataType.class,
    DistributionLocationReportDataType.class
})
public class LocationReportDataType {

    // recordCount travels as a String through Adapter1 and is declared xs:integer in the schema;
    // it and location are both required there.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected Integer recordCount;
    @XmlElement(required = true)
    protected String location;

    /**
     * Gets the value of the recordCount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRecordCount() {
        return recordCount;
    }

    /**
     * Sets the value of the recordCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRecordCount(Integer value) {
        this.recordCount = value;
    }

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocation(String value) {
        this.location = value;
    }

}
