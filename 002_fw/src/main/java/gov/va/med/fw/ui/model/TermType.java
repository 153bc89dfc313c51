/*
 * Mutable label and value bean for a user interface choice; equals and hashCode both use value and
 * label, so it works as a map key only while neither changes.
 */
package gov.va.med.fw.ui.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A choice as the user interface shows it: a label to display and the value it stands for.
 * Two choices are equal when both their values and labels are equal.
 */
public class TermType implements Serializable {

	private static final long serialVersionUID = -5902346618071435127L;

	private String label = null;

	private String value = null;

	/**
	 * @return the text shown to the user
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the text shown to the user
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the value the label stands for, e.g. an id or code
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value the label stands for
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass rather than instanceof, so a subclass instance is never equal to a plain
		// TermType, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		TermType other = (TermType) obj;
		return new EqualsBuilder().append(value, other.value).append(label, other.label).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal terms give equal hashes; null
		// fields are accepted.
		return new HashCodeBuilder(17, 37).append(value).append(label).toHashCode();
	}

	@Override
	public String toString() {
		// For example label "Yes" and value "Y" give "Yes=Y"; a null field prints as "null".
		return label + "=" + value;
	}
}
