/*
 * Carries two lists as one serializable value: one of CensusActivityModalityRecord and one of
 * CensusActivityVisnRecord. Both lists start null, and each setter stores the reference it is
 * given. equals and hashCode defer to List equality, so the order of elements and each element's
 * own equals decide whether two instances match.
 */
package gov.va.med.ccht.model.car;

import java.io.Serializable;
import java.util.List;

public class DrillDownData implements Serializable {
	private static final long serialVersionUID = -3109932175171256465L;
	/**
	 * Both lists stay null until they are set, so callers reading them must allow for null.
	 */
	private List<CensusActivityModalityRecord> censusActivityModalityRecords = null;
	private List<CensusActivityVisnRecord> censusActivityVisnRecords = null;
	/**
	 * @return the censusActivityModalityRecords
	 */
	public List<CensusActivityModalityRecord> getCensusActivityModalityRecords() {
		return censusActivityModalityRecords;
	}
	/**
	 * @param censusActivityModalityRecords the censusActivityModalityRecords to set
	 */
	public void setCensusActivityModalityRecords(
			List<CensusActivityModalityRecord> censusActivityModalityRecords) {
		this.censusActivityModalityRecords = censusActivityModalityRecords;
	}
	/**
	 * @return the censusActivityVisnRecords
	 */
	public List<CensusActivityVisnRecord> getCensusActivityVisnRecords() {
		return censusActivityVisnRecords;
	}
	/**
	 * @param censusActivityVisnRecords the censusActivityVisnRecords to set
	 */
	public void setCensusActivityVisnRecords(
			List<CensusActivityVisnRecord> censusActivityVisnRecords) {
		this.censusActivityVisnRecords = censusActivityVisnRecords;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash comes from each list's List.hashCode. Changing a list's contents after this
		// object has been put into a hash-based collection therefore changes its hash.
		result = prime
				* result
				+ ((censusActivityModalityRecords == null) ? 0
						: censusActivityModalityRecords.hashCode());
		result = prime
				* result
				+ ((censusActivityVisnRecords == null) ? 0
						: censusActivityVisnRecords.hashCode());
		return result;
	}
	/* (non-Javadoc)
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
		DrillDownData other = (DrillDownData) obj;
		// List equality compares elements one by one, in order. The same records in a different
		// order make two DrillDownData objects unequal.
		if (censusActivityModalityRecords == null) {
			if (other.censusActivityModalityRecords != null)
				return false;
		} else if (!censusActivityModalityRecords
				.equals(other.censusActivityModalityRecords))
			return false;
		if (censusActivityVisnRecords == null) {
			if (other.censusActivityVisnRecords != null)
				return false;
		} else if (!censusActivityVisnRecords
				.equals(other.censusActivityVisnRecords))
			return false;
		return true;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "DrillDownData [censusActivityModalityRecords="
				+ censusActivityModalityRecords
				+ ", censusActivityVisnRecords=" + censusActivityVisnRecords
				+ "]";
	}
}
