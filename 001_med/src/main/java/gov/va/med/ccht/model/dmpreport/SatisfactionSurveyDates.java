/*
 * Declares a serializable type that has no fields or methods.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

public class SatisfactionSurveyDates implements Serializable {

}
