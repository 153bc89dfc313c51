/*
 * Base entity for trigger identities, built from destination, target, dispatch and entity types
 * plus a consumer-routing flag. Constructors fill different subsets of these fields. getName
 * returns an explicitly set name, or else derives one from the four types, putting fixed
 * placeholders in place of nulls.
 */
package gov.va.med.fw.service.trigger;

import gov.va.med.fw.model.AbstractEntity;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractTriggerIdentity extends AbstractEntity implements TriggerIdentity {
	private static final long serialVersionUID = 5720385641520187408L;
	
	private TargetType targetType;
	private DestinationType destinationType;
	private DispatchType dispatchType;
	private EntityType entityType;
	/**
	 * Defaults to true; only the destination-only constructor sets it to false.
	 */
	private boolean usedForConsumerRouting = true;
	/**
	 * Transient, so a set name is not serialized, and after deserialization getName falls back to
	 * buildName.
	 */
	private transient String name;
	
	public AbstractTriggerIdentity() {
	}
	
	/**
	 * Destination-only identity, marked as not used for consumer routing.
	 */
	public AbstractTriggerIdentity(final DestinationType destinationType) {
		this.destinationType = destinationType;
		this.usedForConsumerRouting = false;
	}

	public AbstractTriggerIdentity(final DestinationType destinationType, final TargetType targetType, 
			final DispatchType dispatchType) {
		this.destinationType = destinationType;
		this.targetType = targetType;
		this.dispatchType = dispatchType;
	}
	
	public AbstractTriggerIdentity(final DestinationType destinationType, final TargetType targetType, 
			final DispatchType dispatchType, final EntityType entityType) {
		// Delegates to the three-argument constructor, so usedForConsumerRouting stays true.
		this(destinationType, targetType, dispatchType);
		this.entityType = entityType;
	}
	
	/**
	 * Appends only the four types; the name and the routing flag are left out.
	 */
	protected void buildToString(final ToStringBuilder builder) {
		builder.append("destinationType", destinationType);
        builder.append("targetType", targetType);
        builder.append("dispatchType", dispatchType);
        builder.append("entityType", entityType);
	}
	
	public DestinationType getDestinationType() {
		return destinationType;
	}
	
    public TargetType getTargetType() {
		return targetType;
	}

	public DispatchType getDispatchType() {
		return dispatchType;
	}
	
	public EntityType getEntityType() {
		return entityType;
	}

	public String getName() {
		// The derived name is not cached, so it reflects later setter calls until a name is set
		// explicitly.
		return (this.name != null) ? this.name : buildName();
	}

	protected String buildName() {
		// For example, destination named "A", no target, dispatch named "B" and no entity give
		// "A-NO_TARGET_TYPE-B-NO_ENTITY_TYPE".
		StringBuilder buf = new StringBuilder((this.destinationType != null) ? this.destinationType.getName() : "NO_DESTINATION");
		buf.append("-").append((this.targetType != null) ? this.targetType.getName() : "NO_TARGET_TYPE");
		buf.append("-").append((this.dispatchType != null) ? this.dispatchType.getName() : "NO_DISPATCH_TYPE");
		buf.append("-").append((this.entityType != null) ? this.entityType.getName() : "NO_ENTITY_TYPE");
		return buf.toString();
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setDispatchType(final DispatchType dispatchType) {
		this.dispatchType = dispatchType;
	}

	public void setEntityType(final EntityType entityType) {
		this.entityType = entityType;
	}

	public void setTargetType(final TargetType targetType) {
		this.targetType = targetType;
	}

	public void setDestinationType(final DestinationType topic) {
		this.destinationType = topic;
	}

	public boolean isUsedForConsumerRouting() {
		return usedForConsumerRouting;
	}

	public void setUsedForConsumerRouting(final boolean usedForConsumerRouting) {
		this.usedForConsumerRouting = usedForConsumerRouting;
	}
	
}
