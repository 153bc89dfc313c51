package gov.va.med.ccht.model.car;

import java.io.Serializable;

/**
 * One row of the census activity report for a single modality.
 */
public class CensusActivityModalityRecord implements Serializable {

	private static final long serialVersionUID = -1437267938942284912L;

}
