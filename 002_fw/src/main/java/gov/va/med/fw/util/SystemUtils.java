/*
 * Static helpers that read heap figures from Runtime and log them at info level in kilobytes;
 * logMemoryDelta compares against an earlier getUsedMemory reading.
 */
package gov.va.med.fw.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * System properties and JVM memory helpers.
 */
public class SystemUtils {

	/** The line separator of the platform. */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static final Log logger = LogFactory.getLog(SystemUtils.class);

	/**
	 * Divisor for byte-to-kilobyte output; integer division truncates, so 1535 bytes logs as 1 KB.
	 */
	private static final long KB = 1024L;

	/**
	 * @return the heap memory in use, in bytes
	 */
	public static long getUsedMemory() {
		Runtime runtime = Runtime.getRuntime();
		// The heap the JVM has reserved minus its free part, so it includes garbage not yet
		// collected.
		return runtime.totalMemory() - runtime.freeMemory();
	}

	/**
	 * Logs the used, free, total and maximum heap memory at info level.
	 * 
	 * @param runGarbageCollection whether to run the garbage collector first, so that the used
	 *            memory shows only live objects; it runs only when the log is written
	 */
	public static void logMemory(boolean runGarbageCollection) {
		// Checked first so the garbage collection request costs nothing when info logging is off.
		if (!logger.isInfoEnabled()) {
			return;
		}
		if (runGarbageCollection) {
			System.gc();
		}
		Runtime runtime = Runtime.getRuntime();
		logger.info("### Memory (KB): used=" + (getUsedMemory() / KB) + ", free=" + (runtime.freeMemory() / KB)
				+ ", total=" + (runtime.totalMemory() / KB) + ", max=" + (runtime.maxMemory() / KB));
	}

	/**
	 * Logs at info level how much the used heap memory changed since a reading taken with
	 * getUsedMemory().
	 * 
	 * @param label what ran in between; may be null
	 * @param beforeUsedMemory the earlier reading of getUsedMemory(), in bytes
	 */
	public static void logMemoryDelta(String label, long beforeUsedMemory) {
		if (logger.isInfoEnabled()) {
			long usedMemory = getUsedMemory();
			// Negative when memory was freed in between: 9216000 bytes after 10240000 before logs
			// -1000.
			logger.info("### Memory delta (KB) for [" + label + "]: " + ((usedMemory - beforeUsedMemory) / KB)
					+ " (before=" + (beforeUsedMemory / KB) + ", after=" + (usedMemory / KB) + ")");
		}
	}
}
