package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 *                 PS survey question number will identify the question number in the given PS survey .
 *             
 * 
 * <p>
 * Java class for PsSurveyQuestionType complex type. <div>regular resource use
 * only </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="PsSurveyQuestionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="psQuestionNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PsSurveyQuestionType", namespace = "HTReportFilter", propOrder = {
    "psQuestionNumber"
})
public class PsSurveyQuestionType {

    // type = String.class makes JAXB handle the element text as a String, and Adapter1 converts
    // between that String and this Integer field. required = true only affects generated schemas.
    // A missing element leaves the field null, which the boxed Integer type allows.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Integer psQuestionNumber;

    /**
     * Gets the value of the psQuestionNumber property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getPsQuestionNumber() {
        return psQuestionNumber;
    }

    /**
     * Sets the value of the psQuestionNumber property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setPsQuestionNumber(Integer value) {
        this.psQuestionNumber = value;
    }

}
