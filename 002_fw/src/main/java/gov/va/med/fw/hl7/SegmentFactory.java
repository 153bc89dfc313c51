/*
 * Builds segments from text by looking up the three-letter name in a map of registered segment
 * classes, filled once when the singleton is created. A registered name is built reflectively
 * through the class's (String[], String, String) constructor; any other name becomes a plain
 * Segment. The static fields are initialised in declaration order, so the arrays must be declared
 * before the instance whose constructor reads them. Reflection failures come back as
 * InvalidSegmentException, and a segment's own InvalidSegmentException is unwrapped so the caller
 * sees the original.
 */
package gov.va.med.fw.hl7;

import gov.va.med.fw.hl7.segment.BHS;
import gov.va.med.fw.hl7.segment.MSA;
import gov.va.med.fw.hl7.segment.MSH;
import gov.va.med.fw.hl7.segment.PID;
import gov.va.med.fw.hl7.segment.ZCD;
import gov.va.med.fw.hl7.segment.ZDP;
import gov.va.med.fw.hl7.segment.ZEL;
import gov.va.med.fw.hl7.segment.ZEM;
import gov.va.med.fw.hl7.segment.ZEN;
import gov.va.med.fw.hl7.segment.ZIE;
import gov.va.med.fw.hl7.segment.ZIO;
import gov.va.med.fw.hl7.segment.ZIR;
import gov.va.med.fw.hl7.segment.ZPD;
import gov.va.med.fw.hl7.segment.ZSP;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates segments from their text: a segment whose name has a class of its own (PID, MSA, ...)
 * becomes an instance of that class, any other a plain {@link Segment}.
 */
public class SegmentFactory {

	/**
	 * Each class listed here is keyed by its simple name, so the class name must equal the segment
	 * name it parses.
	 */
	private static final Class[] SEGMENT_CLASSES = { BHS.class, MSA.class, MSH.class, PID.class, ZCD.class, ZDP.class,
			ZEL.class, ZEM.class, ZEN.class, ZIE.class, ZIO.class, ZIR.class, ZPD.class, ZSP.class };

	/**
	 * Every registered class must declare a public constructor with these parameter types, or
	 * creating that segment fails.
	 */
	private static final Class[] CONSTRUCTOR_TYPES = { String[].class, String.class, String.class };

	// Declared after the arrays above, which the constructor reads.
	private static final SegmentFactory instance = new SegmentFactory();

	/**
	 * The segment classes by segment name (the simple class name).
	 */
	private final Map segmentClasses = new HashMap();

	private SegmentFactory() {
		for (int i = 0; i < SEGMENT_CLASSES.length; i++)
			segmentClasses.put(SEGMENT_CLASSES[i].getSimpleName(), SEGMENT_CLASSES[i]);
	}

	public static SegmentFactory getInstance() {
		return instance;
	}

	/**
	 * @param encodingChars the component, repetition, escape and subcomponent characters
	 * @param delimiterChar the field separator
	 * @param segmentData the segment text, name included
	 * @return the segment, of the class registered for its name or else a plain Segment
	 * @throws InvalidSegmentException if the text is not a segment
	 */
	public Segment createSegment(String[] encodingChars, String delimiterChar, String segmentData) throws InvalidSegmentException {
		// The three-character minimum lets the name lookup below take substring(0, 3) safely.
		if (segmentData == null || segmentData.length() < 3)
			throw new InvalidSegmentException("Invalid segment data: " + segmentData);

		Class segmentClass = (Class)segmentClasses.get(segmentData.substring(0, 3));
		// Names with no registered class fall back to a plain Segment built with the same
		// separators.
		if (segmentClass == null)
			return new Segment(encodingChars, delimiterChar, segmentData);

		try {
			Constructor constructor = segmentClass.getConstructor(CONSTRUCTOR_TYPES);
			return (Segment)constructor.newInstance(new Object[] { encodingChars, delimiterChar, segmentData });
		} catch (InvocationTargetException e) {
			// A segment constructor's own InvalidSegmentException is rethrown unwrapped, so its
			// message reaches the caller unchanged.
			if (e.getTargetException() instanceof InvalidSegmentException)
				throw (InvalidSegmentException)e.getTargetException();
			throw new InvalidSegmentException("Unable to create a " + segmentClass.getName() + " from " + segmentData,
					e.getTargetException());
		} catch (Exception e) {
			// Other reflective failures, such as a missing constructor or an abstract class, are
			// wrapped with the class name and the segment text.
			throw new InvalidSegmentException("Unable to create a " + segmentClass.getName() + " from " + segmentData, e);
		}
	}
}
