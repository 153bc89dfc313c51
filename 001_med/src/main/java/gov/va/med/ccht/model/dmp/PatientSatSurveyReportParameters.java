/*
 * Carries the criteria of every patient satisfaction survey report from the caller to the report
 * code as one mutable bean. The numbered fields start at 0, so a fresh object means a national
 * report over every survey with no survey-version condition. The TermType fields and the question
 * list start null until the caller sets them. The survey distribution report writes an adjusted
 * to-date back into this object.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The criteria of the patient satisfaction survey reports (survey distribution, VR-12, satisfaction
 * survey trend and results, vendor submission).
 */
public class PatientSatSurveyReportParameters implements Serializable {

	private static final long serialVersionUID = 7534392077696569227L;

	/**
	 * Level of the report: 0 national, 1 by VISN, 2 by facility.
	 */
	private int selectedReportType = 0;

	/**
	 * Survey id to report on; 0 means every survey.
	 */
	private int selectedSurvey = 0;

	/**
	 * Version of the patient satisfaction survey (the survey id 1, 2 or 3); any other value adds no
	 * survey condition.
	 */
	private int patientSatisfactionVersion = 0;

	/**
	 * Modality label ("IVR", "Home Device", "Browser"), "Do Not Include", or empty for every
	 * modality.
	 */
	private String modality = null;

	/**
	 * Both dates stay null until set. No order between them is checked here.
	 */
	private Date submittedFromDate = null;
	private Date submittedToDate = null;

	private TermType visn = null;
	private TermType facility = null;
	private TermType vendor = null;

	/**
	 * Question numbers (Integer) the satisfaction survey results report covers.
	 */
	private List<Integer> selectedQuestionList = null;

	public int getSelectedReportType() {
		return selectedReportType;
	}

	public void setSelectedReportType(int selectedReportType) {
		this.selectedReportType = selectedReportType;
	}

	public int getSelectedSurvey() {
		return selectedSurvey;
	}

	public void setSelectedSurvey(int selectedSurvey) {
		this.selectedSurvey = selectedSurvey;
	}

	public int getPatientSatisfactionVersion() {
		return patientSatisfactionVersion;
	}

	public void setPatientSatisfactionVersion(int patientSatisfactionVersion) {
		this.patientSatisfactionVersion = patientSatisfactionVersion;
	}

	public String getModality() {
		return modality;
	}

	public void setModality(String modality) {
		this.modality = modality;
	}

	public Date getSubmittedFromDate() {
		return submittedFromDate;
	}

	public void setSubmittedFromDate(Date submittedFromDate) {
		this.submittedFromDate = submittedFromDate;
	}

	public Date getSubmittedToDate() {
		return submittedToDate;
	}

	/**
	 * The survey distribution report writes its end-of-day to-date back here.
	 */
	public void setSubmittedToDate(Date submittedToDate) {
		// Because the report changes this value, a parameters object reused for a second report
		// carries the changed end date with it.
		this.submittedToDate = submittedToDate;
	}

	/**
	 * @return the selected VISN (value: VISN id, "-1" or a label for all VISNs)
	 */
	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	/**
	 * @return the selected facility (value: facility id, "-1", "All" or "All Facilities" for all)
	 */
	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	/**
	 * @return the selected vendor (value: vendor number), or null for no vendor condition
	 */
	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	public List<Integer> getSelectedQuestionList() {
		return selectedQuestionList;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through. While
	 * it is null, no questions are selected.
	 */
	public void setSelectedQuestionList(List<Integer> selectedQuestionList) {
		this.selectedQuestionList = selectedQuestionList;
	}

}
