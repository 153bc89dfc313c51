/*
 * Holds an HL7 message's text and parses it into segments only on the first lookup. getAllSegments
 * reads the field separator and the encoding characters from the header before splitting the text
 * into segments, and it caches the resulting list. Later lookups scan that cached list by name. A
 * parse failure surfaces as InvalidMessageException on each lookup until parsing succeeds.
 */
package gov.va.med.fw.hl7;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An HL7 message: its text and the segments read from it. The text is parsed when a segment is
 * first asked for, with the field separator and encoding characters of its header (MSH or BHS).
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 2150941865720396482L;

	private String messageData;

	private List segments;

	/**
	 * @param messageData the message text, starting with its MSH or BHS header, segments ended by
	 *           carriage returns
	 */
	public Message(String messageData) {
		// Rejecting null or empty text here means the lazy parse always has some header text to
		// read.
		if (messageData == null || messageData.length() == 0)
			throw new IllegalArgumentException("Missing a message data string");
		this.messageData = messageData;
	}

	/**
	 * @param name a segment name
	 * @return the first segment of that name, or null if the message has none
	 * @throws InvalidMessageException if the message text cannot be parsed
	 */
	public Segment getSegment(String name) throws InvalidMessageException {
		for (Iterator i = getAllSegments().iterator(); i.hasNext();) {
			Segment segment = (Segment)i.next();
			// The null check skips segments that have no name, which the plain Segment constructor
			// allows.
			if (segment.getName() != null && segment.getName().equals(name))
				return segment;
		}
		return null;
	}

	/**
	 * @param name a segment name
	 * @return the segments of that name in message order, or null if the message has none
	 * @throws InvalidMessageException if the message text cannot be parsed
	 */
	public List getSegments(String name) throws InvalidMessageException {
		List found = new ArrayList();
		for (Iterator i = getAllSegments().iterator(); i.hasNext();) {
			Segment segment = (Segment)i.next();
			if (segment.getName() != null && segment.getName().equals(name))
				found.add(segment);
		}
		// An empty result becomes null, so callers must check for null rather than for an empty
		// list.
		return found.isEmpty() ? null : found;
	}

	/**
	 * Synchronized so that concurrent first lookups parse the text only once and all see the same
	 * cached list.
	 */
	private synchronized List getAllSegments() throws InvalidMessageException {
		if (segments == null) {
			// The separator and the encoding characters must be read from the header before the
			// segments can be split.
			String delimiter = MessageParser.getDelimiterCharacter(messageData);
			String[] encodingChars = MessageParser.getEncodingCharacters(messageData);
			segments = MessageParser.parseSegments(delimiter, encodingChars, messageData);
		}
		return segments;
	}
}
