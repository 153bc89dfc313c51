package gov.va.med.fw.service.trigger;

/**
 * Identifies a kind of trigger event by where it goes (destination), what it is about (target
 * and entity type) and how it is sent (dispatch type).
 */
public interface TriggerIdentity {
}
