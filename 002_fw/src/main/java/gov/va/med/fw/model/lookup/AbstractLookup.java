/*
 * Gives lookups a changeable code and name and makes the code their identity: equals and hashCode
 * use only the code, and the text shows code and name.
 */
package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractKeyedEntity;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base of the persistent lookups. Two lookups are equal when one's class is the other's or a
 * subclass of it and they have the same code.
 */
public abstract class AbstractLookup extends AbstractKeyedEntity implements Lookup {

	private static final long serialVersionUID = -6603412453406312562L;

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AbstractLookup)) {
			return false;
		}
		// Example: a JobStatus and a SeverityType both coded ERROR are not equal, because neither
		// class is assignable from the other.
		if (!getClass().isAssignableFrom(obj.getClass()) && !obj.getClass().isAssignableFrom(getClass())) {
			return false;
		}
		String otherCode = ((AbstractLookup) obj).getCode();
		// Two lookups of related classes that both have a null code are equal.
		return code == null ? otherCode == null : code.equals(otherCode);
	}

	public int hashCode() {
		// Uses only the code, so equal lookups of a class and its subclass share a hash. Changing
		// the code of a lookup already held in a hash set changes its hash.
		return code == null ? 0 : code.hashCode();
	}

	protected void buildToString(ToStringBuilder builder) {
		builder.append("code", code);
		builder.append("name", name);
	}
}
