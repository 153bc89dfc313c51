/*
 * Holds one row of the category of care query: a category id, the number of patients and the
 * vendor name. Value equality and hashing cover all three fields, so rows compare by content,
 * including the count.
 */
package gov.va.med.ccht.model.coc;

import java.io.Serializable;

/**
 * One row of the category of care query: the number of patients of a vendor in one category of
 * care. The id is the category: 1 NIC, 2 chronic care, 3 acute care, 4 health promotion and disease
 * prevention, 5 low acuity.
 */
public class CategoryOfCareRecord implements Serializable {

	private static final long serialVersionUID = -2142730538755249958L;

	/**
	 * A primitive int, so an unset category reads as 0, which is not one of the category ids 1 to
	 * 5.
	 */
	private int id;
	/**
	 * Starts at 0 rather than null, so a category with no patients reports zero.
	 */
	private Integer numResults = 0;
	private String vendorName = null;

	/**
	 * @return the category of care id
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the number of patients
	 */
	public Integer getNumResults() {
		return numResults;
	}

	public void setNumResults(Integer numResults) {
		this.numResults = numResults;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	@Override
	public int hashCode() {
		// The id goes in directly, and null fields add 0. With id 2 and both other fields null: 31
		// + 2 = 33, then 33 × 31 = 1023, then 1023 × 31 = 31713.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + ((numResults == null) ? 0 : numResults.hashCode());
		result = prime * result + ((vendorName == null) ? 0 : vendorName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategoryOfCareRecord other = (CategoryOfCareRecord) obj;
		// The count is part of equality, so rows for the same category and vendor with different
		// counts are not equal.
		if (id != other.id)
			return false;
		if (numResults == null) {
			if (other.numResults != null)
				return false;
		} else if (!numResults.equals(other.numResults))
			return false;
		if (vendorName == null) {
			if (other.vendorName != null)
				return false;
		} else if (!vendorName.equals(other.vendorName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The string is for logs only.
		return "CategoryOfCareRecord [id=" + id + ", numResults=" + numResults + ", vendorName="
				+ vendorName + "]";
	}

}
