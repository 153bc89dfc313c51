/*
 * Carries the outcome of a DMP report search: the matching entries, a patient count and a header
 * error message. The entry list starts as null, not empty, and the total starts at zero, so
 * callers should check both before use.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.List;

public class DMPReportSearchResult implements Serializable {

	private static final long serialVersionUID = 4822547703611462819L;

	private List<DmpReportEntry> dmpReportEntryList;
	
	private int totalPatients = 0;
	
	private String hdrError;

	public List<DmpReportEntry> getDmpReportEntryList() {
		return dmpReportEntryList;
	}

	public void setDmpReportEntryList(List<DmpReportEntry> dmpReportEntryList) {
		this.dmpReportEntryList = dmpReportEntryList;
	}

	public int getTotalPatients() {
		return totalPatients;
	}

	public void setTotalPatients(int totalPatients) {
		this.totalPatients = totalPatients;
	}

	public String getHdrError() {
		return hdrError;
	}

	public void setHdrError(String hdrError) {
		this.hdrError = hdrError;
	}

}
