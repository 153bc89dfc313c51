package gov.va.med.fw.model;

/**
 * An entity key that also carries the version of the entity the key was taken from, so that a
 * caller can detect that the stored entity has changed since.
 * 
 * @param <T> the type of the identified entity
 */
public interface VersionedEntityKey<T> extends EntityKey<T> {

	/**
	 * @return the version of the entity when the key was taken, or null when unknown
	 */
	public Integer getVersion();
}
