package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Full element order: reportID and numberOfRecordsConsidered from HTBaseReportType, then
 * numberOfVR12Records, numberOfPatientSatisfactionRecords and any reportData entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NationalDistributionReportDataType", propOrder = {
    "numberOfVR12Records",
    "numberOfPatientSatisfactionRecords",
    "reportData"
})
public class NationalDistributionReportDataType
    extends NationalDistributionReportBaseType
{

    // Both counts go through Adapter1 as Strings and are xs:integer in the schema; nothing here
    // checks they agree with reportData or numberOfRecordsConsidered.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected Integer numberOfVR12Records;
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected Integer numberOfPatientSatisfactionRecords;
    // Without @XmlElement, each entry is written as a reportData element; there may be zero or
    // many, and with none the field can stay null after unmarshalling.
    protected List<NationalDistributionLocationReportDataType> reportData;

    /**
     * Gets the value of the numberOfVR12Records property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumberOfVR12Records() {
        return numberOfVR12Records;
    }

    /**
     * Sets the value of the numberOfVR12Records property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumberOfVR12Records(Integer value) {
        this.numberOfVR12Records = value;
    }

    /**
     * Gets the value of the numberOfPatientSatisfactionRecords property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumberOfPatientSatisfactionRecords() {
        return numberOfPatientSatisfactionRecords;
    }

    /**
     * Sets the value of the numberOfPatientSatisfactionRecords property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumberOfPatientSatisfactionRecords(Integer value) {
        this.numberOfPatientSatisfactionRecords = value;
    }

    /**
     * Gets the value of the reportData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reportData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReportData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NationalDistributionLocationReportDataType }
     * 
     * 
     */
    public List<NationalDistributionLocationReportDataType> getReportData() {
        // Created on first access so callers never get null; code reading the field directly must
        // still allow for null.
        if (reportData == null) {
            reportData = new ArrayList<NationalDistributionLocationReportDataType>();
        }
        return this.reportData;
    }

}
