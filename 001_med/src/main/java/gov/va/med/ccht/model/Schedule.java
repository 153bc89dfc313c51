package gov.va.med.ccht.model;

import gov.va.med.ccht.model.terminology.DayOfMonth;
import gov.va.med.ccht.model.terminology.DayOfQuarter;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.ScheduleType;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.util.SchedulerUtils;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.quartz.CronTrigger;

/**
 * Schedule Model Object
 */
public class Schedule extends AbstractEntity
{
  /**
   * The fields that matter depend on scheduleType. The rest may stay null and are ignored by
   * getFriendlyDescription.
   */
  private static final long serialVersionUID = -3780350573837478688L;

  // Objects
  private RunFrequency runFrequency;
  private ScheduleType scheduleType;
  private DayOfMonth dayOfMonth;
  private WeekOfMonth weekOfMonth;
  private DayOfWeek dayOfWeek;
  private DayOfQuarter dayOfQuarter;
  private Month month;

  // Integer values
  private Integer numericDayOfMonth;

  // Date values (internal for building DateWithTimeZone)
  private Date internalDateToGenerate;
  /**
   * This defaults to the JVM zone, but setDateToGenerate(null) sets it to null.
   */
  private TimeZone internalDateToGenerateTimeZone = TimeZone.getDefault();
  private Integer hour;
  private Integer minute;
  private Set<DayOfWeek> daysOfWeek;

  /**
   * Returns a friendly description of the schedule, followed by the time
   * of day or "midnight".
   */
  public String getFriendlyDescription()
  {
    // Without a type there is no description at all, not even the time of day.
    if (this.scheduleType == null)
    {
      return "Unknown";
    }

    StringBuilder sb = new StringBuilder();

    // Show the day of month or the week and day of the week
    if (ScheduleType.DAY_OF_WEEK.getCode().equals(this.scheduleType.getCode()))
    {
      // For this type daysOfWeek must be non-null, or the TreeSet constructor throws
      // NullPointerException. DayOfWeek values are sorted by their natural ordering.
      sb.append("Every week on ");

      // Sort the days of the week
      SortedSet<DayOfWeek> sortedDays = new TreeSet<DayOfWeek>(daysOfWeek);

      //loop through each of the values
      int i = 0;
      // The counter i starts at 1 on the first day. With three days, i=1 gives ", ", i=2 gives "
      // and " and the last day gets nothing, producing "A, B and C". With two days, i=1 gives "
      // and ". A single day gets no separator.
      for (DayOfWeek dow : sortedDays)
      {
        i++;

        // add the day name to the string builder
        sb.append(dow.getName());

        // if it is between the last and first value append just a comma
        if (i < daysOfWeek.size() - 1)
        {
          sb.append(", ");
          // if it is the last value before the end, append and
        }
        else if (i == daysOfWeek.size() - 1)
        {
          sb.append(" and ");
        }
      }
    }
    else if (ScheduleType.DAY_OF_MONTH.getCode().equals(this.scheduleType.getCode()))
    {
      // Each branch reads only the fields its type needs. Those fields must be set, or a
      // NullPointerException follows.
      sb.append("The ").append(this.dayOfMonth.getName().toLowerCase()).append(" day of every month");
    }
    else if (ScheduleType.WEEK_DAY.getCode().equals(this.scheduleType.getCode()))
    {
      sb
          .append("The ")
          .append(this.weekOfMonth.getName().toLowerCase())
          .append(" ")
          .append(this.dayOfWeek.getName())
          .append(" of every month");
    }
    else if (ScheduleType.DAY_OF_QUARTER.getCode().equals(this.scheduleType.getCode()))
    {
      sb.append("The ").append(this.dayOfQuarter.getName().toLowerCase()).append(
          " day of every quarter");
    }
    else if (ScheduleType.WEEK_DAY_MONTH.getCode().equals(this.scheduleType.getCode()))
    {
      sb
          .append("Yearly on the ")
          .append(this.weekOfMonth.getName().toLowerCase())
          .append(" ")
          .append(dayOfWeek.getName())
          .append(" in ")
          .append(this.month.getName());

    }
    else if (ScheduleType.MONTH_DAY.getCode().equals(this.scheduleType.getCode()))
    {
      // A null numericDayOfMonth is appended as the text "null".
      sb
          .append("Every ")
          .append(this.month.getName())
          .append(" on day ")
          .append(this.numericDayOfMonth)
          .append(" of the month");
    }
    else if (ScheduleType.DATE.getCode().equals(this.scheduleType.getCode()))
    {
      DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
      // The date is formatted in its stored zone, so the printed day matches the day it was set
      // for, not the server's day.
      df.setTimeZone(this.internalDateToGenerateTimeZone);
      sb.append("Only on ").append(df.format(this.internalDateToGenerate));
    }

    // Setup the number formatter
    NumberFormat nf = DecimalFormat.getIntegerInstance();
    // This pads to two digits, so hour 9 and minute 5 print as 09:05.
    nf.setMinimumIntegerDigits(2);

    // Append the time with at least two digits each for hour and minute
    sb.append(" at ");
    // Both values are unboxed here, so hour and minute must be non-null for every type. Only 0:00
    // prints "midnight"; 0:30 prints 00:30.
    if (hour == 0 && minute == 0)
    {
      sb.append("midnight");
    }
    else
    {
      sb.append(nf.format(this.hour)).append(":").append(nf.format(this.minute));
    }

    // Return the newly constructed description
    return sb.toString();
  }

  /**
   * @see gov.va.med.fw.model.AbstractEntity#buildToString(org.apache.commons.lang.builder.ToStringBuilder)
   */
  @Override
  protected void buildToString(ToStringBuilder sb)
  {

  }

  /**
   * Clears the days of week reference.
   */
  @Override
  protected void finalize() throws Throwable
  {
    super.finalize();
    this.daysOfWeek = null;
  }

  /**
   * @return the runFrequency
   */
  public RunFrequency getRunFrequency()
  {
    return this.runFrequency;
  }

  /**
   * @param runFrequency the runFrequency to set
   */
  public void setRunFrequency(RunFrequency runFrequency)
  {
    this.runFrequency = runFrequency;
  }

  /**
   * @return the scheduleType
   */
  public ScheduleType getScheduleType()
  {
    return this.scheduleType;
  }

  /**
   * @param scheduleType the scheduleType to set
   */
  public void setScheduleType(ScheduleType scheduleType)
  {
    this.scheduleType = scheduleType;
  }

  /**
   * @return the dayOfMonth
   */
  public DayOfMonth getDayOfMonth()
  {
    return this.dayOfMonth;
  }

  /**
   * @param dayOfMonth the dayOfMonth to set
   */
  public void setDayOfMonth(DayOfMonth dayOfMonth)
  {
    this.dayOfMonth = dayOfMonth;
  }

  /**
   * @return the weekOfMonth
   */
  public WeekOfMonth getWeekOfMonth()
  {
    return this.weekOfMonth;
  }

  /**
   * @param weekOfMonth the weekOfMonth to set
   */
  public void setWeekOfMonth(WeekOfMonth weekOfMonth)
  {
    this.weekOfMonth = weekOfMonth;
  }

  /**
   * @return the dayOfWeek
   */
  public DayOfWeek getDayOfWeek()
  {
    return this.dayOfWeek;
  }

  /**
   * @param dayOfWeek the dayOfWeek to set
   */
  public void setDayOfWeek(DayOfWeek dayOfWeek)
  {
    this.dayOfWeek = dayOfWeek;
  }

  /**
   * @return the dayOfQuarter
   */
  public DayOfQuarter getDayOfQuarter()
  {
    return this.dayOfQuarter;
  }

  /**
   * @param dayOfQuarter the dayOfQuarter to set
   */
  public void setDayOfQuarter(DayOfQuarter dayOfQuarter)
  {
    this.dayOfQuarter = dayOfQuarter;
  }

  /**
   * @return the month
   */
  public Month getMonth()
  {
    return this.month;
  }

  /**
   * @param month the month to set
   */
  public void setMonth(Month month)
  {
    this.month = month;
  }

  /**
   * @return the numericDayOfMonth
   */
  public Integer getNumericDayOfMonth()
  {
    return this.numericDayOfMonth;
  }

  /**
   * @param numericDayOfMonth the numericDayOfMonth to set
   */
  public void setNumericDayOfMonth(Integer numericDayOfMonth)
  {
    this.numericDayOfMonth = numericDayOfMonth;
  }

  /**
   * @return the hour
   */
  public Integer getHour()
  {
    return this.hour;
  }

  /**
   * @param hour the hour to set
   */
  public void setHour(Integer hour)
  {
    this.hour = hour;
  }

  /**
   * @return the minute
   */
  public Integer getMinute()
  {
    return this.minute;
  }

  /**
   * @param minute the minute to set
   */
  public void setMinute(Integer minute)
  {
    this.minute = minute;
  }

  /**
   * @return the daysOfWeek
   */
  public Set<DayOfWeek> getDaysOfWeek()
  {
    return this.daysOfWeek;
  }

  /**
   * @param daysOfWeek the daysOfWeek to set
   */
  public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek)
  {
    this.daysOfWeek = daysOfWeek;
  }

  /**
   * @return the dateToGenerate as a DateWithTimeZone object. null if internal date is null.
   */
  public DateWithTimeZone getDateToGenerate()
  {
    // internal date can be null when there is no scheduled generation date
    return this.internalDateToGenerate != null ? new DateWithTimeZone(
        getInternalDateToGenerate(), getInternalDateToGenerateTimeZone()) : null;
  }

  /**
   * @param dateToGenerate the dateToGenerate to set. 
   * If the argument is null then both the internal Date and TimeZone will be null.
   * 
   */
  public void setDateToGenerate(DateWithTimeZone dateToGenerate)
  {
    // Date and zone are always set together. A null argument clears both, replacing the default
    // JVM zone with null.
    setInternalDateToGenerate(dateToGenerate == null ? null : dateToGenerate.getDate());
    setInternalDateToGenerateTimeZone(dateToGenerate == null ? null : dateToGenerate.getTimeZone());
  }

  /**
   * Internal value. Manipulate using setDateToGenerate/getDateToGenerate.
   * @return the internalDateToGenerate
   */
  public Date getInternalDateToGenerate()
  {
    return this.internalDateToGenerate;
  }

  /**
   * Internal value. Manipulate using setDateToGenerate/getDateToGenerate.
   * @param internalDateToGenerate the internalDateToGenerate to set
   */
  public void setInternalDateToGenerate(Date internalDateToGenerate)
  {
    this.internalDateToGenerate = internalDateToGenerate;
  }

  /**
   * Internal value. Manipulate using setDateToGenerate/getDateToGenerate.
   * @return the internalDateToGenerateTimeZone
   */
  public TimeZone getInternalDateToGenerateTimeZone()
  {
    return this.internalDateToGenerateTimeZone;
  }

  /**
   * Internal value. Manipulate using setDateToGenerate/getDateToGenerate.
   * @param internalDateToGenerateTimeZone the internalDateToGenerateTimeZone to set
   */
  public void setInternalDateToGenerateTimeZone(TimeZone internalDateToGenerateTimeZone)
  {
    this.internalDateToGenerateTimeZone = internalDateToGenerateTimeZone;
  }

  /**
   * Generates a Quartz cron expression based on this schedule.
   * @return the cron expression
   */
  public String getCronExpression()
  {
    return SchedulerUtils.getCronExpression(this);
  }

  /**
   * Gets the next scheduled date.
   * @return the next date this job will fire. null if the cron expression cannot be parsed or no next fire time exists.
   */
  public Date getNextScheduledDate()
  {
    String cron = getCronExpression();

    // The next fire time is computed in the zone from TimeZoneUtils, not in
    // internalDateToGenerateTimeZone.
    TimeZone timezone = TimeZoneUtils.getTimeZone();

    CronTrigger trigger = new CronTrigger();
    // This trigger is only used to evaluate the cron expression and is never handed to a
    // scheduler. The names merely populate it.
    trigger.setName("unimportant");
    trigger.setGroup("also-unimportant");
    trigger.setJobName("still-not-important");
    trigger.setJobGroup("nope-not-important");
    trigger.setTimeZone(timezone);
    try
    {
      trigger.setCronExpression(cron);
    }
    catch (ParseException e)
    {
      return null; //something weird was up with the cron expression
    }
    Date now = new Date();
    // The start is set to now, so the result is strictly after the present, or null when the
    // expression has no later fire time.
    trigger.setStartTime(now);
    return trigger.getFireTimeAfter(now);
  }
}
