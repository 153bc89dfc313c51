/*
 * Wraps a message acknowledgment segment, leaving parsing of the text to Segment and exposing two
 * of its fields by element index.
 */
package gov.va.med.fw.hl7.segment;

import gov.va.med.fw.hl7.InvalidSegmentException;
import gov.va.med.fw.hl7.Segment;

/*
 * HL7 Message Acknowledgment (MSA) Segment
 */

public class MSA extends Segment {

	/**
	 * Keep this value when adding accessors. Java serialization compares it when a stored MSA is
	 * read back.
	 */
	private static final long serialVersionUID = 5027563316254880911L;

   public MSA(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
      super(encodingChars, elementDelimiter, segmentData);
   }

   //Acknowledgment Code (AA, AE, AR ...) - MSA-1
   public String getAcknowledgementCode() {
      // Field MSA-n sits at element n-1, so index 0 is MSA-1 and index 2 is MSA-3, with MSA-2 at
      // index 1 not exposed here.
      return getElement(0);
   }

   //Text Message - MSA-3
   public String getTextMessage() {
      return getElement(2);
   }
}
