package gov.va.med.fw.service.trigger;

/**
 * Identifies a kind of trigger event by where it goes (destination), what it is about (target
 * and entity type) and how it is sent (dispatch type). Its name joins the four parts.
 */
public interface TriggerIdentity {

	public String getName();

	public DestinationType getDestinationType();

	public TargetType getTargetType();

	public DispatchType getDispatchType();

	public EntityType getEntityType();

	/**
	 * @return true if consumers are selected by this identity
	 */
	public boolean isUsedForConsumerRouting();
}
