package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VR12ReportDataType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="VR12ReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}VR12ReportBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportData" type="{Report}VR12LocationReportDataType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VR12ReportDataType", propOrder = {
    "reportData"
})
public class VR12ReportDataType
    extends VR12ReportBaseType
{

    // JAXB sets this field directly, since no setter exists. It is null until unmarshalling or the
    // first call to getReportData.
    protected List<VR12LocationReportDataType> reportData;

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
     * {@link VR12LocationReportDataType }
     * 
     * 
     */
    public List<VR12LocationReportDataType> getReportData() {
        // The first call installs an empty list, so callers always get a live, non-null list to
        // add to. If nothing is added, no reportData elements are marshalled.
        if (reportData == null) {
            reportData = new ArrayList<VR12LocationReportDataType>();
        }
        return this.reportData;
    }

}
