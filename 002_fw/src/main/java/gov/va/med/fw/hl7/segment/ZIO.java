package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 site specific (ZIO) Segment
 */

public class ZIO extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZIO is
	 * read back.
	 */
	private static final long serialVersionUID = 8843017772634089216L;

   // construct empty segment
   public ZIO() {
      // Only the name is set, so all fields start unset.
      this.setName("ZIO");
   }

   // construct a segment from a string
   public ZIO(String data) throws InvalidSegmentException {
      super(data);
   }

   public ZIO(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public ZIO(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public ZIO(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
