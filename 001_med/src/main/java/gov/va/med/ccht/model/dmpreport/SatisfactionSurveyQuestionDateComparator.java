/*
 * Orders survey questions ascending by getTheDate(). A null date on the first argument throws
 * NullPointerException.
 */
package gov.va.med.ccht.model.dmpreport;

import java.util.Comparator;

public class SatisfactionSurveyQuestionDateComparator implements Comparator<SatisfactionSurveyQuestion> {

	@Override
	public int compare(SatisfactionSurveyQuestion o1, SatisfactionSurveyQuestion o2) {
		return o1.getTheDate().compareTo(o2.getTheDate());
	}

}
