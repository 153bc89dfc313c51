/*
 * Wraps a segment named "ZEN" in thirteen named get/set pairs over zero-based positional elements
 * 0 through 12, each pair reading and writing one index through Segment's getElement and
 * setElement. Dates, status, reason, facilities and priority are carried as plain strings, with no
 * parsing and no check that they agree with each other. The constructors either set the name on an
 * empty segment or forward raw text or element lists to Segment, which parses them and may throw
 * InvalidSegmentException.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7Enrollment (ZEN) Segment  
 */

public class ZEN extends Segment {

	/**
	 * Serialization stream identifier; keeping it unchanged lets instances serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = 5416989133029194069L;

// construct empty segment
public ZEN() {
      // Only the name is set; elements are empty until written through the setters.
      this.setName("ZEN");
   }
   
   // construct a segment from a string
   public ZEN(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZEN(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      // Caller-chosen encoding characters and element delimiter go to Segment unchanged along with
      // the raw text.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZEN(String name, List elements)    throws InvalidSegmentException {
      super(name, elements);
   }

   public ZEN(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //set ID - ZEN
   public String getSetID() { 
      return getElement(0);
   }
   
   public void setEnrollmentDate(String input) {
      this.setElement(input, 1);
   }
   //Enrollment Date
   public String getEnrollmentDate() { 
      return getElement(1);
   }
   
   public void setEnrollmentSource(String input) {
      this.setElement(input, 2);
   }
   //Enrollment Source
   public String getEnrollmentSource() { 
      return getElement(2);
   }
   
   /**
    * Status at index 3 and reason at index 4 are written separately, so a changed status keeps any
    * earlier reason until that is also set.
    */
   public void setEnrollmentStatus(String input) {
      this.setElement(input, 3);
   }
   //Enrollment Status
   public String getEnrollmentStatus() { 
      return getElement(3);
   }
   
   public void setReason(String input) {
      this.setElement(input, 4);
   }
   //Reason
   public String getReason() { 
      return getElement(4);
   }
     
   public void setRemarks(String input) {
      this.setElement(input, 5);
   }
   //Remarks
   public String getRemarks() {
       return getElement(5);
   }
      
   public void setFacilityReceived(String input) {
      this.setElement(input, 6);
   }
   //Facility Received
   public String getFacilityReceived() { 
      return getElement(6);
   }
      
   public void setPreferredFacility(String input) {
      this.setElement(input, 7);
   }
   //Preferredd Facility
   public String getPreferredFacility() {
       return getElement(7);
   }
      
   /**
    * Priority is kept as a string and is not compared with any priority carried in other segments.
    */
   public void setEnrollmentPriority(String input) {
      this.setElement(input, 8);
   }
   //Enrollment Priority
   public String getEnrollmentPriority() {
       return getElement(8);
   }
      
   /**
    * Effective, application and end dates at indexes 9 to 11 are independent strings with no
    * ordering check.
    */
   public void setEffectiveDate(String input) {
      this.setElement(input, 9);
   }
   //Effective Date
   public String getEffectiveDate() {
       return getElement(9);
   }
      
   public void setEnrollmentApplicationDate(String input) {
      this.setElement(input, 10);
   }
   //Enrollment Application Date
   public String getEnrollmentApplicationDate() {
       return getElement(10);
   }
      
   public void setEnrollmentEndDate(String input) {
      this.setElement(input, 11);
   }
   //Enrollment End Date
   public String getEnrollmentEndDate() {
       return getElement(11);
   }
      
   /**
    * Last pair in this class, at index 12.
    */
   public void setEnrollmentSubGroup(String input) {
      this.setElement(input, 12);
   }
   //Enrollment Sub Group
   public String getEnrollmentSubGroup() {
       return getElement(12);
   }
}
