/*
 * Holds the generated id and the optimistic-locking version shared by keyed entities, and turns
 * them into a versioned entity key. The subclasses shown call super first in buildToString, so id
 * and version lead their text.
 */
package gov.va.med.fw.model;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base of the persistent entities that have a generated primary key and a version number used
 * for optimistic locking.
 * 
 * @param <T> the entity type that the entity key identifies
 */
public abstract class AbstractKeyedEntity<T> extends AbstractEntity {

	private static final long serialVersionUID = 1815208723406411245L;

	private Long id;
	private Integer version;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the version number, maintained by the persistence layer; null while not persisted
	 */
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Gives the key of this entity, carrying its current version.
	 * 
	 * @return the key, or null while the entity has no id (it has not been stored yet)
	 */
	public EntityKey<T> getEntityKey() {
		Long key = getId();
		// The key names the runtime class, so a subclass instance yields a key of its own class.
		// It copies the version at call time, so a later version change leaves a key already
		// handed out unchanged.
		return key == null ? null : new SimpleVersionedEntityKey<T>(getClass(), key, getVersion());
	}

	protected void buildToString(ToStringBuilder builder) {
		builder.append("id", id);
		builder.append("version", version);
	}
}
