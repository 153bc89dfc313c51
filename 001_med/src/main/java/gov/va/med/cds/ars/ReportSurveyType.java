package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReportSurveyType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ReportSurveyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="VR-12 ADL"/>
 *     &lt;enumeration value="Patient Satisfaction"/>
 *     &lt;enumeration value="All Surveys"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "ReportSurveyType", namespace = "HTReportFilter")
@XmlEnum
public enum ReportSurveyType {

    @XmlEnumValue("VR-12 ADL")
    VR_12_ADL("VR-12 ADL"),
    @XmlEnumValue("Patient Satisfaction")
    PATIENT_SATISFACTION("Patient Satisfaction"),
    @XmlEnumValue("All Surveys")
    ALL_SURVEYS("All Surveys");
    private final String name;

    private ReportSurveyType(String v) {
        name = v;
    }

    public String value() {
        return name;
    }

    /**
     * Matches the schema string exactly, so fromValue("All Surveys") gives ALL_SURVEYS. Null or
     * any other text throws IllegalArgumentException.
     */
    public static ReportSurveyType fromValue(String v) {
        for (ReportSurveyType c : ReportSurveyType.values()) {
            if (c.name.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
