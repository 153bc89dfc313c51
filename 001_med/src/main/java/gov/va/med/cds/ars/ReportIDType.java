package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportIDType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ReportIDType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="VR-12_STATISTICS"/>
 *     &lt;enumeration value="DISTRIBUTION_OF_SURVEYS"/>
 *     &lt;enumeration value="PATIENT_SATISFACTION_STATISTICS"/>
 *     &lt;enumeration value="SURVEY_TRENDS"/>
 *     &lt;enumeration value="NATIONAL_DISTRIBUTION_OF_SURVEYS"/>
 *     &lt;enumeration value="DMP_UNIQUE_ICN_REPORT"/>
 *     &lt;enumeration value="DMP_TITLE_REPORT"/>
 *     &lt;enumeration value="CENSUS_WEEKLY_VENDOR_STATUS_REPORT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "ReportIDType", namespace = "ReportFilter")
@XmlEnum
public enum ReportIDType {

    @XmlEnumValue("VR-12_STATISTICS")
    VR_12_STATISTICS("VR-12_STATISTICS"),
    DISTRIBUTION_OF_SURVEYS("DISTRIBUTION_OF_SURVEYS"),
    PATIENT_SATISFACTION_STATISTICS("PATIENT_SATISFACTION_STATISTICS"),
    SURVEY_TRENDS("SURVEY_TRENDS"),
    NATIONAL_DISTRIBUTION_OF_SURVEYS("NATIONAL_DISTRIBUTION_OF_SURVEYS"),
    DMP_UNIQUE_ICN_REPORT("DMP_UNIQUE_ICN_REPORT"),
    DMP_TITLE_REPORT("DMP_TITLE_REPORT"),
    @XmlEnumValue("CENSUS_WEEKLY_VENDOR_STATUS_REPORT")
    CensusWeeklyVendorReportStatusFiter("CENSUS_WEEKLY_VENDOR_STATUS_REPORT");
    /**
     * Holds the schema string given to the constructor. value() and fromValue use this field, not
     * the constant name that name() returns; for example, value() on
     * CensusWeeklyVendorReportStatusFiter gives CENSUS_WEEKLY_VENDOR_STATUS_REPORT.
     */
    private final String name;

    private ReportIDType(String v) {
        name = v;
    }

    public String value() {
        return name;
    }

    /**
     * This is a linear scan with an exact, case-sensitive match on the schema string. For example,
     * fromValue("DMP_TITLE_REPORT") returns DMP_TITLE_REPORT.
     */
    public static ReportIDType fromValue(String v) {
        for (ReportIDType c : ReportIDType.values()) {
            if (c.name.equals(v)) {
                return c;
            }
        }
        // Reached for any unknown or differently cased string, and for null, since equals(null) is
        // false. The exception message is the rejected input.
        throw new IllegalArgumentException(v);
    }

}
