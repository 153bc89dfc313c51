/*
 * An HL7 segment as a three-letter name plus a list of elements, readable from text or buildable
 * from parts. The text constructor works out the separators from the header and delegates to the
 * validating constructor, which checks the separators and the name and then has MessageParser
 * split the fields. Writing goes the other way: getElementData joins the elements with the field
 * separator. Elements can be read and written by index, and writing past the end pads the list
 * with nulls. getElements hands out the live list, so changes to it change the segment.
 */
package gov.va.med.fw.hl7;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An HL7 segment: a three-letter name and its elements (fields).
 * <p>
 * Element index i is field i+1 of the segment (PID-1 is index 0), except for the header segments
 * MSH and BHS, whose element 0 is the field separator itself, so that index i is field i+1 there
 * too (MSH-1 is the separator, MSH-2 the encoding characters at index 1). An empty field is a null
 * element and an explicit empty value ("" in the text) is an empty string.
 * <p>
 * This class is used as is for segments that have no class of their own, and is the base of the
 * typed segments in gov.va.med.fw.hl7.segment.
 */
public class Segment implements Serializable {

	private static final long serialVersionUID = -7204813596457263181L;

	/**
	 * The standard field separator, used for any non-header segment and by the name-and-elements
	 * constructor.
	 */
	private static final String DEFAULT_ELEMENT_DELIMITER = "|";

	/**
	 * Component, repetition, escape and subcomponent characters, in the order a header carries
	 * them after its field separator.
	 */
	private static final String[] DEFAULT_ENCODING_CHARS = { "^", "~", "\\", "&" };

	private static final int NAME_LENGTH = 3;

	private String name;

	/**
	 * Defaults to the standard separator so that a segment built with the no-argument constructor
	 * can still be written out.
	 */
	private String elementDelimiter = DEFAULT_ELEMENT_DELIMITER;

	private List elements = new ArrayList();

	/**
	 * An empty segment with no name; subclasses set their name.
	 */
	public Segment() {
	}

	/**
	 * Reads a segment from its text, name included. A header segment (MSH, BHS) is read with the
	 * field separator and encoding characters it carries; any other segment with the standard ones
	 * (| and ^~\&).
	 * 
	 * @param data the segment text, e.g. PID|1||123456
	 * @throws InvalidSegmentException if the text is not a segment
	 */
	public Segment(String data) throws InvalidSegmentException {
		// The text is inspected twice, once for the encoding characters and once for the
		// separator, before the full parse runs.
		this(getEncodingChars(data), getElementDelimiter(data), data);
	}

	/**
	 * Reads a segment from its text, name included, with the given separators.
	 * 
	 * @param encodingChars the component, repetition, escape and subcomponent characters
	 * @param elementDelimiter the field separator
	 * @param segmentData the segment text, e.g. PID|1||123456
	 * @throws InvalidSegmentException if the text is not a segment written with these separators
	 */
	public Segment(String[] encodingChars, String elementDelimiter, String segmentData) throws InvalidSegmentException {
		checkDelimiters(encodingChars, elementDelimiter);
		// At least three characters are needed for the name; shorter or null text fails here,
		// before any substring call.
		if (segmentData == null || segmentData.length() < NAME_LENGTH)
			throw new InvalidSegmentException("Invalid segment data: " + segmentData);

		// For "PID|1||123456" the name is "PID" and the element data is "|1||123456".
		String segmentName = segmentData.substring(0, NAME_LENGTH);
		String elementData = segmentData.substring(NAME_LENGTH);
		checkName(segmentName);

		List segmentElements = new ArrayList();
		// Text that is only a name, such as "PID", gives a segment with no elements.
		if (elementData.length() > 0) {
			// The fields follow the name, each one after a field separator.
			if (!elementData.startsWith(elementDelimiter))
				throw new InvalidSegmentException("The segment name " + segmentName + " must be followed by the field separator "
						+ elementDelimiter + ": " + segmentData);
			segmentElements = MessageParser.parseElements(segmentName, elementDelimiter, elementData);
		}

		// Fields are assigned only after every check has passed, so a failed parse never leaves a
		// half-built segment.
		this.name = segmentName;
		this.elementDelimiter = elementDelimiter;
		this.elements = segmentElements;
	}

	/**
	 * Builds a segment from its name and elements, written with the standard separators.
	 * 
	 * @param name the three-letter segment name
	 * @param elements the elements (Strings or nulls), in the index order described above
	 * @throws InvalidSegmentException if the name or the elements are missing
	 */
	public Segment(String name, List elements) throws InvalidSegmentException {
		this(DEFAULT_ENCODING_CHARS, DEFAULT_ELEMENT_DELIMITER, name, elements);
	}

	/**
	 * Builds a segment from its name and elements, written with the given separators.
	 * 
	 * @param encodingChars the component, repetition, escape and subcomponent characters
	 * @param elementDelimiter the field separator
	 * @param segmentName the three-letter segment name
	 * @param segmentElements the elements (Strings or nulls), in the index order described above
	 * @throws InvalidSegmentException if the name, the separators or the elements are missing
	 */
	public Segment(String[] encodingChars, String elementDelimiter, String segmentName, List segmentElements)
			throws InvalidSegmentException {
		checkDelimiters(encodingChars, elementDelimiter);
		checkName(segmentName);
		if (segmentElements == null)
			throw new InvalidSegmentException("Missing the elements of segment " + segmentName);

		this.name = segmentName;
		this.elementDelimiter = elementDelimiter;
		// The caller's list is copied, so later changes to it do not reach this segment.
		this.elements = new ArrayList(segmentElements);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the elements of this segment (the list itself, not a copy)
	 */
	public List getElements() {
		return elements;
	}

	/**
	 * @return the text of this segment after its name, starting with the field separator, e.g.
	 *         |1||123456; empty if the segment has no elements
	 */
	public String getElementData() {
		String segmentName = (name == null ? "" : name);
		// parseElements writes the text with the name in front, and the substring strips that
		// name: for PID with elements 1, null and 123456, "PID|1||123456" becomes "|1||123456".
		return MessageParser.parseElements(segmentName, elementDelimiter, elements).substring(segmentName.length());
	}

	/**
	 * @param index the element index
	 * @return the element, or null if the segment has no element at that index
	 */
	public String getElement(int index) {
		// An out-of-range index returns null, exactly as an empty field does, so the two cases
		// cannot be told apart.
		if (index < 0 || index >= elements.size())
			return null;
		Object element = elements.get(index);
		// toString is used because the list given to the constructor may hold objects other than
		// Strings.
		return (element == null ? null : element.toString());
	}

	/**
	 * Sets an element, adding empty (null) elements before it if the segment is shorter.
	 * 
	 * @param value the element value
	 * @param index the element index
	 */
	public void setElement(String value, int index) {
		if (index < 0)
			throw new IllegalArgumentException("Invalid element index: " + index);
		// For a segment with 2 elements, setElement("x", 4) adds nulls at indexes 2, 3 and 4 and
		// then sets index 4 to "x".
		while (elements.size() <= index)
			elements.add(null);
		elements.set(index, value);
	}

	/**
	 * @return the segment text, name included, without a segment separator
	 */
	@Override
	public String toString() {
		return (name == null ? "" : name) + getElementData();
	}

	private static void checkName(String segmentName) throws InvalidSegmentException {
		if (segmentName == null || segmentName.length() != NAME_LENGTH)
			throw new InvalidSegmentException("Invalid segment name: " + segmentName);
	}

	private static void checkDelimiters(String[] encodingChars, String elementDelimiter) throws InvalidSegmentException {
		if (elementDelimiter == null || elementDelimiter.length() == 0)
			throw new InvalidSegmentException("Missing the field separator");
		if (encodingChars == null)
			throw new InvalidSegmentException("Missing the encoding characters");
		// The field separator may not equal any encoding character, otherwise splitting the fields
		// would be ambiguous.
		for (int i = 0; i < encodingChars.length; i++) {
			if (elementDelimiter.equals(encodingChars[i]))
				throw new InvalidSegmentException("The field separator " + elementDelimiter
						+ " must differ from the encoding characters");
		}
	}

	/**
	 * A header segment carries its field separator right after its name; other segments use the
	 * standard one.
	 */
	private static String getElementDelimiter(String data) {
		// For "MSH|^~\&|..." the character at index 3 is '|'; a header shorter than four
		// characters falls back to the default.
		if (isHeader(data) && data.length() > NAME_LENGTH)
			return String.valueOf(data.charAt(NAME_LENGTH));
		return DEFAULT_ELEMENT_DELIMITER;
	}

	/**
	 * A header segment carries its four encoding characters right after its field separator;
	 * other segments use the standard ones.
	 */
	private static String[] getEncodingChars(String data) {
		// The text must be longer than 3 + 4 = 7 characters; indexes 4 to 7 then hold the encoding
		// characters, which for "MSH|^~\&" are ^, ~, \ and &.
		if (isHeader(data) && data.length() > NAME_LENGTH + DEFAULT_ENCODING_CHARS.length) {
			String[] encodingChars = new String[DEFAULT_ENCODING_CHARS.length];
			for (int i = 0; i < encodingChars.length; i++)
				encodingChars[i] = String.valueOf(data.charAt(NAME_LENGTH + 1 + i));
			return encodingChars;
		}
		return DEFAULT_ENCODING_CHARS;
	}

	private static boolean isHeader(String data) {
		// Only MSH and BHS carry their own separators; every other name uses the defaults.
		return data != null && (data.startsWith("MSH") || data.startsWith("BHS"));
	}
}
