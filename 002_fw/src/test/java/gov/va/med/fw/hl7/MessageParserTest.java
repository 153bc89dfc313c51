/*
 * Builds Message objects from raw text, reads typed segments through HL7SegmentParser, and splits
 * fields on the separators that the message itself declares. It also requires that joining the
 * parsed segments gives back the exact original text, and that a segment the message lacks reads
 * as null.
 */
package gov.va.med.fw.hl7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import gov.va.med.fw.hl7.segment.PID;
import gov.va.med.fw.hl7.segment.ZEL;

import java.util.List;

import org.junit.Test;

/**
 * An ADT message with PID and Z segments is read into typed segments, its components split on
 * the message's own separators, and built back to the same text; an ACK gives its code and text.
 */
public class MessageParserTest {

	/**
	 * Segments end in \r. The MSH line declares | as the field separator and ^~\& as the encoding
	 * characters.
	 */
	private static final String ADT = "MSH|^~\\&|HTH|500|VISTA|200|20240131120000-0500||ADT^A08|MSG0001|P|2.4\r"
			+ "PID|1||123456^^^USVHA||DOE^JOHN^Q||19500101|M|||1 MAIN ST^^TOWN^ST^12345||555.1234|||M||ACCT1|111223333\r"
			+ "ZEL|1|7^1|||N|||Y\r"
			+ "ZEN|1|20240101||\"\"|||||3\r";

	@Test
	public void parsesReadsAndBuildsBackAnAdtMessage() throws Exception {
		Message message = new Message(ADT);
		PID pid = HL7SegmentParser.getPIDSegment(message);
		assertEquals("DOE^JOHN^Q", pid.getPatientName());
		assertEquals("111223333", pid.getSSN());
		assertNull(pid.getPrimaryID());
		String[] encodingChars = MessageParser.getEncodingCharacters(ADT);
		// Index 0 of the encoding characters is the component separator, here ^.
		assertArrayEquals(new String[] { "DOE", "JOHN", "Q" }, MessageParser.parseElement(pid.getPatientName(), encodingChars[0]));
		// An empty component between two separators is kept as an empty string, so the positions
		// of later components stay aligned.
		assertArrayEquals(new String[] { "1 MAIN ST", "", "TOWN", "ST", "12345" },
				MessageParser.parseElement(pid.getPatientAddress(), encodingChars[0]));
		ZEL zel = HL7SegmentParser.getZELSegment(message);
		// Segment getters return the raw field, so components such as 7^1 are not split.
		assertEquals("7^1", zel.getEligibilityCode());
		assertEquals("Y", zel.getVeteran());
		assertEquals("", HL7SegmentParser.getZENSegment(message).getEnrollmentStatus());

		List segments = MessageParser.parseSegments(MessageParser.getDelimiterCharacter(ADT), encodingChars, ADT);
		// Parsing into segments and joining them back must reproduce the text exactly, including
		// the trailing \r.
		assertEquals(ADT, MessageParser.parseSegments(segments));

		// a message with other separators is split on its own
		String other = "MSH#*~\\&#A#B\rPID#1##X*Y\r";
		String component = MessageParser.getEncodingCharacters(other)[0];
		assertArrayEquals(new String[] { "X", "Y" },
				MessageParser.parseElement(HL7SegmentParser.getPIDSegment(new Message(other)).getPatientIdentifierList(), component));
	}

	@Test
	public void readsTheAcknowledgement() throws Exception {
		Message ack = new Message("MSH|^~\\&|VISTA|200|HTH|500|20240131120500-0500||ACK^A08|ACK0001|P|2.4\r"
				+ "MSA|AE|MSG0001|Patient not found\r");
		assertEquals("AE", HL7SegmentParser.getAcknowledgmentCode(ack));
		assertEquals("Patient not found", HL7SegmentParser.getAcknowledgmentTextMessage(ack));
		// An ACK carries no PID, and the lookup gives null rather than throwing.
		assertNull(HL7SegmentParser.getPIDSegment(ack));
	}
}
