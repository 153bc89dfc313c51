/*
 * Turns the flat response rate records into report rows. The records are grouped by vendor name,
 * each group is folded into one row of counts, and the rows are summed into a totals row. Each
 * step reads the state the previous step left in the fields, so calling them out of order builds
 * from stale or missing data. A new record list has no effect until setRecordsKeyedByVendor runs
 * again.
 */
package gov.va.med.ccht.model.responserate;

import gov.va.med.ccht.model.ReportConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The vendor response rate report: one row per vendor built from the query records, and a totals
 * row. The call order is setResponseRateRecords, setRecordsKeyedByVendor,
 * buildResponseRateRows, then setTotalsRow.
 */
public class ResponseRateResults implements Serializable {

	private static final long serialVersionUID = 4222108990586263188L;

	/**
	 * The response codes of the records and the column each one fills.
	 */
	private static final int RESPONDERS = 1;
	private static final int PARTIAL_RESPONDERS = 2;
	private static final int NON_RESPONDERS = 3;
	private static final int UNKNOWN = 4;
	private static final int OVER_THIRTY_DAYS = 5;

	/**
	 * The order in which the known vendors appear in the report. Other vendors follow them in
	 * name order.
	 */
	private static final String[] VENDOR_ORDER = { ReportConstants.ATI, ReportConstants.AUTHENTIDATE,
			ReportConstants.CARDIOCOM, ReportConstants.HEALTH_HERO, ReportConstants.VITEL_NET,
			ReportConstants.VITERION };

	/**
	 * Null until set; while it is still null, the grouping step leaves recordsKeyedByVendor as it
	 * was.
	 */
	private List<ResponseRateRecord> responseRateRecords = null;
	private Map<String, List<ResponseRateRecord>> recordsKeyedByVendor = null;
	private List<ResponseRateRow> responseRateRows = new ArrayList<ResponseRateRow>();
	private ResponseRateRow totalsRow = null;

	public void setResponseRateRecords(List<ResponseRateRecord> responseRateRecords) {
		this.responseRateRecords = responseRateRecords;
	}

	/**
	 * Groups the records by vendor name, keeping their order within a vendor. Records without a
	 * vendor name are left out. Does nothing when no records are set.
	 */
	public void setRecordsKeyedByVendor() {
		if (responseRateRecords != null) {
			// A TreeMap keeps the vendor names sorted, which gives the name order of the vendors
			// outside VENDOR_ORDER.
			recordsKeyedByVendor = new TreeMap<String, List<ResponseRateRecord>>();
			for (ResponseRateRecord record : responseRateRecords) {
				String vendor = record.getVendorName();
				if (vendor == null)
					continue;
				// Records of the same vendor share one list and are appended in record order, so
				// buildRow sees them in the order the query returned them.
				List<ResponseRateRecord> vendorRecords = recordsKeyedByVendor.get(vendor);
				if (vendorRecords == null) {
					vendorRecords = new ArrayList<ResponseRateRecord>();
					recordsKeyedByVendor.put(vendor, vendorRecords);
				}
				vendorRecords.add(record);
			}
		}
	}

	/**
	 * Builds one row per vendor with records: the known vendors first, in report order, then any
	 * other vendor in name order. Replaces the rows built before.
	 */
	public void buildResponseRateRows() {
		responseRateRows = new ArrayList<ResponseRateRow>();
		if (recordsKeyedByVendor == null)
			return;
		// Works on a copy so the grouped map survives; removing each known vendor leaves only the
		// other vendors, still sorted by name.
		Map<String, List<ResponseRateRecord>> remaining = new TreeMap<String, List<ResponseRateRecord>>(
				recordsKeyedByVendor);
		for (String vendor : VENDOR_ORDER) {
			// A known vendor with no records gets no row at all rather than an empty one.
			List<ResponseRateRecord> vendorRecords = remaining.remove(vendor);
			if (vendorRecords != null)
				responseRateRows.add(buildRow(vendor, vendorRecords));
		}
		for (Map.Entry<String, List<ResponseRateRecord>> entry : remaining.entrySet()) {
			responseRateRows.add(buildRow(entry.getKey(), entry.getValue()));
		}
	}

	/**
	 * Builds the totals row from the vendor rows: the sum of each count and the greatest number of
	 * days without a response over all vendors. No totals row is built when there are no rows.
	 */
	public void setTotalsRow() {
		// Cleared first so that an empty row list leaves no stale totals from an earlier call.
		totalsRow = null;
		if (responseRateRows == null || responseRateRows.isEmpty())
			return;
		ResponseRateRow row = new ResponseRateRow();
		row.setVendorName("Totals");
		for (ResponseRateRow vendorRow : responseRateRows) {
			row.setNumResponders(row.getNumResponders() + vendorRow.getNumResponders());
			row.setPartialResponders(row.getPartialResponders() + vendorRow.getPartialResponders());
			row.setNonResponders(row.getNonResponders() + vendorRow.getNonResponders());
			row.setUnknown(row.getUnknown() + vendorRow.getUnknown());
			row.setThirtyDaysNonResponse(row.getThirtyDaysNonResponse() + vendorRow.getThirtyDaysNonResponse());
			// The greatest days figure is a maximum, not a sum: vendors at 12 and 40 days give 40
			// in the totals.
			row.setGreatestDaysNonResponse(Math.max(row.getGreatestDaysNonResponse(),
					vendorRow.getGreatestDaysNonResponse()));
		}
		// Called only after every count has been added in, in the same order buildRow uses.
		row.setTotal();
		totalsRow = row;
	}

	/**
	 * @return the totals row, null until built
	 */
	public ResponseRateRow getTotalsRow() {
		return totalsRow;
	}

	/**
	 * @return the vendor rows, empty until built
	 */
	public List<ResponseRateRow> getResponseRateRows() {
		return responseRateRows;
	}

	/**
	 * A record with a code outside 1 to 5 only counts towards the greatest data age. If a vendor
	 * has two records with the same code, the later one wins.
	 */
	private ResponseRateRow buildRow(String vendorName, List<ResponseRateRecord> vendorRecords) {
		ResponseRateRow row = new ResponseRateRow();
		row.setVendorName(vendorName);
		int greatestDataAge = 0;
		for (ResponseRateRecord record : vendorRecords) {
			// Null counts and codes become 0, and code 0 falls to the default branch, which sets
			// no column.
			int count = record.getPatientCount() == null ? 0 : record.getPatientCount();
			int code = record.getResponseCode() == null ? 0 : record.getResponseCode();
			// Each case overwrites the column rather than adding to it, which is why a repeated
			// code keeps only the later count.
			switch (code) {
			case RESPONDERS:
				row.setNumResponders(count);
				break;
			case PARTIAL_RESPONDERS:
				row.setPartialResponders(count);
				break;
			case NON_RESPONDERS:
				row.setNonResponders(count);
				break;
			case UNKNOWN:
				row.setUnknown(count);
				break;
			case OVER_THIRTY_DAYS:
				row.setThirtyDaysNonResponse(count);
				break;
			default:
				break;
			}
			// Starting at 0 means a vendor whose ages are all null or negative reports 0, while
			// ages 3 and 40 report 40.
			if (record.getMaxDataAge() != null && record.getMaxDataAge() > greatestDataAge)
				greatestDataAge = record.getMaxDataAge();
		}
		row.setGreatestDaysNonResponse(greatestDataAge);
		row.setTotal();
		return row;
	}
}
