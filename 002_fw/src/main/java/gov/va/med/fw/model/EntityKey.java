package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Identifies one persistent entity: its class and its primary key value. Two keys are equal when
 * they name the same class and key value.
 * 
 * @param <T> the type of the identified entity
 */
public interface EntityKey<T> extends Serializable {

	/**
	 * @return the primary key value
	 */
	public Serializable getKeyValue();

	/**
	 * @return the primary key value as text, or null when there is no key value
	 */
	public String getKeyValueAsString();

	/**
	 * @return the class of the identified entity
	 */
	public Class<?> getEntityClass();
}
