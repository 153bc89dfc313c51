package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

import java.util.List;

/*
 * HL7 Batch Header (BHS) Segment
 */

public class BHS extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored BHS is
	 * read back.
	 */
	private static final long serialVersionUID = 7739021548890132147L;

   // construct empty segment
   public BHS() {
      // Only the name is set, so all fields start unset.
      this.setName("BHS");
   }

   // construct a segment from a string
   public BHS(String data) throws InvalidSegmentException {
      super(data);
   }

   public BHS(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      // Element 0 is the field separator and element 1 the encoding characters, as for MSH.
      super(encodingChars, elementDelimiter, segmentData);
   }

   // construct segment from name and list
   public BHS(String name, List elements) throws InvalidSegmentException {
      super(name, elements);
   }

   public BHS(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentName, segmentElements);
   }
}
