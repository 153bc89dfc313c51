package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HTBaseGeographicalAreaDateReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HTBaseGeographicalAreaDateReportFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}reportGeographicalAreaDateFilterType">
 *       &lt;sequence>
 *         &lt;element name="surveyVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="surveyType" type="{HTReportFilter}reportSurveyType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTBaseGeographicalAreaDateReportFilterType", namespace = "HTReportFilter", propOrder = {
    "surveyVersion",
    "surveyType"
})
@XmlSeeAlso({
    // All four subclasses must be listed here so that JAXB can bind them when they arrive as an
    // xsi:type.
    TrendReportFilterType.class,
    VR12ReportFilterType.class,
    DistributionReportFilterType.class,
    PSReportFilterBaseType.class
})
public class HTBaseGeographicalAreaDateReportFilterType
    extends ReportGeographicalAreaDateFilterType
{

    // Both elements are required and follow the inherited geographical-area and date elements, in
    // this order.
    @XmlElement(required = true)
    protected String surveyVersion;
    // Typed as ReportSurveyType, whereas the DMP filter type keeps surveyType as a String.
    @XmlElement(required = true)
    protected ReportSurveyType surveyType;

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
     *     {@link ReportSurveyType }
     *     
     */
    public ReportSurveyType getSurveyType() {
        return surveyType;
    }

    /**
     * Sets the value of the surveyType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportSurveyType }
     *     
     */
    public void setSurveyType(ReportSurveyType value) {
        this.surveyType = value;
    }

}
