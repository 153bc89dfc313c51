/*
 * Stores an unchangeable pair of entity class and key value, both required non-null, and bases
 * equality, hash and text on that pair. The versioned subclass inherits all three.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

import org.apache.commons.lang.Validate;

/**
 * An entity key made of the entity class and its primary key value.
 * 
 * @param <T> the type of the identified entity
 */
public class SimpleEntityKey<T> implements EntityKey<T> {

	private static final long serialVersionUID = 7306524983420918166L;

	private final Class<?> entityClass;
	private final Serializable keyValue;

	public SimpleEntityKey(Class<?> entityClass, Serializable keyValue) {
		Validate.notNull(entityClass, "An entity class is required");
		Validate.notNull(keyValue, "A key value is required");
		this.entityClass = entityClass;
		this.keyValue = keyValue;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public Serializable getKeyValue() {
		return keyValue;
	}

	public String getKeyValueAsString() {
		// Never null, because the constructor rejects a null key value.
		return keyValue.toString();
	}

	/**
	 * The version of a versioned key is not compared: keys of two versions of one entity are
	 * equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Accepts any EntityKey implementation and compares through its getters, so a versioned
		// key equals the plain key with the same class and value.
		if (!(obj instanceof EntityKey)) {
			return false;
		}
		EntityKey<?> other = (EntityKey<?>) obj;
		return entityClass.equals(other.getEntityClass()) && keyValue.equals(other.getKeyValue());
	}

	public int hashCode() {
		// Example: for a Long key of 5 the hash is 31 times the class hash, plus 5.
		return 31 * entityClass.hashCode() + keyValue.hashCode();
	}

	public String toString() {
		return entityClass.getName() + "[" + keyValue + "]";
	}
}
