/*
 * Gives a segment named "ZCD" named get/set pairs over its positional elements. Each pair reads
 * and writes one zero-based index, from 0 through 15, through Segment's getElement and setElement.
 * Dates, codes, facility and score are carried as plain strings with no parsing or checking, so
 * each value has whatever format the caller sets or the parsed text holds. Construction either
 * names an empty segment or hands raw text, or a name and element list, to Segment, which does the
 * parsing and may throw InvalidSegmentException.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7ClaimDetermination (ZCD) Segment  
 */

public class ZCD extends Segment {
	/**
	 * Serialization stream identifier; keeping it unchanged lets instances serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = 2397771658461756159L;

// construct empty segment
   public ZCD() {
      // Only the name is set; every element stays as Segment starts it until a setter fills it.
      this.setName("ZCD");
   }
   
   // construct a segment from a string
   public ZCD(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZCD(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      // Encoding characters and element delimiter are passed to Segment unchanged, together with
      // the raw segment text.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZCD(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZCD(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      // Element list plus caller-chosen encoding characters and delimiter, all forwarded to
      // Segment unchanged.
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //Set ID
   public String getSetID() { 
      return getElement(0);
   }
   
   /**
    * Review date at index 1 and decision date at index 4 are independent strings; nothing orders
    * or compares them.
    */
   public void setReviewDate(String input) {
      this.setElement(input, 1);
   }
   //Review date
   public String getReviewDate() { 
      return getElement(1);
   }

   public void setDecidedBy(String input) {
      this.setElement(input, 2);
      
   }
   //Decided By
   public String getDecidedBy() { 
      return getElement(2);
   }

   public void setDeterminationFacility(String input) {
      this.setElement(input, 3);
   }
   //Determination Facility
   public String getDeterminationFacility() { 
      return getElement(3);
   }

   public void setDecisionDate(String input) {
      this.setElement(input, 4);
   }
   //Decision Date
   public String getDecisionDate() { 
      return getElement(4);
   }

   public void setDeterminationMethod(String input) {
      this.setElement(input, 5);
   }
   //Determination Method
   public String getDeterminationMethod() { 
      return getElement(5);
   }

   public void setDiagnosis(String input) {
      this.setElement(input, 6);
   }
   //Diagnosis (Diagnosis Code)
   public String getDiagnosis() { 
      return getElement(6);
   }

   public void setProcedure(String input) {
      this.setElement(input, 7);
   }
   //Procedure
   public String getProcedure() { 
      return getElement(7);
   }

   public void setAffectedExtremity(String input) {
      this.setElement(input, 8);
   }
   //Affected Extremity
   public String getAffectedExtremity() { 
      return getElement(8);
   }

   public void setCondition(String input) {
      this.setElement(input, 9);
   }
   //Condition
   public String getCondition() { 
      return getElement(9);
   }

   /**
    * The score is kept as a string, so no numeric range applies, and "07" and "7" are stored as
    * different values.
    */
   public void setScore(String input) {
      this.setElement(input, 10);
   }
   //Score
   public String getScore() { 
      return getElement(10);
   }

   public void setCatastrophicallyDisabled(String input) {
      this.setElement(input, 11);
   }
   //Catastrophically Disabled
   public String getCatastrophicallyDisabled() { 
      return getElement(11);
   }

   public void setPermanentIndicator(String input) {
      this.setElement(input, 12);
   }
   //Permanent Indicator
   public String getPermanentIndicator() { 
      return getElement(12);
   }

   /**
    * Indexes 13 to 15 hold three separate dates; none is checked against another or against the
    * review date.
    */
   public void setVeteranRequestedCDReviewDate(String input) {
      this.setElement(input, 13);
   }
   //Veteran Requested CD Review Date
   public String getVeteranRequestedCDReviewDate() { 
      return getElement(13);
   }

   public void setFacilityInitiatedCDReviewDate(String input) {
      this.setElement(input, 14);
   }
   //Facility Initiated CD Review Date
   public String getFacilityInitiatedCDReviewDate() { 
      return getElement(14);
   }

   /**
    * Last pair in this class, at index 15.
    */
   public void setVeteranWasNotifiedCDDate(String input) {
      this.setElement(input, 15);
   }
   //Veteran Was Notified CD Date
   public String getVeteranWasNotifiedCDDate() { 
      return getElement(15);
   }
}
