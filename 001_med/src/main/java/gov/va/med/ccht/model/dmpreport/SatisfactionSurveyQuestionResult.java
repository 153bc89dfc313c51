package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

/**
 * One row of the satisfaction survey results report (SatisfactionSurveyReportDAO).
 */
public class SatisfactionSurveyQuestionResult implements Serializable {

	private static final long serialVersionUID = -81865834132773221L;

}
