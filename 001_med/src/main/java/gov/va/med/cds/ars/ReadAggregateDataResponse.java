/*
 * JAXB binds the readAggregateDataResponse content by field access, reading and writing _return
 * directly rather than through the accessors. The type is placed in the namespace given on
 * @XmlType, while its single element takes its name from @XmlElement.
 */
package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for readAggregateDataResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="readAggregateDataResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "readAggregateDataResponse", namespace = "http://ars.cds.domain.ext/", propOrder = {
    "_return"
})
public class ReadAggregateDataResponse {

    // The report document comes back as escaped text in this one unqualified element; null when
    // the element is absent.
    @XmlElement(name = "return")
    protected String _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturn() {
        // Null when the element was absent (minOccurs 0); an element that is present but empty
        // gives the empty string.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturn(String value) {
        // Setting null leaves the element out when this object is marshalled.
        this._return = value;
    }

}
