package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type name is in the HTReportFilter namespace; element names come from the name attributes
 * below, not from the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTReportFilterType", namespace = "HTReportFilter", propOrder = {
    "vr12ReportFilter",
    "distributionReportFilter",
    "patientSatisfactionReportFilter",
    "surveyTrendReportFilter",
    "nationalDistributionReportFilter",
    "dmpUniqueICNReportFilter",
    "dmpTitleReportFilter"
})
public class HTReportFilterType {

    // The element is VR12ReportFilter and the accessors are
    // getVR12ReportFilter/setVR12ReportFilter, while the field is vr12ReportFilter; XML input must
    // use the element name.
    @XmlElement(name = "VR12ReportFilter")
    protected VR12ReportFilterType vr12ReportFilter;
    @XmlElement(name = "DistributionReportFilter")
    protected DistributionReportFilterType distributionReportFilter;
    // The element is PatientSatisfactionReportFilter but the type is PSReportFilterType; the field
    // name follows the element, not the type.
    @XmlElement(name = "PatientSatisfactionReportFilter")
    protected PSReportFilterType patientSatisfactionReportFilter;
    @XmlElement(name = "SurveyTrendReportFilter")
    protected TrendReportFilterType surveyTrendReportFilter;
    @XmlElement(name = "NationalDistributionReportFilter")
    protected NationalDistributionReportFilterType nationalDistributionReportFilter;
    // Both DMP filters keep DMP in capitals in element and accessor names, while the fields start
    // with dmp.
    @XmlElement(name = "DMPUniqueICNReportFilter")
    protected DMPUniqueICNReportFilterType dmpUniqueICNReportFilter;
    @XmlElement(name = "DMPTitleReportFilter")
    protected DMPTitleReportFilterType dmpTitleReportFilter;

    /**
     * Gets the value of the vr12ReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link VR12ReportFilterType }
     *     
     */
    public VR12ReportFilterType getVR12ReportFilter() {
        return vr12ReportFilter;
    }

    /**
     * Sets the value of the vr12ReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link VR12ReportFilterType }
     *     
     */
    public void setVR12ReportFilter(VR12ReportFilterType value) {
        this.vr12ReportFilter = value;
    }

    /**
     * Gets the value of the distributionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionReportFilterType }
     *     
     */
    public DistributionReportFilterType getDistributionReportFilter() {
        return distributionReportFilter;
    }

    /**
     * Sets the value of the distributionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionReportFilterType }
     *     
     */
    public void setDistributionReportFilter(DistributionReportFilterType value) {
        this.distributionReportFilter = value;
    }

    /**
     * Gets the value of the patientSatisfactionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link PSReportFilterType }
     *     
     */
    public PSReportFilterType getPatientSatisfactionReportFilter() {
        return patientSatisfactionReportFilter;
    }

    /**
     * Sets the value of the patientSatisfactionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link PSReportFilterType }
     *     
     */
    public void setPatientSatisfactionReportFilter(PSReportFilterType value) {
        this.patientSatisfactionReportFilter = value;
    }

    /**
     * Gets the value of the surveyTrendReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link TrendReportFilterType }
     *     
     */
    public TrendReportFilterType getSurveyTrendReportFilter() {
        return surveyTrendReportFilter;
    }

    /**
     * Sets the value of the surveyTrendReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrendReportFilterType }
     *     
     */
    public void setSurveyTrendReportFilter(TrendReportFilterType value) {
        this.surveyTrendReportFilter = value;
    }

    /**
     * Gets the value of the nationalDistributionReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link NationalDistributionReportFilterType }
     *     
     */
    public NationalDistributionReportFilterType getNationalDistributionReportFilter() {
        return nationalDistributionReportFilter;
    }

    /**
     * Sets the value of the nationalDistributionReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link NationalDistributionReportFilterType }
     *     
     */
    public void setNationalDistributionReportFilter(NationalDistributionReportFilterType value) {
        this.nationalDistributionReportFilter = value;
    }

    /**
     * Gets the value of the dmpUniqueICNReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link DMPUniqueICNReportFilterType }
     *     
     */
    public DMPUniqueICNReportFilterType getDMPUniqueICNReportFilter() {
        return dmpUniqueICNReportFilter;
    }

    /**
     * Sets the value of the dmpUniqueICNReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DMPUniqueICNReportFilterType }
     *     
     */
    public void setDMPUniqueICNReportFilter(DMPUniqueICNReportFilterType value) {
        this.dmpUniqueICNReportFilter = value;
    }

    /**
     * Gets the value of the dmpTitleReportFilter property.
     * 
     * @return
     *     possible object is
     *     {@link DMPTitleReportFilterType }
     *     
     */
    public DMPTitleReportFilterType getDMPTitleReportFilter() {
        return dmpTitleReportFilter;
    }

    /**
     * Sets the value of the dmpTitleReportFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DMPTitleReportFilterType }
     *     
     */
    public void setDMPTitleReportFilter(DMPTitleReportFilterType value) {
        this.dmpTitleReportFilter = value;
    }

}
