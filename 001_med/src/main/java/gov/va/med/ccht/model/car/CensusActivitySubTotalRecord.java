/*
 * Holds per-vendor census counts for one modality, each read back as 0 when unset. The total is
 * not read from its own field but recomputed on every call by summing the six per-vendor getters,
 * while the stored total only takes part in equality, hashing and text output. Equality and
 * hashing ignore the modality name.
 */
package gov.va.med.ccht.model.car;

import java.io.Serializable;

public class CensusActivitySubTotalRecord implements Serializable
{
	private static final long serialVersionUID = 6335767098466042024L;
	private String modalityName;

	/**
	 * Set only through setTotal and never returned by getTotal; it matters for equals, hashCode
	 * and toString alone.
	 */
	private Integer total;
	
	private Integer atiTotal;			
	private Integer authentidateTotal;
	private Integer cardiocomTotal; 	
	private Integer healthHeroTotal;
	private Integer vitelNetTotal;
	private Integer viterionTotal;
	
	
	public String getModalityName() 
	{
		return modalityName;
	}
	public void setModalityName(String modalityName) {
		this.modalityName = modalityName;
	}
	
	/**
	 * Sums the six defaulted counts, so an unset count adds 0: counts of 3, unset, 5, 0, 2 and
	 * unset give 10. The sum is plain int addition and wraps on overflow, and it ignores any value
	 * given to setTotal.
	 */
	public Integer getTotal() 
	{
		return getAtiTotal().intValue() + getAuthentidateTotal().intValue()
				+ getCardiocomTotal().intValue() + getHealthHeroTotal().intValue()
				+ getVitelNetTotal().intValue() + getViterionTotal().intValue();

	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	/**
	 * Each per-vendor getter returns 0 for an unset count, which keeps the sum in getTotal free of
	 * null unboxing.
	 */
	public Integer getAtiTotal() 
	{
		if (atiTotal != null)
		{
			return atiTotal;
		}
		
		return 0;
	}
	public void setAtiTotal(Integer atiTotal) {
		this.atiTotal = atiTotal;
	}
	
	public Integer getAuthentidateTotal() 
	{
		if (authentidateTotal != null)
		{
			return authentidateTotal;
		}
		
		return 0;	
	}
	public void setAuthentidateTotal(Integer authentidateTotal) {
		this.authentidateTotal = authentidateTotal;
	}
	
	public Integer getCardiocomTotal() 
	{
		if (cardiocomTotal != null)
		{
			return cardiocomTotal;
		}
		
		return 0;			
	}
	public void setCardiocomTotal(Integer cardiocomTotal) {
		this.cardiocomTotal = cardiocomTotal;
	}
	
	public Integer getHealthHeroTotal() 
	{
		if (healthHeroTotal != null)
		{
			return healthHeroTotal;
		}
		
		return 0;
	}
	public void setHealthHeroTotal(Integer healthHeroTotal) {
		this.healthHeroTotal = healthHeroTotal;
	}
	
	public Integer getVitelNetTotal() 
	{
		if (vitelNetTotal != null)
		{
			return vitelNetTotal;
		}
		
		return 0;	
	}
	public void setVitelNetTotal(Integer vitelNetTotal) {
		this.vitelNetTotal = vitelNetTotal;
	}
	
	public Integer getViterionTotal() 
	{
		if (viterionTotal != null)
		{
			return viterionTotal;
		}
		
		return 0;	
	}
	public void setViterionTotal(Integer viterionTotal) {
		this.viterionTotal = viterionTotal;
	}
	
	/**
	 * Combines the six counts and the stored total with multiplier 31; modalityName is left out,
	 * so records for different modalities can share a hash.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((atiTotal == null) ? 0 : atiTotal.hashCode());
		result = prime * result + ((authentidateTotal == null) ? 0 : authentidateTotal.hashCode());
		result = prime * result + ((cardiocomTotal == null) ? 0 : cardiocomTotal.hashCode());
		result = prime * result + ((healthHeroTotal == null) ? 0 : healthHeroTotal.hashCode());
		result = prime * result + ((total == null) ? 0 : total.hashCode());
		result = prime * result + ((vitelNetTotal == null) ? 0 : vitelNetTotal.hashCode());
		result = prime * result + ((viterionTotal == null) ? 0 : viterionTotal.hashCode());
		return result;
	}
	
	/**
	 * Compares raw fields, so an unset count differs from an explicit 0 even though both read as
	 * 0, and two records with the same computed total but different stored totals are unequal.
	 * modalityName is not compared.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CensusActivitySubTotalRecord other = (CensusActivitySubTotalRecord) obj;
		if (atiTotal == null) 
		{
			if (other.atiTotal != null)
				return false;
		} 
		else if (!atiTotal.equals(other.atiTotal))
			return false;
		if (authentidateTotal == null) 
		{
			if (other.authentidateTotal != null)
				return false;
		} 
		else if (!authentidateTotal.equals(other.authentidateTotal))
			return false;
		if (cardiocomTotal == null) 
		{
			if (other.cardiocomTotal != null)
				return false;
		} 
		else if (!cardiocomTotal.equals(other.cardiocomTotal))
			return false;
		if (healthHeroTotal == null) 
		{
			if (other.healthHeroTotal != null)
				return false;
		} 
		else if (!healthHeroTotal.equals(other.healthHeroTotal))
			return false;
		if (total == null) 
		{
			if (other.total != null)
				return false;
		} 
		else if (!total.equals(other.total))
			return false;
		if (vitelNetTotal == null) 
		{
			if (other.vitelNetTotal != null)
				return false;
		} 
		else if (!vitelNetTotal.equals(other.vitelNetTotal))
			return false;
		if (viterionTotal == null) 
		{
			if (other.viterionTotal != null)
				return false;
		} 
		else if (!viterionTotal.equals(other.viterionTotal))
			return false;
		return true;
	}
	
	/**
	 * Prints raw fields, including the stored total rather than the computed one, and omits
	 * modalityName.
	 */
	@Override
	public String toString() 
	{
		return "CensusActivitySubTotalRecord [atiTotal=" + atiTotal + ", authentidateTotal=" + authentidateTotal
				+ ", cardiocomTotal=" + cardiocomTotal + ", healthHeroTotal=" + healthHeroTotal + ", total=" + total
				+ ", vitelNetTotal=" + vitelNetTotal + ", viterionTotal=" + viterionTotal + "]";
	}
	
	
	
}
