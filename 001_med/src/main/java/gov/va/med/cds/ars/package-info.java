/**
 * Sets "Report" as the package's default XML namespace, so types without their own namespace, such
 * as PSReportDataType, bind there.
 */
@XmlSchema(namespace = "Report")
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlSchema;
