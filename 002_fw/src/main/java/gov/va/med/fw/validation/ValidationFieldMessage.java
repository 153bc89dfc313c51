/*
 * One validation finding. The field, message id and severity are fixed at construction, and an
 * optional context can be set later. toString gives the readable form that collected message lists
 * print.
 */
package gov.va.med.fw.validation;

import gov.va.med.fw.model.lookup.SeverityType;

import java.io.Serializable;

/**
 * A validation message about one field: the field it concerns, the id of the message text and
 * its severity, with optional context information.
 */
public class ValidationFieldMessage implements Serializable {

	private static final long serialVersionUID = -1523086045120972352L;

	private final String originatorField;

	private final String messageId;

	private final SeverityType severity;

	private Object contextInfo = null;

	/**
	 * @param originatorField the field the message is about
	 * @param messageId the id of the message text
	 * @param severity the severity
	 */
	public ValidationFieldMessage(String originatorField, String messageId, SeverityType severity) {
		this.originatorField = originatorField;
		this.messageId = messageId;
		this.severity = severity;
	}

	/**
	 * @param contextInfo extra information for building the message text; may be null
	 */
	public void setContextInfo(Object contextInfo) {
		this.contextInfo = contextInfo;
	}

	@Override
	public String toString() {
		// Gives "[field] id (code)" with the context after a space, e.g. "[name] E1 (ERROR)". A
		// null severity prints as null, and a null context adds nothing.
		return "[" + originatorField + "] " + messageId + " (" + (severity == null ? null : severity.getCode()) + ")"
				+ (contextInfo == null ? "" : " " + contextInfo);
	}
}
