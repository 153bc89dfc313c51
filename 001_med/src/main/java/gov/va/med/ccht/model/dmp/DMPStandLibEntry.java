package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * An entry of the DMP standard library, looked up by its Long id.
 */
public class DMPStandLibEntry extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -7317848910150132528L;

}
