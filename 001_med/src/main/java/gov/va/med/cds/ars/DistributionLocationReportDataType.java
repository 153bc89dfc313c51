package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DistributionLocationReportDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DistributionLocationReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{}locationReportDataType">
 *       &lt;sequence>
 *         &lt;element name="vendorFacility" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributionLocationReportDataType", propOrder = {
    "vendorFacility"
})
public class DistributionLocationReportDataType
    extends LocationReportDataType
{

    // Required in the schema. As an extension element it is written after everything inherited
    // from LocationReportDataType.
    @XmlElement(required = true)
    protected String vendorFacility;

    /**
     * Gets the value of the vendorFacility property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendorFacility() {
        return vendorFacility;
    }

    /**
     * Sets the value of the vendorFacility property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendorFacility(String value) {
        this.vendorFacility = value;
    }

}
