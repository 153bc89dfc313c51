/*
 * Maps whole-hour offsets to Java time zones, formats and parses dates with a zone, shifts
 * instants by a zone's offset, and keeps a per-thread current zone. getTimeZone filters the
 * platform's zone IDs by offset and daylight-saving use through doGetTimeZones and prefers an ID
 * starting with US/. Formatting and parsing share TIMEZONE_FORMAT, or the same pattern without its
 * zone part.
 */
package gov.va.med.fw.util.date;

import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class TimeZoneUtils
{
	
	public static final String TIMEZONE_FORMAT = "MM/dd/yyyy HH:mm zzz";
    public static final String GMT_PREFIX = "GMT";

	/**
	 * For -5 the built ID is GMT-5, with the minus coming from the number itself, and a custom GMT
	 * zone like this has no daylight saving.
	 */
	public static TimeZone getGMTTimeZone(int rawOffsetWithoutDaylightSaving)
	{
		// custom GMT ids need an explicit sign, e.g. "GMT+5"
		return TimeZone.getTimeZone(GMT_PREFIX + (rawOffsetWithoutDaylightSaving >= 0 ? "+" : "") + rawOffsetWithoutDaylightSaving);
	}
	
	public static TimeZone getTimeZone(int rawOffsetWithoutDaylightSaving, boolean observesDaylightSaving)
	{
		
		TimeZone targetTimeZone = null;
		
		Set<TimeZone> matchingTimeZones = doGetTimeZones(rawOffsetWithoutDaylightSaving, observesDaylightSaving);
		
		for(TimeZone timeZone : matchingTimeZones)
		{
			// The first match is kept as a fallback, a later US/ ID replaces it and ends the loop,
			// and null is returned when no zone matched.
			if(targetTimeZone == null)
			{
				targetTimeZone = timeZone;
			}
			if(timeZone.getID().startsWith("US/"))
			{
				targetTimeZone = timeZone;
				break;
			}
		}
		
		return targetTimeZone;
		
	}
	
	public static TimeZone getTimeZone()
	{
		TimeZone current = TimeZone.getDefault();
		// Integer division turns milliseconds into whole hours, so -18000000 gives -5 and any part
		// of an hour is dropped.
		return getTimeZone(current.getRawOffset()/ (60*60*1000), current.getDSTSavings() != 0 ) ;
	}
	
	
	public static String convertDateToTimeZone(Date date, TimeZone timeZone)
	{
		if (date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat(TIMEZONE_FORMAT);
		if (timeZone != null)
			sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}
	

	public static String convertDateToUTC(Date date, boolean includeTimeZoneInString)
	{
		if (date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat(includeTimeZoneInString?TIMEZONE_FORMAT:"MM/dd/yyyy HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone(GMT_PREFIX));
		return sdf.format(date);
	}

	public static String convertDateToTimeZone(DateWithTimeZone date)
	{
		if (date == null)
			return "";
		return convertDateToTimeZone(date.getDate(), date.getTimeZone());
	}
	
	private static Set<TimeZone> doGetTimeZones(int rawOffsetWithoutDaylightSaving, boolean observesDaylightSaving)
	{
		Set<TimeZone> targetTimeZones = new HashSet<TimeZone>();
		// The hour count is scaled back to milliseconds, the unit that getAvailableIDs expects.
		String[] matchingZones = TimeZone.getAvailableIDs(rawOffsetWithoutDaylightSaving * (60 * 60 * 1000));
		TimeZone timeZone = null;
		for (int i = 0; i < matchingZones.length; i++) {
			timeZone = TimeZone.getTimeZone(matchingZones[i]);
			if(timeZone.useDaylightTime() == observesDaylightSaving)
 			{
				targetTimeZones.add(timeZone);
			}
		}
		return targetTimeZones;
	}
	
	public static Date parseDate(String str, TimeZone timeZone) throws ParseException
	{
		 if(StringUtils.isEmpty(str))
         {
         	return null;
         }
         String[] tokens = str.split(" ");
         String pattern = TIMEZONE_FORMAT;
        // Two space-separated tokens, such as 01/02/2020 10:30, mean there is no zone suffix, so
        // the shorter pattern is used.
        if(tokens.length == 2)
         {
        	pattern = "MM/dd/yyyy HH:mm";
         }
         return DateUtils.parseDate(str, pattern, timeZone);
	}
	
	/*
	 * Converts an input date representing a UTC time onto a new date corresponding to the specified time zone.
	 * Example: if the timezone is EST input of 12:00PM (noon) in UTC would translate to 7:00AM (corresponding to GMT-5)
	 * of the same day in the returned date or 8:00 AM if DST is in effect
	 */
	public static Date convertUTCDateToSpecifiedTimeZone(Date date, TimeZone tz) {
		  int offset = tz.getOffset(date.getTime());
		  return new Date(date.getTime() + offset);
	}
	public static Date convertCurrentDateToSpecifiedTimeZone(TimeZone tz) {
		  Date curDate = new java.util.Date();
		  TimeZone defaultTimeZone = TimeZone.getDefault();
		  // The difference between the target and default offsets shifts the result so that,
		  // formatted in the default zone, it shows the target's wall-clock time; with a UTC
		  // default and a target at -5 hours, the shift is -18000000.
		  int offset = tz.getOffset(curDate.getTime()) - defaultTimeZone.getOffset(curDate.getTime());
		  return new Date(curDate.getTime() + offset);
	}

	/**
	 * Each thread holds its own zone, and remove clears it so that a reused thread does not keep
	 * an old value.
	 */
	private static ThreadLocal<TimeZone>  currentTimeZone = new ThreadLocal<TimeZone> ();
	
	public static TimeZone getThreadCurrentTimezone()
	{
		return currentTimeZone.get();
	}
	
	public static void setThreadCurrentTimezone(TimeZone tz)
	{
		currentTimeZone.set(tz);
	}
	
	public static void removeThreadCurrentTimezone()
	{
		currentTimeZone.remove();
	}
	
}
