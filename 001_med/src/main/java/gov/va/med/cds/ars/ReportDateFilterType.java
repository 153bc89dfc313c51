/*
 * JAXB binds a date-range filter in the ReportFilter namespace, adding optional start and end
 * dates to the fields of ReportFilterType. Field access binds startDate and endDate directly, in
 * propOrder order. @XmlSchemaType "date" makes both marshal as xs:date, a date with no time of
 * day. The accessors only hand over the stored XMLGregorianCalendar objects, so changing a
 * calendar after get or set also changes this filter.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for ReportDateFilterType complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="ReportDateFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}ReportFilterType">
 *       &lt;sequence>
 *         &lt;element name="startDate" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="endDate" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportDateFilterType", namespace = "ReportFilter", propOrder = {
    "startDate",
    "endDate"
})
@XmlSeeAlso({
    // Both subclasses enter any JAXBContext built from this class, so either can arrive through
    // xsi:type wherever this type is declared.
    ReportGeographicalAreaDateFilterType.class,
    CensusWeeklyVendorReportStatusFilterType.class
})
public class ReportDateFilterType
    extends ReportFilterType
{

    // Both elements are optional: a missing bound leaves that side of the date range open. They
    // are written after reportID and before the elements of the subclasses.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar startDate;
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar endDate;

    /**
     * Gets the value of the startDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartDate() {
        // Returns the stored calendar itself; null means the range has no lower bound.
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartDate(XMLGregorianCalendar value) {
        // Nothing here checks that the start falls on or before the end date.
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndDate(XMLGregorianCalendar value) {
        // Null removes the upper bound, and the element is then omitted on output.
        this.endDate = value;
    }

}
