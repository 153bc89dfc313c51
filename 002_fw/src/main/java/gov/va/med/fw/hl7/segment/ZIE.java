/*
 * Wraps a ZIE segment, passing the encoding characters, delimiter and text unchanged to Segment
 * for parsing; it declares no accessors, so its fields are reached only through Segment.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

/*
 * HL7 site specific (ZIE) Segment
 */

public class ZIE extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZIE is
	 * read back.
	 */
	private static final long serialVersionUID = -3419826601731285534L;

   public ZIE(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }
}
