package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 Message Header (MSH) Segment
 */

public class MSH extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored MSH is
	 * read back.
	 */
	private static final long serialVersionUID = -1650288839178810423L;

   // construct empty segment
   public MSH() {
      // Only the name is set, so all fields start unset.
      this.setName("MSH");
   }

   // construct a segment from a string
   public MSH(String data) throws InvalidSegmentException {
      super(data);
   }

   public MSH(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      // Element 0 is the field separator and element 1 the encoding characters, so MSH-n is index n-1.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public MSH(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public MSH(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
