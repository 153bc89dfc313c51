/*
 * Turns a flat list of category-of-care records into report rows: one row for each vendor with
 * five category totals, followed by a totals row and a percentage row. The calls must come in this
 * order. First setRecords, then setRecordsKeyedByVendor to group the records by vendor name. Then
 * buildCategoryOfCareRows, which makes a row for each of six fixed vendors that has records. Last,
 * buildCategorOfCareTotalsRow appends the two summary rows. The grouped map and the row list are
 * state shared between these steps, while equality and hashing look only at the records list.
 */
package gov.va.med.ccht.model.coc;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryOfCareResult implements Serializable {
	/**
	 * A record id from 1 to 5 decides which of the five category columns that record's count
	 * fills. getCategoryOfCareRow ignores any other id.
	 */
	private static final int NIC = 1;
	private static final int CHRONIC_CARE = 2;
	private static final int ACUTE_CARE = 3;
	private static final int HEALTH_PROMO_DISEASE_PREVENTION = 4;
	private static final int LOW_ACUITY = 5;
	private static final long serialVersionUID = -5730561371681587809L;
	private List<CategoryOfCareRecord> records = null;
	/**
	 * This map is filled by setRecordsKeyedByVendor. getCategoryOfCareRow reads it without a null
	 * check, so it must be built first.
	 */
	private Map<String, List<CategoryOfCareRecord>> recordsKeyedByVendor = null;
	private List<CategoryOfCareRow> categoryOfCareRows = null;

	/**
	 * @return the categoryOfCareRows
	 */
	public List<CategoryOfCareRow> getCategoryOfCareRows() {
		return categoryOfCareRows;
	}

	/**
	 * @param categoryOfCareRows
	 *            the categoryOfCareRows to set
	 */
	public void setCategoryOfCareRows(List<CategoryOfCareRow> categoryOfCareRows) {
		this.categoryOfCareRows = categoryOfCareRows;
	}

	public void buildCategoryOfCareRows() {
		// Each call replaces any earlier row list. A vendor outside the six names below gets no
		// row, and so does one spelled or capitalised differently, because the lookup needs an
		// exact key match.
		categoryOfCareRows = new ArrayList<CategoryOfCareRow>();
		// The order in which these vendors is added is the order in which they
		// will appear in the report
		CategoryOfCareRow row = getCategoryOfCareRow("ATI");
		if (row != null)
			categoryOfCareRows.add(row);
		row = getCategoryOfCareRow("Authentidate");
		if (row != null)
			categoryOfCareRows.add(row);
		row = getCategoryOfCareRow("Cardiocom");
		if (row != null)
			categoryOfCareRows.add(row);
		row = getCategoryOfCareRow("Health Hero");
		if (row != null)
			categoryOfCareRows.add(row);
		row = getCategoryOfCareRow("ViTel Net");
		if (row != null)
			categoryOfCareRows.add(row);
		row = getCategoryOfCareRow("Viterion");
		if (row != null)
			categoryOfCareRows.add(row);
	}
	
	/**
	 * This method totals all values in the current categoryOfCareRows list, and adds a totals row
	 * and a percentage row at the bottom
	 */
	public void buildCategorOfCareTotalsRow()
	{
		// With no vendor rows there is nothing to total, so neither summary row is added.
		if(categoryOfCareRows==null || categoryOfCareRows.size()==0)
			return;
		CategoryOfCareRow row = new CategoryOfCareRow();
		row.setVendorName("Totals by Category");
		int nicTotal;
		int chronicCareTotal;
		int acuteCareTotal;
		int healthPromoTotal;
		int lowAcuityTotal;
		// Each pass adds the current vendor's five totals to what the totals row already holds.
		// The loop covers the whole list, so a second call would also sum the totals and
		// percentage rows added by the first call.
		for(CategoryOfCareRow currentRow: categoryOfCareRows)
		{
			nicTotal = currentRow.getNicTotal();
			chronicCareTotal = currentRow.getChronicCareTotal();
			acuteCareTotal = currentRow.getAcuteCareTotal();
			healthPromoTotal = currentRow.getHealthPromoTotal();
			lowAcuityTotal = currentRow.getLowAcuityTotal();
			nicTotal = row.getNicTotal() + nicTotal;
			chronicCareTotal = row.getChronicCareTotal() + chronicCareTotal;
			acuteCareTotal = row.getAcuteCareTotal() + acuteCareTotal;
			healthPromoTotal = row.getHealthPromoTotal() + healthPromoTotal;
			lowAcuityTotal = row.getLowAcuityTotal() + lowAcuityTotal;
			row.setNicTotal(nicTotal);
			row.setChronicCareTotal(chronicCareTotal);
			row.setAcuteCareTotal(acuteCareTotal);
			row.setHealthPromoTotal(healthPromoTotal);
			row.setLowAcuityTotal(lowAcuityTotal);
		}
		// setTotalsByVendor is called only after every column sum is in place. The overall figure
		// read next, from getTotalByVendor, is the divisor for every percentage below.
		row.setTotalsByVendor();
		int overAllVendorTotal = row.getTotalByVendor();
		CategoryOfCareRow percentageRow = new CategoryOfCareRow();
		percentageRow.setVendorName("Percent of Total");
		nicTotal = row.getNicTotal();
		chronicCareTotal = row.getChronicCareTotal();
		acuteCareTotal = row.getAcuteCareTotal();
		healthPromoTotal = row.getHealthPromoTotal();
		lowAcuityTotal = row.getLowAcuityTotal();
		percentageRow.setColumnOne(getPercentOfTotal(nicTotal, overAllVendorTotal));
		percentageRow.setColumnTwo(getPercentOfTotal(chronicCareTotal, overAllVendorTotal));
		percentageRow.setColumnThree(getPercentOfTotal(acuteCareTotal, overAllVendorTotal));
		percentageRow.setColumnFour(getPercentOfTotal(healthPromoTotal, overAllVendorTotal));
		percentageRow.setColumnFive(getPercentOfTotal(lowAcuityTotal, overAllVendorTotal));
		// The percentage row copies the totals row's sixth column before that column is
		// overwritten with the label. Swapping these two lines would copy the label instead.
		percentageRow.setColumnSix(row.getColumnSix());
		row.setColumnSix("TOTAL PTS CATEGORIZED");
		
		// The totals row is added before the percentage row, so the two end the list in that
		// order.
		categoryOfCareRows.add(row);
		categoryOfCareRows.add(percentageRow);
	}
	
	/**
	 * This method calculates the percentage of a sub-total in relation to the overall total
	 * 
	 * @param total
	 * @param overAllTotal
	 * @return the percentage formatted with one decimal place and a trailing "%"
	 */
	private String getPercentOfTotal(int total, int overAllTotal)
	{
		// Casting to double before dividing keeps the fraction; integer division would give 0 for
		// any part smaller than the whole. For example, 25 of 200 gives 0.125, times 100 is 12.5,
		// shown as 12.5%.
		Double dbl = (((double)total/overAllTotal) * 100);
		// The pattern always prints at least one integer digit and exactly one decimal place,
		// rounding half-even by default. So 1 of 3 prints 33.3%, 7 of 8 prints 87.5% and 0 of 8
		// prints 0.0%.
		DecimalFormat df = new DecimalFormat("####0.0");
		return df.format(dbl)+"%";
	}
	

	/**
	 * Returns null for a vendor with no records. If a vendor has two records with the same id, the
	 * later one wins because each case overwrites the field.
	 */
	public CategoryOfCareRow getCategoryOfCareRow(String vendorName) {
		List<CategoryOfCareRecord> vendorRecords = recordsKeyedByVendor
				.get(vendorName);
		CategoryOfCareRow row = null;
		if (vendorRecords != null) {
			// A row is made only when the vendor has an entry in the map. Each record's count then
			// goes into the column that its id selects.
			row = new CategoryOfCareRow();
			row.setVendorName(vendorName);
			for (CategoryOfCareRecord record : vendorRecords) {
				int recordId = record.getId();
				switch (recordId) {
				case NIC:
					row.setNicTotal(record.getNumResults());
					break;
				case CHRONIC_CARE:
					row.setChronicCareTotal(record.getNumResults());
					break;
				case ACUTE_CARE:
					row.setAcuteCareTotal(record.getNumResults());
					break;
				case HEALTH_PROMO_DISEASE_PREVENTION:
					row.setHealthPromoTotal(record.getNumResults());
					break;
				case LOW_ACUITY:
					row.setLowAcuityTotal(record.getNumResults());
					break;
				}
			}
			// setTotalsByVendor runs once, after all the records for this vendor have filled their
			// columns.
			row.setTotalsByVendor();
		}
		return row;
	}

	public void setRecordsKeyedByVendor() {
		// When records is null nothing happens, and the map keeps whatever it held before: null,
		// or the result of an earlier call.
		if (records != null) {
			// Each call builds a new map. The TreeMap keeps vendors sorted by name, but
			// buildCategoryOfCareRows uses its own fixed vendor order instead.
			recordsKeyedByVendor = new TreeMap<String, List<CategoryOfCareRecord>>();
			for (CategoryOfCareRecord currentRecord : records) {
				String vendor = currentRecord.getVendorName();
				List<CategoryOfCareRecord> vendorRecords = recordsKeyedByVendor
						.get(vendor);
				if (vendorRecords == null)
					vendorRecords = new ArrayList<CategoryOfCareRecord>();
				vendorRecords.add(currentRecord);
				// The put matters only for a newly created list; for an existing list it stores
				// the same list again.
				recordsKeyedByVendor.put(vendor, vendorRecords);
			}
		}
	}

	/**
	 * @return the records
	 */
	public List<CategoryOfCareRecord> getRecords() {
		return records;
	}

	/**
	 * @param records
	 *            the records to set
	 */
	public void setRecords(List<CategoryOfCareRecord> records) {
		this.records = records;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only records feeds hashCode and equals. Two results with the same records therefore
		// match even if their grouped maps or built rows differ.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((records == null) ? 0 : records.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategoryOfCareResult other = (CategoryOfCareResult) obj;
		if (records == null) {
			if (other.records != null)
				return false;
		} else if (!records.equals(other.records))
			return false;
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CategoryOfCareResult [records=" + records + "]";
	}

}
