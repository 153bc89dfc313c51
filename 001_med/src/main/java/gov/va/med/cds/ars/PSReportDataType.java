package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PSReportDataType complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="PSReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}PSReportBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportData" type="{Report}PSLocationReportDataType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PSReportDataType", propOrder = {
    "reportData"
})
public class PSReportDataType
    extends PSReportBaseType
{

    // There is no setter. JAXB fills this field directly through field access, and it stays null
    // until unmarshalling or the first getReportData call.
    protected List<PSLocationReportDataType> reportData;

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
     * {@link PSLocationReportDataType }
     * 
     * 
     */
    public List<PSLocationReportDataType> getReportData() {
        // Creating the list on first access means callers never get null and can add to the result
        // directly. An empty list marshals to no reportData elements at all.
        if (reportData == null) {
            reportData = new ArrayList<PSLocationReportDataType>();
        }
        return this.reportData;
    }

}
