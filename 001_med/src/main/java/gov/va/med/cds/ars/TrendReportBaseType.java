package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TrendReportBaseType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TrendReportBaseType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}HTBaseReportType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrendReportBaseType")
@XmlSeeAlso(TrendReportDataType.class)
public class TrendReportBaseType
    extends HTBaseReportType
{


}
