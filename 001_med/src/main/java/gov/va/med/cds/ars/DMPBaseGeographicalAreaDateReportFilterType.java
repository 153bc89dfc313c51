package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPBaseGeographicalAreaDateReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPBaseGeographicalAreaDateReportFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}reportGeographicalAreaDateFilterType">
 *       &lt;sequence>
 *         &lt;element name="surveyVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="surveyType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="vendor" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPBaseGeographicalAreaDateReportFilterType", namespace = "HTReportFilter", propOrder = {
    "surveyVersion",
    "surveyType",
    "vendor"
})
@XmlSeeAlso({
    // Registers the subclass with the JAXB context so that an xsi:type naming it can be bound.
    DMPUniqueICNReportFilterType.class
})
public class DMPBaseGeographicalAreaDateReportFilterType
    extends ReportGeographicalAreaDateFilterType
{

    // The propOrder above fixes the element order: surveyVersion, surveyType, vendor. These follow
    // the elements inherited from the base type.
    @XmlElement(required = true)
    protected String surveyVersion;
    // Here surveyType is a plain String, unlike the ReportSurveyType used by the HT filter types.
    @XmlElement(required = true)
    protected String surveyType;
    // Optional in the schema, so it may be null after unmarshalling. When null, no element is
    // written.
    protected String vendor;

    /**
     * Gets the value of the surveyVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSurveyVersion() {
        return surveyVersion;
    }

    /**
     * Sets the value of the surveyVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSurveyVersion(String value) {
        this.surveyVersion = value;
    }

    /**
     * Gets the value of the surveyType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSurveyType() {
        return surveyType;
    }

    /**
     * Sets the value of the surveyType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSurveyType(String value) {
        this.surveyType = value;
    }

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendor(String value) {
        this.vendor = value;
    }

}
