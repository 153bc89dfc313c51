/*
 * Wraps a segment named "ZEM" in eight named get/set pairs over zero-based positional elements 0
 * through 7, each pair sharing one index through Segment's getElement and setElement. All values
 * pass through as plain strings, and the composite employer address keeps its ^ separators.
 * Construction either names an empty segment or forwards raw text or element lists to Segment,
 * which parses them and may throw InvalidSegmentException.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7EmploymentInformation (ZEM) Segment  
 */

public class ZEM extends Segment {

	/**
	 * Serialization stream identifier; keeping it unchanged lets instances serialized earlier
	 * still deserialize.
	 */
	private static final long serialVersionUID = -1506080204725761636L;

// construct an empty segment
public ZEM() {
      // Only the name is set; elements stay empty until the setters fill them.
      this.setName("ZEM");
   }
   
   // construct a segment from a string
   public ZEM(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZEM(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      // Caller-chosen encoding characters and element delimiter go to Segment unchanged along with
      // the raw text.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZEM(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZEM(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      this.setElement(input, 0);
   }
   //set ID - ZEM
   public String getSetID() { 
      return getElement(0);
   }
   
   /**
    * Stored as given; values such as Self or Spouse are not checked against any list.
    */
   public void setEmploymentPerson(String input) {
      this.setElement(input, 1);
   }
   //Employment Person (Self, Spouse)
   public String getEmploymentPerson() { 
      return getElement(1);
   }
   
   public void setEmploymentStatus(String input) {
      this.setElement(input, 2);
   }
   //Employment Status
   public String getEmploymentStatus() { 
      return getElement(2);
   }
   
   public void setEmployerName(String input) {
      this.setElement(input, 3);
   }
   //Employer Name
   public String getEmployerName() { 
      return getElement(3);
   }
   
   public void setOccupation(String input) {
      this.setElement(input, 4);
   }
   //Occupation
   public String getOccupation() { 
      return getElement(4);
   }
     
   /**
    * The address goes in as one string with ^ between its components, so callers build and split
    * it themselves.
    */
   public void setEmployerAddress(String input) {
      this.setElement(input, 5);
   }
   //Employer Address (Street^City^State^ZipCode)
   public String getEmployerAddress() {
       return getElement(5);
   }
      
   public void setEmployerPhoneNumber(String input) {
      this.setElement(input, 6);
   }
   //Employer Phone Number
   public String getEmployerPhoneNumber() {
       return getElement(6);
   }
      
   /**
    * Last pair in this class, at index 7.
    */
   public void setGovernmentAgency(String input) {
      this.setElement(input, 7);
   }
   //Government Agency
   public String getGovernmentAgency() {
       return getElement(7);
   }
}
