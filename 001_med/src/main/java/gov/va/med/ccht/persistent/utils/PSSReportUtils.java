/*
 * Builds pieces of native SQL that the survey report queries splice in: a modality label for the
 * SELECT list, the same expression for GROUP BY, and an IN condition on a modality id whose values
 * getModalityIds supplies. Every expression reads Device.device_name, so the report query must
 * already join Device under that name. The methods are static and keep no state.
 */
package gov.va.med.ccht.persistent.utils;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * SQL fragments for the modality of the patient satisfaction survey reports. A survey's modality
 * follows from the device it was taken on (the table Device, joined unaliased by the reports): the
 * device named 'IVR' is the IVR modality, the device named 'Browser' the browser modality, and any
 * other device a home device. The modality ids are 1 (IVR), 2 (Home Device) and 3 (Browser).
 * <p>
 * The selected modality is a label, "Do Not Include" (IVR and home devices, with the
 * browser counted as a home device), or anything else for every modality. An empty or null
 * modality adds no modality condition.
 */
public class PSSReportUtils {

	/**
	 * These labels are compared case-insensitively with the selected modality.
	 */
	private static final String IVR = "IVR";
	private static final String HOME_DEVICE = "Home Device";
	private static final String BROWSER = "Browser";
	private static final String DO_NOT_INCLUDE = "Do Not Include";

	/**
	 * Must match the numbers in MODALITY_ID.
	 */
	private static final Integer IVR_ID = Integer.valueOf(1);
	private static final Integer HOME_DEVICE_ID = Integer.valueOf(2);
	private static final Integer BROWSER_ID = Integer.valueOf(3);

	/**
	 * the modality label of a survey row
	 */
	private static final String MODALITY = "CASE Device.device_name WHEN 'IVR' THEN 'IVR' "
		+ "WHEN 'Browser' THEN 'Browser' ELSE 'Home Device' END";

	/**
	 * the modality label of a survey row when the browser is not told apart
	 */
	private static final String MODALITY_WITHOUT_BROWSER = "CASE Device.device_name WHEN 'IVR' "
		+ "THEN Device.device_name ELSE 'Home Device' END";

	/**
	 * the modality id of a survey row
	 */
	private static final String MODALITY_ID = "CASE Device.device_name WHEN 'IVR' THEN 1 "
		+ "WHEN 'Browser' THEN 3 ELSE 2 END";

	/**
	 * Returns the last expression of a SELECT list, without a comma: the modality label ('IVR',
	 * 'Home Device' or 'Browser') of each row, named Modality so that the column can be read by
	 * name.
	 * 
	 * @param modality the selected modality
	 */
	public static String getModalityString(String modality) {
		// The square brackets quote the alias in SQL Server style. With "Do Not Include", a
		// browser row is labelled 'Home Device'.
		return " " + getModalityExpression(modality) + " AS [Modality] ";
	}

	/**
	 * Returns the last expression of a SELECT list, without a comma: the modality label of each row
	 * for the selected modality of the parameters.
	 */
	public static String getModalityString(PatientSatSurveyReportParameters reportParams) {
		return getModalityString(reportParams.getModality());
	}

	/**
	 * Returns the joins the modality needs besides the reports' own; none, because the modality is
	 * read from the Device the reports join already.
	 * 
	 * @return an empty string
	 */
	public static String getModalityInnerJoinString(PatientSatSurveyReportParameters reportParams) {
		return "";
	}

	/**
	 * Returns the condition on the modality, to append to a WHERE clause, when a modality is
	 * selected; the caller then binds the parameter modalityIdList to getModalityIds. Returns an
	 * empty string when no modality is selected.
	 */
	public static String getModalityInString(PatientSatSurveyReportParameters reportParams) {
		if (StringUtils.isEmpty(reportParams.getModality())) {
			return "";
		}
		// The condition uses the full id expression, which always tells the browser apart. With
		// "Do Not Include" the ids are 1, 2 and 3, so browser rows stay in and are only labelled
		// Home Device. "Browser" yields ids [3] and keeps only rows whose device is named
		// 'Browser'.
		return " AND " + MODALITY_ID + " IN (:modalityIdList) ";
	}

	/**
	 * Returns the modality expression of the SELECT list, without its name, for a GROUP BY clause,
	 * starting with a comma.
	 */
	public static String getModalityStringForGroupByClause(PatientSatSurveyReportParameters reportParams) {
		// Uses the same expression choice as getModalityString, so the grouped expression matches
		// the selected one exactly, as the database requires.
		return ", " + getModalityExpression(reportParams.getModality()) + " ";
	}

	/**
	 * Returns the ids (Integer) of the selected modality: the id of a modality label, the ids of IVR
	 * and home devices (the browser included) for "Do Not Include", and every id otherwise.
	 */
	public static List getModalityIds(String modality) {
		List<Integer> ids = new ArrayList<Integer>();
		if (IVR.equalsIgnoreCase(modality)) {
			ids.add(IVR_ID);
		} else if (HOME_DEVICE.equalsIgnoreCase(modality)) {
			ids.add(HOME_DEVICE_ID);
		} else if (BROWSER.equalsIgnoreCase(modality)) {
			ids.add(BROWSER_ID);
		} else {
			// Reached for null, empty, "Do Not Include" and any unknown label; all of these select
			// every modality.
			ids.add(IVR_ID);
			ids.add(HOME_DEVICE_ID);
			ids.add(BROWSER_ID);
		}
		return ids;
	}

	private static String getModalityExpression(String modality) {
		// Null, or any text other than "Do Not Include", gives the full three-way label.
		return DO_NOT_INCLUDE.equalsIgnoreCase(modality) ? MODALITY_WITHOUT_BROWSER
			: MODALITY;
	}
}
