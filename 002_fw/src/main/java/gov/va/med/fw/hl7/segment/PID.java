/*
 * Wraps a segment named "PID" in named get/set pairs that read and write its positional elements
 * through Segment's getElement and setElement. Each pair shares one zero-based index. Index 0 is
 * Set ID, which the HL7 standard numbers field 1, so every index here is the HL7 field number
 * minus one: Patient Name (PID-5) is index 4 and SSN (PID-19) is index 18. Values pass through as
 * whole strings, so composite fields keep their component separators and no date, code or format
 * is checked. Parsing and storage stay in Segment.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7PatientIdentification (PID) Segment  
 */

public class PID extends Segment  {
	/**
	 * Stream identifier for Java serialization; keeping the value fixed lets instances serialized
	 * earlier still be read after edits that leave it unchanged, while changing it makes them fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 3304197612181844937L;
   
   /**
    * Builds a blank segment whose name is set directly rather than parsed, so it can be filled
    * field by field through the setters below.
    */
   public PID() {
      // create empty segment with a name
      this.setName("PID");
   }
   
   // construct a segment from a string
   public PID(String data) throws InvalidSegmentException {
      // Parsing and any rejection of the text happen in Segment; this constructor adds no check
      // that the parsed name is "PID".
      super(data);
   }

   /**
    * Hands caller-chosen encoding characters and element delimiter to Segment together with the
    * raw data, unchanged.
    */
   public PID(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public PID(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   /**
    * Combines the list form with caller-chosen encoding characters and delimiter; all of it is
    * passed to Segment unchanged.
    */
   public PID(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //Set ID - PID
   public String getSetID() {
      return getElement(0);
   }
   
   public void setPrimaryID(String input) { 
      this.setElement(input, 1);
   }
   //Patient ID
   public String getPrimaryID() { 
      return getElement(1);
   }
   
   /**
    * Index 2 is HL7 field PID-3; the value is stored exactly as given, even if it holds several
    * identifiers.
    */
   public void setPatientIdentifierList(String input) { 
      this.setElement(input, 2);
   }
   //Patient ID (Internal ID)
   public String getPatientIdentifierList() { 
      return getElement(2);
   }
   
   public void setAlternatePatientID(String input) { 
      this.setElement(input, 3);
   }
   //Alternate Patient ID
   public String getAlternatePatientID() { 
      return getElement(3);
   }
   
   public void setPatientName(String input) { 
      this.setElement(input, 4);
   }
   //Patient Name (Last,First MI)
   public String getPatientName() { 
      return getElement(4);
   }
   
   public void setMotherMaidenName(String input) { 
      this.setElement(input, 5);
   }
   //Mothers Maiden Name
   public String getMotherMaidenName() { 
      return getElement(5);
   }
   
   /**
    * The CCYYMMDD[HHMMSS] layout noted at the getter is not enforced here: "19450102" and
    * "19450102143000" both go in unchanged.
    */
   public void setDOB(String input) { 
      this.setElement(input, 6);
   }
   //Date/Time of Birth (CCYYMMDD[HHMMSS])
   public String getDOB() { 
      return getElement(6);
   }
   
   public void setSex(String input) { 
      this.setElement(input, 7);
   }
   //SEX (i Sex)
   public String getSex() { 
     return getElement(7);
   }
   
   public void setPatientAlias(String input) { 
      this.setElement(input, 8);
   }
   //Patient Alias (Last,First)
   public String getPatientAlias() { 
      return getElement(8);
   }
   
   public void setRace(String input) { 
      this.setElement(input, 9);
   }
   //Race (M Race)
   public String getRace() { 
      return getElement(9);
   }
   
   /**
    * The whole address, with its ^ separated components, goes in as one element string, so callers
    * build and split the components themselves.
    */
   public void setPatientAddress(String input) { 
      this.setElement(input, 10);
   }
   //Patient Address (Street^^City^State^Zip+4)
   public String getPatientAddress() { 
      return getElement(10);
   }
   
   public void setCountyCode(String input) { 
      this.setElement(input, 11);
   }
   //County Code
   public String getCountyCode() { 
      return getElement(11);
   }
   
   public void setHomePhoneNumber(String input) { 
      this.setElement(input, 12);
   }
   //HOME (Area Code.Phone)
   public String getHomePhoneNumber() { 
      return getElement(12);
   }
   
   public void setBusinessPhoneNumber(String input) { 
      this.setElement(input, 13);
   }
   //Business Phone (Area Code.Phone)
   public String getBusinessPhoneNumber() { 
      return getElement(13);
   }
   
   public void setPrimaryLanguage(String input) { 
      this.setElement(input, 14);
   }
   //Primary Language (Language Code)
   public String getPrimaryLanguage() { 
      return getElement(14);
   }
   
   public void setMaritalStatus(String input) { 
      this.setElement(input, 15);
   }
   //Marital Status 
   public String getMaritalStatus() { 
      return getElement(15);
   }
   
   public void setReligion(String input) { 
      this.setElement(input, 16);
   }
   //Religion    
   public String getReligion() { 
      return getElement(16);
   }

   public void setPatientAccount(String input) { 
      this.setElement(input, 17);
   }
   //Patient Account Number
   public String getPatientAccount() { 
      return getElement(17);
   }
   
   /**
    * Index 18 is HL7 field PID-19; nothing here strips dashes or checks the length.
    */
   public void setSSN(String input) { 
      this.setElement(input, 18);
   }
   //SSN
   public String getSSN() { 
      return getElement(18);
   }
   
   /**
    * Last pair in this class; index 19 is HL7 field PID-20.
    */
   public void setDriverLicenseNumber(String input) { 
      this.setElement(input, 19);
   }
   //Driver's License Number
   public String getDriverLicenseNumber() { 
      return getElement(19);
   }
}
