/*
 * Adds no fields or behavior of its own, so equality still comes from the code, as in
 * AbstractLookup.
 */
package gov.va.med.fw.model.lookup;

/**
 * A lookup audited by the persistence layer's entity interceptor, which stamps the audit properties
 * (createdBy, createdOn, modifiedBy, modifiedOn) that a subclass maps.
 */
public abstract class AbstractVersionedLookup extends AbstractLookup {

	private static final long serialVersionUID = 2870155237262395093L;
}
