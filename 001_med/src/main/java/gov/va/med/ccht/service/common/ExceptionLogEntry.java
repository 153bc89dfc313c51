/*
 * A data holder that the exception service fills before it is saved. setProducerClass keeps the
 * stored class name in step with the transient class, so callers set the class and read the name.
 */
package gov.va.med.ccht.service.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * One logged exception: the application and severity codes, the message, the stack trace (split
 * over detail and detailExt, each at most 8000 characters) and the class that produced it. The
 * exception itself and the producer class are transient; only the producer's class name is
 * stored. The entry is mapped with field access.
 */
public class ExceptionLogEntry extends AbstractKeyedEntity<ExceptionLogEntry> {

	private static final long serialVersionUID = -6313412497270335714L;

	private String applicationName;
	private String severityType;
	private String message;
	/**
	 * Together with detailExt, holds up to 16000 characters of trace. The setters do not split
	 * anything, so the caller must.
	 */
	private String detail;
	private String detailExt;
	/**
	 * Has no setter of its own; it is set by setProducerClass and, on load, through field access.
	 */
	private String producerClassName;

	/**
	 * Neither transient field is serialized or stored, so after an entry is loaded or deserialized
	 * only the persisted strings remain.
	 */
	private transient Throwable exception;
	private transient Class producerClass;

	/**
	 * @param applicationName the code of the application name
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * @param severityType the code of the severity type
	 */
	public void setSeverityType(String severityType) {
		this.severityType = severityType;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param detail the stack trace, or its first 8000 characters
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * @param detailExt the next 8000 characters of a stack trace longer than detail holds
	 */
	public void setDetailExt(String detailExt) {
		this.detailExt = detailExt;
	}

	public Class getProducerClass() {
		return producerClass;
	}

	/**
	 * Sets the producer class and the stored class name with it.
	 */
	public void setProducerClass(Class producerClass) {
		this.producerClass = producerClass;
		// A null class clears the name too. After setProducerClass(String.class), the name is
		// java.lang.String.
		this.producerClassName = (producerClass != null) ? producerClass.getName() : null;
	}

	/**
	 * @return the name of the producer class; kept when the entry is loaded back, where the class
	 * itself is not
	 */
	public String getProducerClassName() {
		return producerClassName;
	}
}
