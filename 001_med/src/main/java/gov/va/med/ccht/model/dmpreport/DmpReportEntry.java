package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;

/**
 * One row of a DMP report (DmpReportService).
 */
public class DmpReportEntry implements Serializable {

	private static final long serialVersionUID = 8607525256206903931L;

}
