/*
 * Inherits survey version and type with no additions, mapping them to its own XML type in the
 * HTReportFilter namespace.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NationalDistributionReportFilterType", namespace = "HTReportFilter")
public class NationalDistributionReportFilterType
    extends HTBaseReportFilterType
{


}
