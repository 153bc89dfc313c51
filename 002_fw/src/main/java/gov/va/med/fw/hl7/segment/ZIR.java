package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7Insuranceinformation (ZIR) Segment  
 */

public class ZIR extends Segment {
	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZIR is
	 * read back.
	 */
	private static final long serialVersionUID = 5402423998575833103L;

// construct an empty segment
   public ZIR() {
      // Only the name is set, so all fields start unset.
      this.setName("ZIR");
   }
   
   // construct a segment from a string
   public ZIR(String data)  throws InvalidSegmentException {
      // The name is whatever the superclass takes from the data. ZIR is not forced here.
      super(data);
   }

   public ZIR(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException  {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZIR(String name, List elements)   throws InvalidSegmentException {
      // The name is used as given and is not checked against ZIR here.
      super(name, elements);
   }

   public ZIR(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   public void setSetID(String input) {
      // Set ID is at index 0. The accessors cover indexes 0 to 9 and 13.
      this.setElement(input, 0);
   }
   //Set ID - ZIR
   public String getSetID() { 
      return getElement(0);
   }

   public void setMarriedLastCalendarYear(String input) {
      // The yes/no answers at 1 to 8 are stored exactly as given, and their case is not changed
      // here.
      this.setElement(input, 1);
   }
   //Married Last Calendar Year (y/n)
   public String getMarriedLastCalendarYear() { 
      return getElement(1);
   }
   
   public void setLivedWithPatient(String input) {
      this.setElement(input, 2);
   }
   //Lived With Patient (y/n)
   public String getLivedWithPatient() { 
      return getElement(2);
   }   
   
   public void setAmountContributedToSpouse(String input) {
      this.setElement(input, 3);
   }
   //Amount Contributed To Spouse (y/n)
   public String getAmountContributedToSpouse() { 
      return getElement(3);
   }   
   
   public void setDependentChildren(String input) {
      this.setElement(input, 4);
   }
   //Dependent Children (y/n)
   public String getDependentChildren() { 
      return getElement(4);
   }   
   
   public void setIncapableOfSelfSupport(String input) {
      this.setElement(input, 5);
   }
   //Incapable of self support (y/n)
   public String getIncapableOfSelfSupport() { 
      return getElement(5);
   }   
   
   public void setContributedToSupport(String input) {
      this.setElement(input, 6);
   }
   //Contributed to support (y/n)
   public String getContributedToSupport() { 
      return getElement(6);
   }   
   
   public void setChildHadIncome(String input) {
      this.setElement(input, 7);
   }
   //Child had income (y/n)
   public String getChildHadIncome() { 
      return getElement(7);
   }   
   
   public void setIncomeAvailableToYou(String input) {
      this.setElement(input, 8);
   }
//Income Available To You (y/n)
   public String getIncomeAvailableToYou() { 
      return getElement(8);
   }  
   
   public void setNumberOfDependentChildren(String input) {
      // The count is text, so it must be parsed, and a blank value handled, before any arithmetic.
      this.setElement(input, 9);
   }
   //Number of Dependent Children
   public String getNumberOfDependentChildren() { 
      return getElement(9);
   }  
   
   // elements 10 to 12 have no accessors here
   public void setDependentChildSchoolIndicator(String input) {
      // Index 13 must stay fixed even with no accessors for 10 to 12. Renumbering it to 10 would
      // read a different field.
      this.setElement(input, 13);
   }
 //Dependent Child School Indicator
   public String getDependentChildSchoolIndicator() { 
      return getElement(13);
   }   
}
