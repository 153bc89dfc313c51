/*
 * Gives model classes a per-class logger created lazily, a shallow clone, and a toString assembled
 * through the buildToString hook.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of every model object. It offers a cloneable, serializable object whose toString is built
 * by the buildToString hook. It exposes no public property of its own, so describing a subclass
 * as a bean only shows the subclass properties.
 */
public abstract class AbstractEntity implements Serializable, Cloneable {

	private static final long serialVersionUID = -4350612370938622531L;

	/**
	 * Created on first use; it is not serialized.
	 */
	private transient Log logger;

	/**
	 * @return the logger of the concrete class
	 */
	protected Log getLogger() {
		// The logger is transient, so it is null again after deserialization and is recreated
		// here; getClass names it after the concrete subclass.
		if (logger == null) {
			logger = LogFactory.getLog(getClass());
		}
		return logger;
	}

	/**
	 * Appends the state of this object to the builder. Does nothing here; subclasses append
	 * their own properties.
	 * 
	 * @param builder the builder used by toString
	 */
	protected void buildToString(ToStringBuilder builder) {
	}

	/**
	 * A shallow copy: referenced objects are shared with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String toString() {
		// When buildToString is not overridden no fields are appended, so the result shows only
		// the class name and identity hash in the default style.
		ToStringBuilder builder = new ToStringBuilder(this);
		buildToString(builder);
		return builder.toString();
	}
}
