/*
 * Adds no fields, inheriting the report ID and record count while mapping to its own XML type
 * name.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NationalDistributionReportBaseType")
@XmlSeeAlso({
    // Makes JAXB bind the data subtype whenever this class is bound.
    NationalDistributionReportDataType.class
})
public class NationalDistributionReportBaseType
    extends HTBaseReportType
{


}
