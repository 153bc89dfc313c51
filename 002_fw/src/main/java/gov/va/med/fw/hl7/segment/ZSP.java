package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 site specific (ZSP) Segment
 */

public class ZSP extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZSP is
	 * read back.
	 */
	private static final long serialVersionUID = 2298846731508963354L;

   // construct empty segment
   public ZSP() {
      // Only the name is set, so all fields start unset.
      this.setName("ZSP");
   }

   // construct a segment from a string
   public ZSP(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZSP(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZSP(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZSP(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
