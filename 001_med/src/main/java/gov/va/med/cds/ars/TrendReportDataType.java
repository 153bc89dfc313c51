package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TrendReportDataType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TrendReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}TrendReportBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportData" type="{Report}LocationReportDataType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrendReportDataType", propOrder = {
    "reportData"
})
public class TrendReportDataType
    extends TrendReportBaseType
{

    // There is no setter. JAXB writes this field directly, and it remains null until unmarshalling
    // fills it or getReportData is first called.
    protected List<LocationReportDataType> reportData;

    /**
     * Gets the value of the reportData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the reportData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getReportData().add(newItem);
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
        // Creating the list here means the getter never returns null, and additions go straight
        // into this object. An empty list writes no reportData elements.
        if (reportData == null) {
            reportData = new ArrayList<LocationReportDataType>();
        }
        return this.reportData;
    }

}
