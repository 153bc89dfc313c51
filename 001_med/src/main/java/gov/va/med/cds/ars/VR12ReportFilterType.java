package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VR12ReportFilterType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="VR12ReportFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}HTBaseGeographicalAreaDateReportFilterType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VR12ReportFilterType", namespace = "HTReportFilter")
public class VR12ReportFilterType
    extends HTBaseGeographicalAreaDateReportFilterType
{


}
