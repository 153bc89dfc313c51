package gov.va.med.ccht.model.dmpreport;

import java.util.Comparator;

/**
 * Compares two SurveyDistributionEntry based on facility name.
 */
public class FacilityNameComparator implements Comparator<SurveyDistributionEntry> {

	@Override
	public int compare(SurveyDistributionEntry o1, SurveyDistributionEntry o2) {
		// A null facility name on o1 throws NullPointerException; String ordering is
		// case-sensitive.
		return o1.getFacilityName().compareTo(o2.getFacilityName());
	}

}
