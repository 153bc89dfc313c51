package gov.va.med.fw.hl7;

import gov.va.med.fw.hl7.segment.BHS;
import gov.va.med.fw.hl7.segment.MSA;
import gov.va.med.fw.hl7.segment.MSH;
import gov.va.med.fw.hl7.segment.PID;
import gov.va.med.fw.hl7.segment.ZEL;
import gov.va.med.fw.hl7.segment.ZEN;
import gov.va.med.fw.hl7.segment.ZIE;
import gov.va.med.fw.hl7.segment.ZIO;
import gov.va.med.fw.hl7.segment.ZPD;
import gov.va.med.fw.hl7.segment.ZSP;

import java.util.List;

/**
 * Returns an instance of an HL7 segment contained in an HL7 message. 
 *
 */
public class HL7SegmentParser {
	
	/**
	 * @param message
	 * @return an PID instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static PID getPIDSegment(Message message) throws InvalidMessageException{

		PID pid = null;
		// A null message yields null without calling getSegment; any InvalidMessageException from
		// getSegment reaches the caller.
		Segment segment = (message != null) ? message.getSegment("PID") : null;
		// instanceof is false for null, and also for a segment of another class stored under this
		// name, so both cases return null instead of failing with a cast exception.
		if(segment instanceof PID)
			pid = (PID)segment;
		 
		return pid;
	}
		
	/**
	 * @param message
	 * @return an ZPD instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZPD getZPDSegment(Message message) throws InvalidMessageException{
	
		ZPD zpd = null;
		// Same null and type rules as getPIDSegment, for the ZPD name.
		Segment segment = (message != null) ? message.getSegment("ZPD") : null;
		if(segment instanceof ZPD)
			zpd = (ZPD)segment;
			
		return zpd;
	}
		
	/**
	 * @param message
	 * @return an ZEN instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZEN getZENSegment(Message message) throws InvalidMessageException{
		
		ZEN zen = null;
		// Same null and type rules as getPIDSegment, for the ZEN name.
		Segment segment = (message != null) ? message.getSegment("ZEN") : null;
		if(segment instanceof ZEN)
			zen = (ZEN)segment;
			
		return zen;
	}
		
	/**
	 * @param message
	 * @return an ZEL instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZEL getZELSegment(Message message) throws InvalidMessageException{

		ZEL zel = null;
		// Same null and type rules as getPIDSegment, for the ZEL name.
		Segment segment = (message != null) ? message.getSegment("ZEL") : null;
		if(segment instanceof ZEL)
			zel = (ZEL)segment;
			
		return zel;
	}

	/**
	 * @param message
	 * @return an MSH instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static MSH getMSHSegment(Message message) throws InvalidMessageException{
		
		MSH msh = null;		
		// Same null and type rules as getPIDSegment, for the MSH name.
		Segment segment = (message != null) ? message.getSegment("MSH") : null;
		if(segment instanceof MSH)
			msh = (MSH)segment;
			
		return msh;	
	}

	/**
	 * @param message
	 * @return an MSA instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static MSA getMSASegment(Message message) throws InvalidMessageException{
		
		MSA msa = null;		
		// Same null and type rules as getPIDSegment; the acknowledgment getters below depend on
		// this one.
		Segment segment = (message != null) ? message.getSegment("MSA") : null;
		if(segment instanceof MSA)
			msa = (MSA)segment;
			
		return msa;	
	}

	/**
	 * @param message
	 * @return ZIO instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZIO getZIOSegment(Message message) throws InvalidMessageException{
		
		ZIO zio = null;		
		// Same null and type rules as getPIDSegment, for the ZIO name.
		Segment segment = (message != null) ? message.getSegment("ZIO") : null;
		if(segment instanceof ZIO)
			zio = (ZIO)segment;
			
		return zio;	
	}

	/**
	 * @param message
	 * @return ZSP instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZSP getZSPSegment(Message message) throws InvalidMessageException{
		
		ZSP zsp = null;		
		// Same null and type rules as getPIDSegment, for the ZSP name.
		Segment segment = (message != null) ? message.getSegment("ZSP") : null;
		if(segment instanceof ZSP)
			zsp = (ZSP)segment;
			
		return zsp;	
	}
	
	/**
	 * @param message
	 * @return ZIE instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static ZIE getZIESegment(Message message) throws InvalidMessageException{

		ZIE zie = null;
		// Same null and type rules as getPIDSegment, for the ZIE name.
		Segment segment = (message != null) ? message.getSegment("ZIE") : null;
		if(segment instanceof ZIE)
			zie = (ZIE)segment;
			
		return zie;
	}

	/**
	 * @param message
	 * @return a List of ZMH instances if the given message instance contains one or more; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static List getZMHSegments(Message message) throws InvalidMessageException{
		
		// Unlike the single-segment getters, no type check is made. Only a null message is turned
		// into null here; otherwise the result is whatever getSegments returns.
		return (message != null) ? message.getSegments("ZMH") : null;		
	}
	
	/**
	 * @param message
	 * @return a List of ZEM instances if the given message instance contains one or more; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static List getZEMSegments(Message message) throws InvalidMessageException{
		
		return (message != null) ? message.getSegments("ZEM") : null;		
	}
		
	/**
	 * @param message
	 * @return a List of ZRD instances if the given message instance contains one or more; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static List getZRDSegments(Message message) throws InvalidMessageException{
		
		return (message != null) ? message.getSegments("ZRD") : null;		
	}

	/**
	 * @param message
	 * @return the HL7 acknowledgement code if the given message contains one; otherwise, returns a null
	 * @throws InvalidMessageException 
	 */
	public static String getAcknowledgmentCode(Message message) throws InvalidMessageException{

		String ackCode = null;
		// Null when the message is null or has no MSA segment of the MSA class.
		MSA msaSegment = getMSASegment(message);
		if(msaSegment != null)
			ackCode = msaSegment.getAcknowledgementCode();
			
		return ackCode;
	}

	/**
	 * @param message
	 * @return the HL7 acknowledgement text message description if the given message contains one; otherwise, returns a null
	 * @throws InvalidMessageException 
	 */
	public static String getAcknowledgmentTextMessage(Message message) throws InvalidMessageException{

		String ackMessage = null;
		// Null when the message is null or has no MSA segment of the MSA class.
		MSA msaSegment = getMSASegment(message);
		if(msaSegment != null)
			ackMessage = msaSegment.getTextMessage();
			
		return ackMessage;
	}

	/**
	 * @param message
	 * @return an BHS instance if the given message instance contains one; otherwise returns null
	 * @throws InvalidMessageException 
	 */
	public static BHS getBHSSegment(Message message) throws InvalidMessageException{

		BHS bhs = null;
		// Same null and type rules as getPIDSegment, for the BHS name.
		Segment segment = (message != null) ? message.getSegment("BHS") : null;
		if(segment instanceof BHS)
			bhs = (BHS)segment;
			
		return bhs;
	}

}
