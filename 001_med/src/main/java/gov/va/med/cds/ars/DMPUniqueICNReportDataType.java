package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPUniqueICNReportDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DMPUniqueICNReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{}DMPUniqueICNBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportData" type="{}locationReportDataType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPUniqueICNReportDataType", propOrder = {
    "reportData"
})
public class DMPUniqueICNReportDataType
    extends DMPUniqueICNBaseType
{

    // Optional and unbounded. It stays null after unmarshalling when no elements are present.
    protected List<LocationReportDataType> reportData;

    /**
     * Gets the value of the reportData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reportData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReportData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocationReportDataType }
     * 
     * 
     */
    public List<LocationReportDataType> getReportData() {
        // Created on first access, so callers can add to it directly and never see null.
        if (reportData == null) {
            reportData = new ArrayList<LocationReportDataType>();
        }
        return this.reportData;
    }

}
