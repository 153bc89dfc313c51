package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HTBaseGeographicalAreaReportFilterType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="HTBaseGeographicalAreaReportFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}reportGeographicalAreaType">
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
@XmlType(name = "HTBaseGeographicalAreaReportFilterType", namespace = "HTReportFilter", propOrder = {
        "surveyVersion",
        "surveyType"
})
public class HTBaseGeographicalAreaReportFilterType
        extends ReportGeographicalAreaType
{

    // Same two fields as the date-based HT filter type. This one extends the geographical-area
    // type, which has no date elements.
    @XmlElement(required = true)
    protected String surveyVersion;
    // Required in the schema, but the setter accepts null without checking.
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
