package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HTBaseReportType", propOrder = {
    "reportID",
    "numberOfRecordsConsidered"
})
@XmlSeeAlso({
    // Each subtype listed here enters the JAXB context with this class, so a new report type must
    // be added here to be handled through a field of this type.
    VR12ReportBaseType.class,
    TrendReportBaseType.class,
    NationalDistributionReportBaseType.class,
    DMPUniqueICNBaseType.class,
    DistributionReportBaseType.class,
    PSReportBaseType.class
})
public class HTBaseReportType {

    @XmlElement(required = true)
    protected ReportIDType reportID;
    // The Integer is exchanged as a String through Adapter1 and declared xs:integer in the schema;
    // renaming the field also means changing propOrder.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected Integer numberOfRecordsConsidered;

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

    /**
     * Gets the value of the numberOfRecordsConsidered property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumberOfRecordsConsidered() {
        return numberOfRecordsConsidered;
    }

    /**
     * Sets the value of the numberOfRecordsConsidered property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumberOfRecordsConsidered(Integer value) {
        this.numberOfRecordsConsidered = value;
    }

}
