package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPTitleReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPTitleReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{ReportFilter}reportFilterType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPTitleReportFilterType", namespace = "HTReportFilter")
public class DMPTitleReportFilterType
    extends ReportFilterType
{


}
