package gov.va.med.ccht.model.dmpreport;

import java.util.Comparator;

/**
 * Compares two SurveyDistributionEntry based on VISN ID.
 */
public class VisnIdComparator implements Comparator<SurveyDistributionEntry> {

	@Override
	public int compare(SurveyDistributionEntry o1,
			SurveyDistributionEntry o2) {
		// Ascending by getVisnId(); a null ID on o1 throws NullPointerException.
		return o1.getVisnId().compareTo(o2.getVisnId());
	}

}
