package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DistributionReportDataType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DistributionReportDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{}DistributionReportBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportData" type="{}DistributionLocationReportDataType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributionReportDataType", propOrder = {
        "reportData"
})
public class DistributionReportDataType
        extends DistributionReportBaseType {

    // Holds the distribution subtype rather than the base location type. It stays null until first
    // accessed or until an element arrives.
    protected List<DistributionLocationReportDataType> reportData;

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
     * {@link DistributionLocationReportDataType }
     *
     *
     */
    public List<DistributionLocationReportDataType> getReportData() {
        // The getter never returns null, and additions go straight into the bound object.
        if (reportData == null) {
            reportData = new ArrayList<DistributionLocationReportDataType>();
        }
        return this.reportData;
    }

}
