package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 Message Acknowledgment (MSA) Segment
 */

public class MSA extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored MSA is
	 * read back.
	 */
	private static final long serialVersionUID = 5027563316254880911L;

   // construct empty segment
   public MSA() {
      // Only the name is set, so all fields start unset.
      this.setName("MSA");
   }

   // construct a segment from a string
   public MSA(String data) throws InvalidSegmentException {
      super(data);
   }

   public MSA(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public MSA(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public MSA(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }

   //Acknowledgment Code (AA, AE, AR ...) - MSA-1
   public String getAcknowledgementCode() {
      return getElement(0);
   }

   //Text Message - MSA-3
   public String getTextMessage() {
      return getElement(2);
   }
}
