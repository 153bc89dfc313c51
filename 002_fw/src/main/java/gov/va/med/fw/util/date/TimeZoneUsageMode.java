package gov.va.med.fw.util.date;

/**
 * Where the time zone in use comes from: detection or the user profile.
 */
public enum TimeZoneUsageMode {
	AUTO_DETECTED, // Auto-detected location and corresponding time zone
	USER_PROFILE; // User profile settings for location and corresponding timezone
}
