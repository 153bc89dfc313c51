package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.util.DateUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;

import org.hibernate.HibernateException;
import org.hibernate.type.ImmutableType;

public class UTCDateType extends ImmutableType
{
    private static final long serialVersionUID = -7172333642500971775L;

    /**
     * The string is returned unchanged, not parsed into a Date.
     */
    public Object fromStringValue(String value) throws HibernateException
    {
        return value;
    }

    /**
     * Get the timestamp column as a <code>Date</code>, read in UTC.
     * @param resultSet the result set
     * @param columnName the column
     * @return the UTC date
     * @throws HibernateException
     * @throws SQLException
     */
    public Object get(ResultSet resultSet, String columnName) throws HibernateException, SQLException
    {
        // Reading through a UTC calendar interprets the stored value as UTC regardless of the JVM
        // default zone. The result is a plain Date, so precision below milliseconds is dropped.
        java.sql.Timestamp sqlTimestamp = resultSet.getTimestamp(columnName, (Calendar) calendarUTC.clone());
        return sqlTimestamp != null ? new Date(sqlTimestamp.getTime()) : null;
    }

    public void set(PreparedStatement preparedStatement, Object value, int index) throws HibernateException, SQLException
    {
        // The value must be a java.util.Date. It is written in UTC, which is the counterpart of
        // get.
        preparedStatement.setTimestamp(index, new java.sql.Timestamp(((java.util.Date) value).getTime()), (Calendar) calendarUTC.clone());
    }

    public int sqlType()
    {
        return UTC_DATE_TYPE;
    }

    public String toString(Object value) throws HibernateException
    {
        return value != null ? value.toString() : null;
    }

    /**
     * The UTC Calendar of this type. Drivers may change the Calendar they are given, so each read
     * and write hands them a copy of its own.
     */
    private static Calendar calendarUTC;

    private static final int UTC_DATE_TYPE = Types.TIMESTAMP;

    static
    {
        calendarUTC = Calendar.getInstance();
        calendarUTC.setTimeZone(DateUtils.UTC_TIME_ZONE);
    }


    public String getName() {
        return this.getClass().getName();
    }


    public Class getReturnedClass() {
        return Date.class;
    }
}
