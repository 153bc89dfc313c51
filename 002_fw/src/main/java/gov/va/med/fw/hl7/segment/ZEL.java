/*
 * Maps a segment named "ZEL" onto forty named get/set pairs, indexes 0 through 39, each pair
 * reading and writing one zero-based element through Segment's getElement and setElement. Y/N
 * flags, dates, codes and amounts all travel as raw strings; no value is parsed, normalized or
 * checked, and composite values such as Code^Priority stay joined. Related fields, such as each
 * exposure flag and its dates or the MST status and its change date, live at separate indexes and
 * are never kept consistent here. Parsing of incoming text and any InvalidSegmentException come
 * from Segment.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7EligibilityInformation (ZEL) Segment  
 */

public class ZEL extends Segment {

	/**
	 * Serialization stream identifier; keeping it unchanged lets instances serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = 982444153945742478L;

// construct empty segment
public ZEL() {
      // Builds an empty segment with only its name set; elements are filled by the setters.
      this.setName("ZEL");
   }
   
   // construct a segment from a string
   public ZEL(String data) throws InvalidSegmentException {
      // Segment parses the text and throws InvalidSegmentException on bad input; no check that the
      // name is "ZEL" is added here.
      super(data);
   }

   public ZEL(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      // Caller-chosen encoding characters and element delimiter go to Segment unchanged along with
      // the raw text.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZEL(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZEL(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      // Element list plus caller-chosen encoding characters and delimiter, forwarded to Segment as
      // given.
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //Set ID - ZEL
   public String getSetID() { 
      return getElement(0);
   }
   
   /**
    * Code and priority go in as one string such as "1^A"; callers join and split the components
    * themselves.
    */
   public void setEligibilityCode(String input) {
      this.setElement(input, 1);
   }
   //Eligibility Code (Code^Priority)
   public String getEligibilityCode() { 
      return getElement(1);
   }

   public void setLongID(String input) {
      this.setElement(input, 2);
   }
   //Long ID (DD22 code)
   public String getLongID() { 
      return getElement(2);
   }

   public void setShortID(String input) {
      this.setElement(input, 3);
   }
   //Short ID
   public String getShortID() { 
      return getElement(3);
   }

   /**
    * Y/N flags are not validated, so "y", "Yes" or "" are stored exactly as passed.
    */
   public void setDisabilityRetirementFromMilitary(String input) {
      this.setElement(input, 4);
   }
   //Disability Retriement From Military (Y/N)
   public String getDisabilityRetirementFromMilitary() { 
      return getElement(4);
   }

   public void setClaimFolderNumber(String input) {
      this.setElement(input, 5);
   }
   //Claim Folder Number
   public String getClaimFolderNumber() { 
      return getElement(5);
   }

   public void setClaimFolderLocation(String input) {
      this.setElement(input, 6);
   }
   //Claim Folder Location
   public String getClaimFolderLocation() { 
      return getElement(6);
   }

   public void setVeteran(String input) {
      this.setElement(input, 7);
   }
   //Veteran (Y/N)
   public String getVeteran() { 
      return getElement(7);
   }

   public void setPatientType(String input) {
      this.setElement(input, 8);
   }
   //Patient Type
   public String getPatientType() { 
      return getElement(8);
   }

   /**
    * Status at index 9 and its date at index 10 are set separately; updating one leaves the other
    * as it was.
    */
   public void setEligibilityStatus(String input) {
      this.setElement(input, 9);
   }
   //Eligibility Status
   public String getEligibilityStatus() { 
      return getElement(9);
   }

   public void setEligibilityStatusDate(String input) {
      this.setElement(input, 10);
   }
   //Eligibility Status Date
   public String getEligibilityStatusDate() { 
      return getElement(10);
   }

   public void setEligibilityInterimResponse(String input) {
      this.setElement(input, 11);
   }
  //Eligibility Interim Response
   public String getEligibilityInterimResponse() { 
      return getElement(11);
   }

   public void setEligibilityVerificationMethod(String input) {
      this.setElement(input, 12);
   }
  //Eligibility Verification Method
   public String getEligibilityVerificationMethod() { 
      return getElement(12);
   }

   public void setReceivingAABenefits(String input) {
      this.setElement(input, 13);
   }
   //Receiving A&A Benefits
   public String getReceivingAABenefits() { 
      return getElement(13);
   }

   public void setReceivingHouseboundBenefits(String input) {
      this.setElement(input, 14);
   }
   //Receiving Housebound Benefits
   public String getReceivingHouseboundBenefits() { 
      return getElement(14);
   }

   public void setReceivingVaPension(String input) {
      this.setElement(input, 15);
   }
   //Receiving VA Pension
   public String getReceivingVaPension() { 
      return getElement(15);
   }

   public void setReceivingVaDisability(String input) {
      this.setElement(input, 16);
   }
   //Receiving VA Disability
   public String getReceivingVaDisability() { 
      return getElement(16);
   }

   /**
    * Exposure flags sit at indexes 17 to 19, while their dates sit at 25 and 26 for Agent Orange,
    * 29 for radiation, and 30 and 31 for environmental contaminants; each is written on its own.
    */
   public void setAgentOrangeExposure(String input) {
      this.setElement(input, 17);
   }
   //Agent Orange Exposure Registered Y/N
   public String getAgentOrangeExposure() { 
      return getElement(17);
   }

   public void setRadiationExposure(String input) {
      this.setElement(input, 18);
   }
   //Radiation Exposure Registered Y/N
   public String getRadiationExposure() { 
      return getElement(18);
   }

   public void setEnvironmentalContaminants(String input) {
      this.setElement(input, 19);
   }
   //Environmental Contaminants Registered Y/N
   public String getEnvironmentalContaminants() { 
      return getElement(19);
   }

   /**
    * The amount stays a string with no numeric parsing, so "1200.00" and "1200" are stored as
    * different values.
    */
   public void setTotalAnnualVaCheckAmount(String input) {
      this.setElement(input, 20);
   }
   //Total Annual VA Check Amount
   public String getTotalAnnualVaCheckAmount() { 
      return getElement(20);
   }

   public void setRadiationExposureMethod(String input) {
      this.setElement(input, 21);
   }
   //Radiation Exposure Method
   public String getRadiationExposureMethod() { 
      return getElement(21);
   }

   /**
    * MST status, change date and determining site occupy indexes 22 to 24 and must be set
    * individually to stay in step.
    */
   public void setMstStatus(String input) {
      this.setElement(input, 22);
   }
   //MST Status
   public String getMstStatus() { 
      return getElement(22);
   }

   public void setMstStatusChangeDate(String input) {
      this.setElement(input, 23);
   }
   //MST Status Change Date
   public String getMstStatusChangeDate() { 
      return getElement(23);
   }

   public void setMstStatusDeterminingSite(String input) {
      this.setElement(input, 24);
   }
   //MST Status Determining Site
   public String getMstStatusDeterminingSite() { 
      return getElement(24);
   }

   public void setAgentOrangeRegistrationDate(String input) {
      this.setElement(input, 25);
   }
   //Agent Orange Registration Date
   public String getAgentOrangeRegistrationDate() { 
      return getElement(25);
   }

   public void setAgentOrangeExamDate(String input) {
      this.setElement(input, 26);
   }
   //Agent Orange Exam Date
   public String getAgentOrangeExamDate() { 
      return getElement(26);
   }

   public void setAgentOrangeRegistrationNumber(String input) {
      this.setElement(input, 27);
   }
   //Agent Orange Registration Number
   public String getAgentOrangeRegistrationNumber() { 
      return getElement(27);
   }

   /**
    * Index 28 completes the Agent Orange group that starts at index 25.
    */
   public void setAgentOrangeExposureLocation(String input) {
      this.setElement(input, 28);
   }
   //Agent Orange Exposure Location
   public String getAgentOrangeExposureLocation() { 
      return getElement(28);
   }

   public void setRadiationRegistrationDate(String input) {
      this.setElement(input, 29);
   }
   //Radiation Registration Date
   public String getRadiationRegistrationDate() { 
      return getElement(29);
   }

   public void setEnvironmentalContaminantsExamDate(String input) {
      this.setElement(input, 30);
   }
   //Environmental Contaminants Exam Date
   public String getEnvironmentalContaminantsExamDate() { 
      return getElement(30);
   }

   public void setEnvironmentalContaminantsRegistrationDate(String input) {
      this.setElement(input, 31);
   }
   //Environmental Contaminants Registration Date
   public String getEnvironmentalContaminantsRegistrationDate() { 
      return getElement(31);
   }

   public void setMonetaryBenefitsDate(String input) {
      this.setElement(input, 32);
   }
   //Monetary Benefits Date
   public String getMonetaryBenefitsDate() { 
      return getElement(32);
   }

   /**
    * Valid-through date at index 33 and site at index 34 are independent strings.
    */
   public void setUserEnrolleeValidThrough(String input) {
      this.setElement(input, 33);
   }
   //User/Enrolle Valid Through
   public String getUserEnrolleeValidThrough() { 
      return getElement(33);
   }

   public void setUserEnrolleeSite(String input) {
      this.setElement(input, 34);
   }
   //User/Enrollee Site
   public String getUserEnrolleeSite() { 
      return getElement(34);
   }

   public void setEligibilityVerificationSource(String input) {
      this.setElement(input, 35);
   }
   //Elibility Verification Source
   public String getEligibilityVerificationSource() { 
      return getElement(35);
   }

   /**
    * Indicator at index 36 and end date at index 37 are not tied together; clearing one does not
    * clear the other.
    */
   public void setCombatVeteranEligibilityIndicator(String input) {
      this.setElement(input, 36);
   }
   //Combat Vetran Eligibility Indicator
   public String getCombatVeteranEligibilityIndicator() { 
      return getElement(36);
   }

   public void setCombatVeteranEligibilityEndDate(String input) {
      this.setElement(input, 37);
   }
   //Combat Veteran Eligibility End Date
   public String getCombatVeteranEligibilityEndDate() { 
      return getElement(37);
   }

   public void setDischargeDueToDisability(String input) {
      this.setElement(input, 38);
   }
   //Discharge Due To Disability
   public String getDischargeDueToDisability() { 
      return getElement(38);
   }

   /**
    * Last pair in this class, at index 39.
    */
   public void setShadIndicator(String input) {
      this.setElement(input, 39);
   }
   //SHAD Indicator
   public String getShadIndicator() { 
      return getElement(39);
   }
}
