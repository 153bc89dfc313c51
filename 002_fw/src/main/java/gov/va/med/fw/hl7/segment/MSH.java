/*
 * Represents a message header segment; all parsing is left to the Segment constructor and no field
 * accessors are added, so its fields are read by element index.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

/*
 * HL7 Message Header (MSH) Segment
 */

public class MSH extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored MSH is
	 * read back.
	 */
	private static final long serialVersionUID = -1650288839178810423L;

   public MSH(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      // Element 0 is the field separator and element 1 the encoding characters, so MSH-n is index n-1.
      super(encodingChars, elementDelimiter, segmentData);
   }
}
