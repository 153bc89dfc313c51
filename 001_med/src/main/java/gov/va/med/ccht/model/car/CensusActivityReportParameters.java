package gov.va.med.ccht.model.car;

import java.io.Serializable;

/**
 * The criteria of the census activity reports.
 */
public class CensusActivityReportParameters implements Serializable {

	private static final long serialVersionUID = -1648649288807344276L;

}
