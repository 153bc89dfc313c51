package gov.va.med.fw.hl7;

import gov.va.med.fw.hl7.constants.SegmentConstants;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.SystemUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The utility class to parse messages, segments, and elements.
 * 
 */
public class MessageParser {
	/**
	 * HL7 ends each segment with a carriage return. readLine in parseSegments also splits on it.
	 */
	public static final String MESSAGE_LINE_SEPARATOR = "\r";
	/**
	 * Prefix for continuation lines in getFormattedRawMessage. It is not counted against
	 * maxPerLine, so those lines can reach maxPerLine + 4 characters.
	 */
	public static final String INDENT_CHARS = "    ";

    private static Log logger = LogFactory.getLog(MessageParser.class);

    
    /**
     * @param segmentName
     * @param delimiter
     * @param elements
     * @return a string of message elements
     */
    public static String parseElements(String segmentName, String delimiter, List elements){

    	if(segmentName == null || delimiter == null || elements == null)
    		throw new IllegalArgumentException("Invalid parameter to parse elements.");
        
        StringBuilder buffer = new StringBuilder(segmentName);
        for ( int i = 0; i < elements.size(); i++) {
        	Object element = elements.get(i);

            // An empty string is written as two double quotes, and a null element as nothing
            // between delimiters. This mirrors the reading side, which maps two double quotes back
            // to "".
            if (element != null && element.equals(""))
            	element = "\"\"";

            // For BHS and MSH, element 0 holds the field separator itself and is skipped, because
            // the delimiter written before element 1 reproduces it. Example: ["|", "^~\&", "APP"]
            // gives MSH|^~\&|APP.
            if ((segmentName.equals("BHS") || segmentName.equals("MSH")) && i == 0)
                continue;
            else
                buffer.append(delimiter);

        	if(element != null)
        		buffer.append(element);
        }

        return buffer.toString();
    }
    
    /**
     * @param segmentName
     * @param delimiter
     * @param elementData
     * @return a list of message elements
     */
    public static List parseElements(String segmentName, String delimiter, String elementData){

    	if(segmentName == null || delimiter == null || elementData == null || elementData.length() == 0)
    		throw new IllegalArgumentException("Invalid parameter to parse elements.");

    	if(logger.isDebugEnabled())
    		logger.debug("Building:" + segmentName);

    	List elements = null;
        
	    // Delimiters are returned as tokens so that adjacent ones can be seen as an empty field.
	    // StringTokenizer treats every character of delimiter as a separator.
	    StringTokenizer st = new StringTokenizer(elementData, delimiter, true);
        // The guard above rejects empty data, so there is always a token and elements is never
        // null on return.
        if(st.hasMoreTokens()){
        	
        	elements = new ArrayList();
	        // The first token is consumed and never stored. With data that starts with the
	        // delimiter, that token is the delimiter itself.
	        String currentToken = st.nextToken();

	        if((segmentName.equals("BHS") || segmentName.equals("MSH"))){

	    	    if(logger.isDebugEnabled())
	    	    	logger.debug("Adding:" + delimiter);
	    	    
	            elements.add(delimiter);
	        }
	        
	        String previousToken = currentToken;
	        while (st.hasMoreTokens()){
	
	            currentToken = st.nextToken();
	            // Two delimiters in a row add a null. Example: "|A||B" gives ["A", null, "B"], and
	            // "||A" gives [null, "A"]. One trailing delimiter adds nothing.
	            if (currentToken.equals(previousToken) && currentToken.equals(delimiter)){
	
		    	    if(logger.isDebugEnabled())
		    	    	logger.debug("Adding:" + null);
	
		    	    elements.add(null);
	            }
	            else if(!currentToken.equals(delimiter)){
	
		    	    if(logger.isDebugEnabled())
		    	    	logger.debug("Adding:" + ((currentToken.equals("\"\"") ? "" : currentToken)));
	
	            	elements.add(currentToken.equals("\"\"") ? "" : currentToken);
	            }
	
	            previousToken = currentToken;
	        }
        }

        return elements;
    }
    
    /**
	 * @param elementData
	 * @param delimiter
	 * @return a string array of segment elements if the given elements contains one or more delimiters; otherwise, returns null.
	 */
    public static String[] parseElement(String elementData, String delimiter){
    
    	String[] subElements = null;
	    // Null data or data without the delimiter gives null. The delimiter is taken literally
	    // (^ or * are regular expression characters) and trailing empty strings are dropped.
	    if(elementData != null && elementData.indexOf(delimiter) != -1)
	    	subElements = elementData.split(java.util.regex.Pattern.quote(delimiter));
      
    	return subElements;
    }

    /**
     * Concatenates the given segments into an HL7 message string, each segment ending with a carriage return.
     *
     * @param segments
     * @return the message string in the order of the segments list
     * @throws IllegalArgumentException if the list is null, empty or contains a non-segment
     */
    public static String parseSegments(List segments){
    	
    	return parseSegments(segments, false);
    }
    
    /**
     * Concatenates the given segments into an HL7 message string, each segment ending with a carriage return.
     *
     * @param segments
     * @param wrapSegments wraps each segment at 244 characters
     * @return the message string in the order of the segments list
     * @throws IllegalArgumentException if the list is null, empty or contains a non-segment
     */
    public static String parseSegments(List segments, boolean wrapSegments){

    	StringBuilder segmentBuffer = new StringBuilder();
    	if(segments == null || segments.isEmpty())
        	throw new IllegalArgumentException("Invalid list of message segments.");

        for(Iterator i=segments.iterator(); i.hasNext();){

            Object segmentObject = i.next();
            if(segmentObject instanceof Segment == false)
            	throw new IllegalArgumentException("Invalid list of message segments");
            
            Segment segment = (Segment)segmentObject;
			StringBuilder segmentData = new StringBuilder(segment.getName()).append(segment.getElementData());
			
			if(wrapSegments)
				segmentData = getWrappedSegmentData(segmentData);	
			
			// The carriage return follows every segment, including the last.
			segmentBuffer.append(segmentData.append(MESSAGE_LINE_SEPARATOR));
        }
        
        return segmentBuffer.toString();
    }

    /**
     * Wraps the given segment data at 244 characters and returns a StringBuilder instance.
     *  
     * @param segmentData
     * @return a StringBuilder instance of the wrapped segment data
     */
    private static StringBuilder getWrappedSegmentData(StringBuilder segmentData){
    	
		final int SEGMENT_CHAR_LIMIT = 244;
		if(segmentData.length() <= SEGMENT_CHAR_LIMIT)
			return segmentData;
		
		// Example: length 500 gives 2 inserts, at 243 and then at 486 in the already grown buffer.
		// The result is lines of 243, 242 and 15 characters.
		int numberOfLines = (segmentData.length() / SEGMENT_CHAR_LIMIT);
		for(int j=1; j<=numberOfLines; j++)
			segmentData.insert((SEGMENT_CHAR_LIMIT - 1) * j, "\r");
		
		return segmentData;
	}

	/**
     * @param delimiterChar
     * @param encodingChar
     * @param messageString
     * @return a list of message segments
     * @throws InvalidMessageException 
     */
    public static List parseSegments(String delimiterChar, String[] encodingChar, String messageString) throws InvalidMessageException{
    	
        List segments = null;
    	if(messageString == null || messageString.length() == 0 || delimiterChar == null || encodingChar == null)
    		throw new IllegalArgumentException("Invalid parameters to parse a list of segments");
            
        try{
            BufferedReader br = new BufferedReader( new StringReader(messageString));
            String line = null;
            segments = new ArrayList();
            
            SegmentFactory segFactory = SegmentFactory.getInstance();
            List segs = Arrays.asList(SegmentConstants.HL7_SEGMENTS_LIST);

            boolean segmentStarted = false;
            String currentSegment = null;
            
            while ((line = br.readLine()) != null){
            	
            	if(logger.isDebugEnabled())
            		logger.debug("Segment: " + line);
            	
            	// Only the first three raw characters are matched, so a segment is recognised only
            	// when its name starts the line.
            	if(StringUtils.trim(line).length() >= 3 && segs.contains(line.subSequence(0, 3)) && !segmentStarted){
            		
            		segmentStarted = true;
            		currentSegment = line;
            	}
            	else if(StringUtils.trim(line).length() >= 3 && segs.contains(line.subSequence(0, 3)) && segmentStarted){

            		segments.add(segFactory.createSegment(encodingChar, delimiterChar, currentSegment));
            		segmentStarted = true;
            		currentSegment = line;
            	}
            	else if(StringUtils.trim(line).length() >= 3 && (segs.contains(line.subSequence(0, 3)) || !segmentStarted))
            		continue;
            	else
            		currentSegment += line;
            }	
            
    		// Builds the last pending segment, which the loop never emits.
    		segments.add(segFactory.createSegment(encodingChar, delimiterChar, currentSegment));
        }
        catch(Exception e){
        	// Any failure, including one from SegmentFactory, becomes InvalidMessageException
        	// carrying the whole message text.
        	throw new InvalidMessageException("Invalid message data to parse:  " + messageString + " " + e.getMessage(), e);
        }

    	return segments;
    }
    
    /**
     * @param messageString
     * @return the delimiter character following the BHS or MSH segment name
     * @throws InvalidMessageException if the delimiter cannot be determined
     */
    public static String getDelimiterCharacter(String messageString) throws InvalidMessageException{

    	if(messageString == null)
    		throw new IllegalArgumentException("Missing a message data string");

    	String delimiter = null;
    	if(messageString.startsWith("BHS") || messageString.startsWith("MSH"))
    		delimiter = String.valueOf(messageString.substring(3).charAt(0));
        
    	if(delimiter == null)
    		throw new InvalidMessageException("Invalid message format.");

    	return delimiter;
    }

    /**
     * @param messageString
     * @return a string array of the four encoding characters following the delimiter
     * @throws InvalidMessageException
     */
    public static String[] getEncodingCharacters(String messageString) throws InvalidMessageException{

    	if(messageString == null)
    		throw new IllegalArgumentException("Missing a message data string");

        String[] encodingChars = null;
        String delimiter = getDelimiterCharacter(messageString);

        try{         

	    	// The encoding characters are the four characters after the first occurrence of the
	    	// delimiter. For MSH|^~\&| these are ^, ~, \ and &. A message that is too short fails
	    	// on charAt and is reported as InvalidMessageException without the cause.
	    	int delimiterIndex = messageString.indexOf(delimiter);
		
		encodingChars = new String[4];
	        encodingChars[0] = String.valueOf(messageString.charAt(++delimiterIndex));
	        encodingChars[1] = String.valueOf(messageString.charAt(++delimiterIndex));
	        encodingChars[2] = String.valueOf(messageString.charAt(++delimiterIndex));
	        encodingChars[3] = String.valueOf(messageString.charAt(++delimiterIndex));
		}
		catch(Exception e){
	
			throw new InvalidMessageException("Failed to parse encoding characters");
		}

        return encodingChars;
    }
    
    /**
     * @param messageString
     * @param maxPerLine - the maximum number of characters allowed on a given line. 
     * @return a string representation of the HL7 message string.
     * @throws InvalidMessageException if the message is deemed to be an invalid format (cannot parse all segments).
     */
    public static String getFormattedRawMessage(String messageString, int maxPerLine) throws InvalidMessageException{
    
    	// Empty input or a non-positive width returns "" instead of throwing.
    	if(StringUtils.isEmpty(messageString) || maxPerLine <= 0)
    		return "";
    	
    	String fieldSeparatorChar = getDelimiterCharacter(messageString);
    	String[] allSeparatorChars = getEncodingCharacters(messageString);
    	List allSeparatorCharsAsList = new ArrayList(Arrays.asList(allSeparatorChars));
    	// Lines break after any encoding character or the field separator.
    	allSeparatorCharsAsList.add(fieldSeparatorChar);
    	
    	List segments = MessageParser.parseSegments(fieldSeparatorChar, allSeparatorChars, messageString);
    	if(segments == null || segments.isEmpty())
    		throw new InvalidMessageException("Invalid list of message segments.");

    	StringBuilder messageBuffer = new StringBuilder();
    	for(Iterator i=segments.iterator(); i.hasNext();){
    		
    		Object segmentObject = i.next();
			if(segmentObject instanceof Segment == false)
				throw new InvalidMessageException("Invalid list of message segments");

			Segment segment = (Segment)segmentObject;
			StringBuilder segmentBuffer = new StringBuilder(segment.getName()).append(segment.getElementData());
			
			StringBuilder segmentDataLeftBuffer = new StringBuilder(segmentBuffer.toString());

			StringBuilder formattedSegmentBuffer = new StringBuilder();
			int indexToInsertEOL = 0;
			while(indexToInsertEOL >= 0){ 
				
				// Example with maxPerLine 10: MSH|^~\&|APP|FAC breaks after the "|" at index 8.
				// The output is MSH|^~\& then a new line with "    APP|FAC".
				indexToInsertEOL = getIndexToInsertReturn(segmentDataLeftBuffer, allSeparatorCharsAsList, maxPerLine);
				if(indexToInsertEOL == -1){ 

					formattedSegmentBuffer.append(segmentDataLeftBuffer);
					// -1 means the rest fits. The while check then ends the loop.
					continue;
				}

				formattedSegmentBuffer.append(segmentDataLeftBuffer.substring(0, indexToInsertEOL + 1));
				
				segmentDataLeftBuffer.delete(0, indexToInsertEOL + 1);
				if(segmentDataLeftBuffer.length() <= 0){
					
					indexToInsertEOL = -1;
					continue;
				}
				
				formattedSegmentBuffer.append(SystemUtils.LINE_SEPARATOR).append(INDENT_CHARS);
			}
			
			messageBuffer.append(formattedSegmentBuffer);
			if(i.hasNext())
				messageBuffer.append(SystemUtils.LINE_SEPARATOR);
    	}

    	return messageBuffer.toString();
    }
    
    /**
     * @param segmentBuffer
     * @param allSeparatorChars
     * @param maxPerLine
     * @return -1 if the buffer fits on one line; otherwise the index of the last separator within the line,
     *         or maxPerLine - 1 if there is none
     */
    private static int getIndexToInsertReturn(StringBuilder segmentBuffer, List allSeparatorChars, int maxPerLine){
    	
    	if(segmentBuffer.length() <= maxPerLine)
    		return - 1;
    	
    	// The returned index is always at least 0, so each pass removes at least one character and
    	// the caller's loop ends. With no separator, the line is cut at exactly maxPerLine
    	// characters.
    	for(int i=maxPerLine-1; i >= 0; i--){
    		
    		String currentChar = String.valueOf(segmentBuffer.charAt(i));
    		if(allSeparatorChars.contains(currentChar))
    			return i;
    	}
    	
    	return maxPerLine-1;
    }

    /**
     * @param message
     * @return the date object representation of the HL7 transmission date if the given message contains one; otherwise, returns a null
     * @throws ParseException, InvalidMessageException
     */
    public static Date getTransmissionDate(Message message) throws ParseException, InvalidMessageException{
    	
    	if(message == null)
    		throw new IllegalArgumentException("Missing a message");

    	Segment segment = message.getSegment("MSH");
    	if(segment == null)
    		throw new InvalidMessageException("Invalid message. A message must have a header segment");
    	
    	List elements = segment.getElements();    	
    	Object obj = null;
    	// Fewer than 7 elements gives null. If element 0 holds the field separator, as
    	// parseElements builds it for MSH, index 6 is the MSH-7 date/time field.
    	if(elements != null && elements.size() >= 7)
    		obj = elements.get(6);

    	// The pattern needs 14 digits followed by a zone offset such as -0500. Shorter values
    	// throw ParseException.
    	return obj == null ? null : new SimpleDateFormat("yyyyMMddHHmmssZ").parse(obj.toString());
    }

}
