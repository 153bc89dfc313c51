package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPUniqueICNBaseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPUniqueICNBaseType">
 *   &lt;complexContent>
 *     &lt;extension base="{}HTBaseReportType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPUniqueICNBaseType")
@XmlSeeAlso({
    // Adds nothing to HTBaseReportType. It exists for the schema hierarchy and to register its
    // subclass.
    DMPUniqueICNReportDataType.class
})
public class DMPUniqueICNBaseType
    extends HTBaseReportType
{


}
