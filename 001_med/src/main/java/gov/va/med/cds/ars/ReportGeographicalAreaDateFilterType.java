package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportGeographicalAreaDateFilterType complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="ReportGeographicalAreaDateFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{ReportFilter}ReportDateFilterType">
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
@XmlType(name = "ReportGeographicalAreaDateFilterType", namespace = "ReportFilter", propOrder = {
    "geographicalArea"
})
@XmlSeeAlso({
    // These subclasses are pulled into any JAXBContext that includes this class, so either can
    // arrive through xsi:type wherever this type is declared.
    HTBaseGeographicalAreaDateReportFilterType.class,
    DMPBaseGeographicalAreaDateReportFilterType.class
})
public class ReportGeographicalAreaDateFilterType
    extends ReportDateFilterType
{

    // The element is optional, so null means no geographicalArea was sent. This class extends
    // ReportDateFilterType, not ReportGeographicalAreaType, so this field is separate from the one
    // there and code handling both must read each accessor.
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
