package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.Date;

/**
 * A satisfaction survey question answered on a date; SatisfactionSurveyQuestionDateComparator
 * orders them by that date.
 */
public class SatisfactionSurveyQuestion implements Serializable {

	private static final long serialVersionUID = 3452065345954167041L;

	private Date theDate;

	public Date getTheDate() {
		return theDate;
	}

}
