package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DistributionReportFilterType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DistributionReportFilterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{HTReportFilter}HTBaseGeographicalAreaDateReportFilterType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributionReportFilterType", namespace = "HTReportFilter")
public class DistributionReportFilterType
        extends HTBaseGeographicalAreaDateReportFilterType
{


}
