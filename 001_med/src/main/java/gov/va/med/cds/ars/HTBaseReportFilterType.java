package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes them without calling the getters or setters
 * below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTBaseReportFilterType", namespace = "HTReportFilter", propOrder = {
    "surveyVersion",
    "surveyType"
})
@XmlSeeAlso({
    // Listing the subclass lets JAXB handle it wherever this base type is declared.
    NationalDistributionReportFilterType.class
})
public class HTBaseReportFilterType
    extends ReportFilterType
{

    @XmlElement(required = true)
    protected String surveyVersion;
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
