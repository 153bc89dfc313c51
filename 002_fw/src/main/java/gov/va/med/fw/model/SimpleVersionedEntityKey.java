/*
 * Adds a version that may be null, without changing equals or hashCode, so keys that differ only
 * in version still match.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * An entity key that also carries the entity's version.
 * 
 * @param <T> the type of the identified entity
 */
public class SimpleVersionedEntityKey<T> extends SimpleEntityKey<T> implements VersionedEntityKey<T> {

	private static final long serialVersionUID = -1865227408531466283L;

	private final Integer version;

	/**
	 * @param version the entity's version; null when not known, which disables version checks
	 */
	public SimpleVersionedEntityKey(Class<?> entityClass, Serializable keyValue, Integer version) {
		super(entityClass, keyValue);
		this.version = version;
	}

	public Integer getVersion() {
		return version;
	}

	public String toString() {
		// Example: class a.Foo with key 7 and version 2 prints as "a.Foo[7][version=2]", and an
		// unknown version prints as "[version=null]".
		return super.toString() + "[version=" + version + "]";
	}
}
