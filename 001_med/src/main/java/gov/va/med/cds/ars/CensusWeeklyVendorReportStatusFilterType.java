package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for censusWeeklyReportFilterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="censusWeeklyReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{HTReportFilter}reportFilterType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "censusWeeklyReportFilterType", namespace = "HTReportFilter")
public class CensusWeeklyVendorReportStatusFilterType
    extends ReportDateFilterType
{


}
