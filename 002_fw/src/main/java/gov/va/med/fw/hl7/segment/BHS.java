/*
 * Represents a batch header segment whose parsing is done entirely by the Segment constructor; it
 * adds no accessors, so callers reach its fields only through what Segment provides.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

/*
 * HL7 Batch Header (BHS) Segment
 */

public class BHS extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored BHS is
	 * read back.
	 */
	private static final long serialVersionUID = 7739021548890132147L;

   public BHS(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      // Element 0 is the field separator and element 1 the encoding characters, as for MSH.
      super(encodingChars, elementDelimiter, segmentData);
   }
}
