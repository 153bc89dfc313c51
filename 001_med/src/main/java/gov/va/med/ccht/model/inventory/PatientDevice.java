/*
 * Records a device issued to a patient. It holds the device, the first and last use dates, the
 * enrollment and disenrollment dates, and the care coordinator. It also holds five Boolean
 * checklist items: consent, training, skills, equipment policy and safety sheet. Every accessor
 * reads or writes its field directly. Nothing here keeps the dates in order or ties the
 * disenrolled flag to its date, so callers must keep them consistent.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Represents devices that have been issued to
 * patients.
 */
public class PatientDevice extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 7153588124060072749L;

	private DeviceDetail deviceDetail;

	/**
	 * Dates are stored and returned as the same mutable java.util.Date objects. Changing a date
	 * passed in or returned later changes this record too.
	 */
	private Date dateFirstUsed;
	
	private Date dateLastUsed;
	
	/**
	 * The checklist flags are boxed Booleans. Null means nothing was recorded, which is not the
	 * same as false, and unboxing a null flag in a condition throws NullPointerException.
	 */
	private Boolean signedConsent;
	
	private Boolean completedTraining;
	
	private Boolean validatedSkills;
	
	private Boolean reviewedEquipmentPolicy;
	
	private Boolean reviewedSafetySheet;
	
	/**
	 * This flag is set independently of disenrollmentDate. A true flag with a null date, or a date
	 * with a false flag, is accepted without complaint.
	 */
	private Boolean disenrolled;

	private Date disenrollmentDate;
	
	private Date enrollmentDate;
	
	/**
	 * Holds a reference to a SimpleUser; it is null until set.
	 */
	private SimpleUser careCoordinator;


	/**
	 * @return the deviceDetail
	 */
	public DeviceDetail getDeviceDetail() {
		return deviceDetail;
	}

	/**
	 * @param deviceDetail the deviceDetail to set
	 */
	public void setDeviceDetail(DeviceDetail deviceDetail) {
		this.deviceDetail = deviceDetail;
	}

	/**
	 * @return the dateFirstUsed
	 */
	public Date getDateFirstUsed() {
		return dateFirstUsed;
	}

	/**
	 * @param dateFirstUsed the dateFirstUsed to set
	 */
	public void setDateFirstUsed(Date dateFirstUsed) {
		this.dateFirstUsed = dateFirstUsed;
	}

	/**
	 * @return the dateLastUsed
	 */
	public Date getDateLastUsed() {
		return dateLastUsed;
	}

	/**
	 * @param dateLastUsed the dateLastUsed to set
	 */
	public void setDateLastUsed(Date dateLastUsed) {
		this.dateLastUsed = dateLastUsed;
	}

	public Boolean getSignedConsent() {
		return signedConsent;
	}

	public void setSignedConsent(Boolean signedConsent) {
		this.signedConsent = signedConsent;
	}

	public Boolean getCompletedTraining() {
		return completedTraining;
	}

	public void setCompletedTraining(Boolean completedTraining) {
		this.completedTraining = completedTraining;
	}

	public Boolean getValidatedSkills() {
		return validatedSkills;
	}

	public void setValidatedSkills(Boolean validatedSkills) {
		this.validatedSkills = validatedSkills;
	}

	public Boolean getReviewedEquipmentPolicy() {
		return reviewedEquipmentPolicy;
	}

	public void setReviewedEquipmentPolicy(Boolean reviewedEquipmentPolicy) {
		this.reviewedEquipmentPolicy = reviewedEquipmentPolicy;
	}

	public Boolean getReviewedSafetySheet() {
		return reviewedSafetySheet;
	}

	public void setReviewedSafetySheet(Boolean reviewedSafetySheet) {
		this.reviewedSafetySheet = reviewedSafetySheet;
	}

	public Boolean getDisenrolled() {
		return disenrolled;
	}

	public void setDisenrolled(Boolean disenrolled) {
		this.disenrolled = disenrolled;
	}

	public Date getDisenrollmentDate() {
		return disenrollmentDate;
	}

	public void setDisenrollmentDate(Date disenrollmentDate) {
		this.disenrollmentDate = disenrollmentDate;
	}

	/**
	 * The enrollment date is not checked against disenrollmentDate or the use dates, so it may
	 * fall after them.
	 */
	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public SimpleUser getCareCoordinator() {
		return careCoordinator;
	}

	public void setCareCoordinator(SimpleUser careCoordinator) {
		this.careCoordinator = careCoordinator;
	}

}
