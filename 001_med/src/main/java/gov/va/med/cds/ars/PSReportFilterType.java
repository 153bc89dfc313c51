package gov.va.med.cds.ars;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PSReportFilterType complex type. <div>regular resource use only
 * </div>.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="PSReportFilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{Report}PSReportFilterBaseType">
 *       &lt;sequence>
 *         &lt;element name="reportQuestions">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="reportQuestion" type="{HTReportFilter}PsSurveyQuestionType" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PSReportFilterType", namespace = "HTReportFilter", propOrder = {
    "reportQuestions"
})
public class PSReportFilterType
    extends PSReportFilterBaseType
{

    // Holds the single reportQuestions wrapper element. The getter returns null when that element
    // was absent, so check for null before calling getReportQuestions().getReportQuestion().
    protected ReportQuestions reportQuestions;

    /**
     * Gets the value of the reportQuestions property.
     * 
     * @return possible object is {@link ReportQuestions }
     * 
     */
    public ReportQuestions getReportQuestions() {
        return reportQuestions;
    }

    /**
     * Sets the value of the reportQuestions property.
     * 
     * @param value allowed object is {@link ReportQuestions }
     * 
     */
    public void setReportQuestions(ReportQuestions value) {
        this.reportQuestions = value;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <p>
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="reportQuestion" type="{HTReportFilter}PsSurveyQuestionType" maxOccurs="unbounded"/>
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
        "reportQuestion"
    })
    public static class ReportQuestions {

        // required = true feeds schema generation only. JAXB does not check it when marshalling or
        // unmarshalling without a schema, so a null or empty list simply writes no reportQuestion
        // elements. The list is the only child, so propOrder holds just this one entry.
        @XmlElement(required = true)
        protected List<PsSurveyQuestionType> reportQuestion;

        /**
         * Gets the value of the reportQuestion property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the reportQuestion property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getReportQuestion().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link PsSurveyQuestionType }
         * 
         * 
         */
        public List<PsSurveyQuestionType> getReportQuestion() {
            // Lazy creation gives callers a live list that is never null. Items added to it are
            // written in list order as repeated reportQuestion elements.
            if (reportQuestion == null) {
                reportQuestion = new ArrayList<PsSurveyQuestionType>();
            }
            return this.reportQuestion;
        }

    }

}
