/*
 * Exposes a segment named "ZDP" as twelve named get/set pairs over its zero-based positional
 * elements, indexes 0 through 11, each pair reading and writing the same index through Segment's
 * getElement and setElement. Name, sex, dates, SSN and relationship pass through as plain strings
 * with no format checks. The constructors either name an empty segment or forward raw text or
 * element lists to Segment, which parses them and may throw InvalidSegmentException.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7DependentPart2 (ZDP) Segment  
 */

public class ZDP extends Segment {
	/**
	 * Serialization stream identifier; keeping it unchanged lets instances serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = 319499040129586373L;

// construct an empty segment
   public ZDP() {
      // Only the name is set, so elements stay empty until a setter writes them.
      this.setName("ZDP");
   }
   
   // construct a segment from a string
   public ZDP(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZDP(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      // Caller-chosen encoding characters and element delimiter go to Segment unchanged along with
      // the raw text.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZDP(String name, List elements)  throws InvalidSegmentException {
      super(name, elements);
   }

   public ZDP(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      // Element list plus caller-chosen encoding characters and delimiter, forwarded to Segment as
      // given.
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //Set ID - ZDP
   public String getSetID() { 
      return getElement(0);
   }
   
   public void setDependentName(String input) {
      this.setElement(input, 1);
   }
   //Dependent Name
   public String getDependentName() { 
      return getElement(1);
   }
   public void setSex(String input) {
      this.setElement(input, 2);
   }
   //Sex
   public String getSex() { 
      return getElement(2);
   }
   public void setBirthDate(String input) {
      this.setElement(input, 3);
   }
   //Date of Birth
   public String getBirthDate() { 
      return getElement(3);
   }
   /**
    * The SSN at index 4, the pseudo SSN reason at index 9 and the verification status at index 11
    * are set independently; nothing here keeps the three consistent.
    */
   public void setSSN(String input) {
      this.setElement(input, 4);
   }
   //SSN
   public String getSSN() { 
      return getElement(4);
   }
   public void setRelationship(String input) {
      this.setElement(input, 5);
   }
   //Relationship
   public String getRelationship() { 
      return getElement(5);
   }
   public void setInternalEntryNumber(String input) {
      this.setElement(input, 6);
   }
   //Internal Entry Number
   public String getInternalEntryNumber() { 
      return getElement(6);
   }
   public void setSpouseMaidenName(String input) {
      this.setElement(input, 7);
   }
   //Spouse Maiden Name
   public String getSpouseMaidenName() { 
      return getElement(7);
   }
   /**
    * Dependent date at index 8 and inactivation date at index 10 are stored as given, with no
    * check on format or order.
    */
   public void setDependentDate(String input) {
      this.setElement(input, 8);
   }
   //Dependent Date
   public String getDependentDate() { 
      return getElement(8);
   }
   public void setPseudoSSNReason(String input) {
      this.setElement(input, 9);
   }
   //Pseudo SSN Reason
   public String getPseudoSSNReason() { 
      return getElement(9);
   }
   public void setInactivationDate(String input) {
      this.setElement(input, 10);
   }
   //Inactication Date
   public String getInactivationDate() { 
      return getElement(10);
   }
   /**
    * Last pair in this class, at index 11.
    */
   public void setSSNVerificationStatus(String input) {
      this.setElement(input, 11);
   }
   //SSN Verification Status (ie: Unverified)
   public String getSSNVerificationStatus() { 
      return getElement(11);
   }
}
