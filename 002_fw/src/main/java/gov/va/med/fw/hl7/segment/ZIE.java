package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 site specific (ZIE) Segment
 */

public class ZIE extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZIE is
	 * read back.
	 */
	private static final long serialVersionUID = -3419826601731285534L;

   // construct empty segment
   public ZIE() {
      // Only the name is set, so all fields start unset.
      this.setName("ZIE");
   }

   // construct a segment from a string
   public ZIE(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZIE(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZIE(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZIE(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
