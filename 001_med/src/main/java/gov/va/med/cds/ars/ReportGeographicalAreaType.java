package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportGeographicalAreaType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="ReportGeographicalAreaType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}ReportFilterType">
 *       &lt;sequence>
 *         &lt;element name="geographicalArea" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *               &lt;enumeration value="All Areas"/>
 *               &lt;enumeration value="Nation"/>
 *               &lt;enumeration value="Region"/>
 *               &lt;enumeration value="Division"/>
 *               &lt;enumeration value="Site"/>
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportGeographicalAreaType", namespace = "ReportFilter", propOrder = {
    "geographicalArea"
})
@XmlSeeAlso({
    // This adds HTBaseGeographicalAreaReportFilterType to any JAXBContext built from this class,
    // so it can be read through xsi:type.
    HTBaseGeographicalAreaReportFilterType.class
})
public class ReportGeographicalAreaType
    extends ReportFilterType
{

    // The element is optional in the schema, so the getter returns null when it is absent.
    // ReportGeographicalAreaDateFilterType declares its own geographicalArea on a different branch
    // below ReportFilterType, so no common supertype exposes both fields.
    protected GeographicalAreaType geographicalArea;

    /**
     * Gets the value of the geographicalArea property.
     * 
     * @return possible object is {@link GeographicalAreaType }
     * 
     */
    public GeographicalAreaType getGeographicalArea() {
        return geographicalArea;
    }

    /**
     * Sets the value of the geographicalArea property.
     * 
     * @param value allowed object is {@link GeographicalAreaType }
     * 
     */
    public void setGeographicalArea(GeographicalAreaType value) {
        this.geographicalArea = value;
    }

}
