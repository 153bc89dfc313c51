/*
 * Binds the empty XML type isAlive to a class with no fields, so instances carry no data.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isAlive", namespace = "http://ars.cds.domain.ext/")
public class IsAlive {


}
