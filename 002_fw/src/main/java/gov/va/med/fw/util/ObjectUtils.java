/*
 * Static object helper that measures an object graph by serializing it into memory and counting
 * the bytes.
 */
package gov.va.med.fw.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Object helpers.
 */
public class ObjectUtils {

	private static final Log logger = LogFactory.getLog(ObjectUtils.class);

	/**
	 * Estimates the memory size of an object graph as the length of its Java serialized form.
	 * 
	 * @param object the object, e.g. a List of results
	 * @return the size in bytes; 0 for null, or when the object graph cannot be serialized
	 */
	public static int getObjectSize(Object object) {
		if (object == null) {
			return 0;
		}
		// The count includes the serialization stream header, so even a tiny object gives more
		// than zero.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Flushed before the size is read, because ObjectOutputStream buffers data that would
			// otherwise be missing from the count.
			out.flush();
			return bytes.size();
		} catch (IOException e) {
			if (logger.isWarnEnabled()) {
				logger.warn("Unable to estimate the size of " + object.getClass().getName() + ": " + e);
			}
			return 0;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// intentionally ignored; the stream is in memory
				}
			}
		}
	}
}
