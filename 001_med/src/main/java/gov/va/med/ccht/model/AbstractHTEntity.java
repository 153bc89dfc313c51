/*
 * Gives each home telehealth entity the shared keyed-entity base, with its key parameter typed as
 * Object.
 */
package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Base of the home telehealth entities: a persistent row with a generated key and a version.
 */
public abstract class AbstractHTEntity extends AbstractKeyedEntity<Object>
{
  private static final long serialVersionUID = 3850372046121488807L;

}
