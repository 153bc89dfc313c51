package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPUniqueICNReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPUniqueICNReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{HTReportFilter}DMPBaseGeographicalAreaDateReportFilterType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPUniqueICNReportFilterType", namespace = "HTReportFilter")
public class DMPUniqueICNReportFilterType
    extends DMPBaseGeographicalAreaDateReportFilterType
{


}
