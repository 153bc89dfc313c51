/*
 * Wraps a ZIO segment, passing the encoding characters, delimiter and text unchanged to Segment
 * for parsing; it declares no accessors, so its fields are reached only through Segment.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

/*
 * HL7 site specific (ZIO) Segment
 */

public class ZIO extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored ZIO is
	 * read back.
	 */
	private static final long serialVersionUID = 8843017772634089216L;

   public ZIO(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }
}
