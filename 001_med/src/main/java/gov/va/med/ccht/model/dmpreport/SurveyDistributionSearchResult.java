/*
 * Pairs the list of distribution entries with a grand total of surveys, and the two are set
 * independently.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.List;

/**
 * The survey distribution report: its entries and the number of surveys over all of them.
 */
public class SurveyDistributionSearchResult implements Serializable {

	private static final long serialVersionUID = 7374312972394213152L;

	/**
	 * Null until setSurveyDistributionEntries is called, and the setter keeps the caller's list
	 * itself.
	 */
	private List<SurveyDistributionEntry> surveyDistributionEntries;

	/**
	 * A primitive that starts at 0, so an unset total reads 0; it is not summed from the entries
	 * here.
	 */
	private int totalNumOfSurveys = 0;

	public List<SurveyDistributionEntry> getSurveyDistributionEntries() {
		return surveyDistributionEntries;
	}

	public void setSurveyDistributionEntries(List<SurveyDistributionEntry> surveyDistributionEntries) {
		this.surveyDistributionEntries = surveyDistributionEntries;
	}

	public int getTotalNumOfSurveys() {
		return totalNumOfSurveys;
	}

	public void setTotalNumOfSurveys(int totalNumOfSurveys) {
		this.totalNumOfSurveys = totalNumOfSurveys;
	}

}
