/*
 * Checked login exception that carries two integer time-zone offsets, the incoming one and the
 * persistent one, so code that catches it can compare them.
 */
package gov.va.med.fw.util.date;

import javax.security.auth.login.LoginException;

public class TimeZoneException extends LoginException {
    private static final long serialVersionUID = 2463426323305414523L;
    /**
     * Both offsets are set by the constructor or the setters, and no range check is made on them.
     */
    private int incomingTimeZoneOffset;
    private int persistentTimeZoneOffset;

    public TimeZoneException(int incomingTimeZoneOffset, int persistentTimeZoneOffset) {
        this.incomingTimeZoneOffset = incomingTimeZoneOffset;
        this.persistentTimeZoneOffset = persistentTimeZoneOffset;
    }

    public int getIncomingTimeZoneOffset() {
        return incomingTimeZoneOffset;
    }

    public void setIncomingTimeZoneOffset(int incomingTimeZoneOffset) {
        this.incomingTimeZoneOffset = incomingTimeZoneOffset;
    }

    public int getPersistentTimeZoneOffset() {
        return persistentTimeZoneOffset;
    }

    public void setPersistentTimeZoneOffset(int persistentTimeZoneOffset) {
        this.persistentTimeZoneOffset = persistentTimeZoneOffset;
    }
}
