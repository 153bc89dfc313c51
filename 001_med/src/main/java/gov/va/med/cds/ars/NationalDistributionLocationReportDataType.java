package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Element order is recordCount and location from LocationReportDataType, then vendorFacility and
 * lastSurveyDate.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NationalDistributionLocationReportDataType", propOrder = {
    "vendorFacility",
    "lastSurveyDate"
})
public class NationalDistributionLocationReportDataType
    extends LocationReportDataType
{

    @XmlElement(required = true)
    protected String vendorFacility;
    // The schema type is xs:dateTime; the value is kept as an XMLGregorianCalendar, so a timezone
    // given in the input stays part of the value rather than being converted.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastSurveyDate;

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

    /**
     * Gets the value of the lastSurveyDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLastSurveyDate() {
        return lastSurveyDate;
    }

    /**
     * Sets the value of the lastSurveyDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLastSurveyDate(XMLGregorianCalendar value) {
        this.lastSurveyDate = value;
    }

}
