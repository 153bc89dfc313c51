/*
 * Simple timer: start records the wall-clock time and stopAndLog writes the elapsed milliseconds
 * at debug level.
 */
package gov.va.med.fw.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Times a piece of work and logs the elapsed time at debug level.
 */
public class StopWatchLogger {

	private static final Log logger = LogFactory.getLog(StopWatchLogger.class);

	private final String name;

	/**
	 * -1 marks timing as not started, which stopAndLog reports instead of a duration.
	 */
	private long startTime = -1L;

	/**
	 * @param name what is timed; it starts every log line
	 */
	public StopWatchLogger(String name) {
		this.name = name;
	}

	/**
	 * Starts (or restarts) the timing.
	 */
	public void start() {
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * Logs the time elapsed since start().
	 * 
	 * @param message extra information for the log line
	 */
	public void stopAndLog(String message) {
		if (logger.isDebugEnabled()) {
			if (startTime < 0) {
				logger.debug("### " + name + " [" + message + "]: timing was not started");
			} else {
				// The start is not reset, so repeated calls measure from the same start; start at
				// 1000 ms and stop at 1250 ms gives "took 250 ms".
				logger.debug("### " + name + " [" + message + "] took " + (System.currentTimeMillis() - startTime) + " ms");
			}
		}
	}
}
