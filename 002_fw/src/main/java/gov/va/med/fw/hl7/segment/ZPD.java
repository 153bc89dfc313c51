package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 site specific patient data (ZPD) Segment
 */

public class ZPD extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZPD is
	 * read back.
	 */
	private static final long serialVersionUID = -5872301649917722853L;

   // construct empty segment
   public ZPD() {
      // Only the name is set, so all fields start unset.
      this.setName("ZPD");
   }

   // construct a segment from a string
   public ZPD(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZPD(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZPD(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZPD(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
