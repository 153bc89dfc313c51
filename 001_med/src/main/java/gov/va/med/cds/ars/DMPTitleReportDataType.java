package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPTitleReportDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPTitleReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{}DMPTitleBaseType">
 *       &lt;sequence>
 *         &lt;element ref="{}dmpTitles" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPTitleReportDataType", propOrder = {
    "dmpTitles"
})
public class DMPTitleReportDataType
    extends DMPTitleBaseType
{

    // Optional: it is null when the element is absent, and its getter never creates it, unlike the
    // title list inside.
    protected DMPTitleReportDataType.DmpTitles dmpTitles;

    /**
     * Gets the value of the dmpTitles property.
     * 
     * @return
     *     possible object is
     *     {@link DMPTitleReportDataType.DmpTitles }
     *     
     */
    public DMPTitleReportDataType.DmpTitles getDmpTitles() {
        return dmpTitles;
    }

    /**
     * Sets the value of the dmpTitles property.
     * 
     * @param value
     *     allowed object is
     *     {@link DMPTitleReportDataType.DmpTitles }
     *     
     */
    public void setDmpTitles(DMPTitleReportDataType.DmpTitles value) {
        this.dmpTitles = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="title" type="{}DMPTitleType" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "title"
    })
    public static class DmpTitles {

        protected List<DMPTitleType> title;

        /**
         * Gets the value of the title property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the title property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getTitle().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DMPTitleType }
         * 
         * 
         */
        public List<DMPTitleType> getTitle() {
            // Created lazily, so the getter never returns null. Every call returns the same live
            // list.
            if (title == null) {
                title = new ArrayList<DMPTitleType>();
            }
            return this.title;
        }

    }

}
