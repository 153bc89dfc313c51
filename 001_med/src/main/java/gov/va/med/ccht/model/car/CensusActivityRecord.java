/*
 * Holds one row of a census activity report: a modality name, a report week, local and national
 * counts, a start and end date, and per-vendor report statuses supplied as a map keyed by vendor
 * name. Callers fill it through setters, then read it through getters that substitute defaults for
 * unset values. The vendor status list is rebuilt from the map on each read, in a fixed vendor
 * order, so the map must be set before that getter runs. Equality, hashing and text output use the
 * raw fields, not the defaulted values.
 */
package gov.va.med.ccht.model.car;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class CensusActivityRecord implements Serializable
{
  
	private static final long serialVersionUID = -7932072567700379138L;
	
	/**
	 * Suffixes appended to a vendor name for display; the first marks a placeholder status for a
	 * vendor with nothing filed.
	 */
	private static final String NO_REPORT = "(No Report)";
	private static final String IN_PROGRESS = "(In Progress)";
	
	/**
	 * Acknowledgement type codes; AR is the one given to placeholder statuses.
	 */
	private static final String AA = "AA";
    private static final String AR = "AR";
    private static final String IP = "IP";

    private List<TermType> reportWeek = null;
	private String modalityName = null;
	private Integer total = null;
	private Integer nationalTotal = null;	
	
	private List<VendorCensusReportStatus> vendorCensusReportStatus = null;
	/**
	 * Source of the vendor status list, keyed by the exact vendor name strings looked up in
	 * getVendorCensusReportStatus, so a key spelled any other way is left out without error.
	 */
	private Map<String, VendorCensusReportStatus> vendorCensusReportStatusAsMap = null;
	
	/**
	 * Per-vendor flags that take part in equals and hashCode; nothing in this class assigns them,
	 * so they stay false unless changed from outside.
	 */
	private boolean hasATIReported = false;
	private boolean hasAuthentidateReported = false;
	private boolean hasCardiocomReported = false;
	private boolean hasHealthHeroReported = false;
	private boolean hasVitelNetReported = false;
	private boolean hasViterionReported = false;
	
	private Date reportStartDate = null;
    private Date reportEndDate = null;
    /**
     * MM/dd/yyyy text of the day after reportEndDate, filled by the no-argument setter or passed
     * in directly.
     */
    private String lastDayOfReportWeek = null;
   
    public String getLastDayOfReportWeek() {
		return lastDayOfReportWeek;
	}
	public void setLastDayOfReportWeek(String lastDayOfReportWeek) {
		this.lastDayOfReportWeek = lastDayOfReportWeek;
	}
	/**
	 * Requires reportEndDate to be set, since the calendar is loaded from it. Adding one DATE unit
	 * lets the calendar roll over month and year ends, so an end date on the last day of a month
	 * yields the first of the next. Formatting uses the default time zone and locale.
	 */
	public void setLastDayOfReportWeek() {
		
		GregorianCalendar cal =  new GregorianCalendar();
		cal.setTime(reportEndDate);
		cal.add(Calendar.DATE,1);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		
		lastDayOfReportWeek = format.format(cal.getTime());
		  
	}
	
	
	/**
	 * Returns a new empty list when unset, so callers can iterate without a null check, but
	 * anything added to that list is not kept.
	 */
	public List<TermType> getReportWeek() 
	{
		if (reportWeek != null)
		{
			return reportWeek;
		}
		
		return new ArrayList<TermType>();			
	}

	public void setReportWeek(List<TermType> reportWeek) 
	{
		this.reportWeek = reportWeek;
	}
	
	/**
	 * Falls back to a fixed label when no name is set; equals and hashCode still see the null.
	 */
	public String getModalityName() 
	{
		if (modalityName != null)
		{
			return modalityName;
		}
		
		return "No Modality Assigned";						
	}

	public void setModalityName(String modalityName) 
	{
		this.modalityName = modalityName;
	}
	
	/**
	 * Reads as 0 when unset, yet equals compares the raw field, so a null total and an explicit 0
	 * make records unequal.
	 */
	public Integer getTotal() 
	{
		if (total != null)
		{
			return total;
		}
		
		return 0;
	}

	public void setTotal(Integer total) 
	{
		this.total = total;
	}
	
	public Integer getNationalTotal() 
	{
		if (nationalTotal != null)
		{
			return nationalTotal;
		}
		
		return 0;
	}

	public void setNationalTotal(Integer nationalTotal) 
	{
		this.nationalTotal = nationalTotal;
	}	

	/**
	 * Builds a new list on every call and stores it in the field, replacing whatever the setter
	 * put there. The map must already be set, because the lookups dereference it directly. A map
	 * holding only the second and fifth vendor keys yields a two-element list in that order,
	 * whatever the map's own iteration order.
	 */
	public List<VendorCensusReportStatus> getVendorCensusReportStatus() 
	{
				
		VendorCensusReportStatus ati = vendorCensusReportStatusAsMap.get("ATI");
		VendorCensusReportStatus authentidate = vendorCensusReportStatusAsMap.get("Authentidate");
		VendorCensusReportStatus cardiocom = vendorCensusReportStatusAsMap.get("Cardiocom");
		VendorCensusReportStatus healthHero = vendorCensusReportStatusAsMap.get("Health Hero");
		VendorCensusReportStatus vitelNet = vendorCensusReportStatusAsMap.get("ViTel Net");
		VendorCensusReportStatus viterion = vendorCensusReportStatusAsMap.get("Viterion");
		
		vendorCensusReportStatus = new ArrayList<VendorCensusReportStatus>(); 
		
		// Only vendors present in the map are listed, in fixed order
		if (ati != null)
		{
			vendorCensusReportStatus.add(ati);
		}
		
		if (authentidate != null)
		{
			vendorCensusReportStatus.add(authentidate);
		}
		
		if (cardiocom != null)
		{
			vendorCensusReportStatus.add(cardiocom);
		}
	
		if (healthHero != null)
		{
			vendorCensusReportStatus.add(healthHero);
		}
    	
		if (vitelNet != null)
		{
			vendorCensusReportStatus.add(vitelNet);
		}
    			
		if (viterion != null)
		{
			vendorCensusReportStatus.add(viterion);
		}
				    
		return vendorCensusReportStatus;
	}

	/**
	 * Makes a placeholder status for a vendor with no submission: the name gets the no-report
	 * suffix, the dates come from this record, and the ack type is AR.
	 */
	private VendorCensusReportStatus buildCensusStatusReport(String vendor) {
		VendorCensusReportStatus retVal = new VendorCensusReportStatus();
		retVal.setVendorName(vendor + " " + CensusActivityRecord.NO_REPORT);
		retVal.setEndDate(this.reportEndDate);
		retVal.setStartDate(this.reportStartDate);
		retVal.setAckType(AR);
		return retVal;
	}
	/**
	 * The stored list is replaced by the next call to getVendorCensusReportStatus.
	 */
	public void setVendorCensusReportStatus(
			List<VendorCensusReportStatus> vendorCensusReportStatus) {
		this.vendorCensusReportStatus = vendorCensusReportStatus;
	}
	public Map<String, VendorCensusReportStatus> getVendorCensusReportStatusAsMap() {
		return vendorCensusReportStatusAsMap;
	}
	public void setVendorCensusReportStatusAsMap(
			Map<String, VendorCensusReportStatus> vendorCensusReportStatusAsMap) {
		this.vendorCensusReportStatusAsMap = vendorCensusReportStatusAsMap;
	}
	public Date getReportStartDate() {
		return reportStartDate;
	}
	public void setReportStartDate(Date reportStartDate) {
		this.reportStartDate = reportStartDate;
	}
	public Date getReportEndDate() {
		return reportEndDate;
	}
	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}
	
	/**
	 * Mixes every field with multiplier 31; booleans contribute 1231 or 1237, the values
	 * Boolean.hashCode uses. The list field counts as last built or set, so rebuilding it can
	 * change the hash.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (hasATIReported ? 1231 : 1237);
		result = prime * result + (hasAuthentidateReported ? 1231 : 1237);
		result = prime * result + (hasCardiocomReported ? 1231 : 1237);
		result = prime * result + (hasHealthHeroReported ? 1231 : 1237);
		result = prime * result + (hasVitelNetReported ? 1231 : 1237);
		result = prime * result + (hasViterionReported ? 1231 : 1237);
		result = prime * result + ((modalityName == null) ? 0 : modalityName.hashCode());
		result = prime * result + ((nationalTotal == null) ? 0 : nationalTotal.hashCode());
		result = prime * result + ((reportEndDate == null) ? 0 : reportEndDate.hashCode());
		result = prime * result + ((reportStartDate == null) ? 0 : reportStartDate.hashCode());
		result = prime * result + ((reportWeek == null) ? 0 : reportWeek.hashCode());
		result = prime * result + ((total == null) ? 0 : total.hashCode());
		result = prime * result + ((vendorCensusReportStatus == null) ? 0 : vendorCensusReportStatus.hashCode());
		result = prime * result + ((vendorCensusReportStatusAsMap == null) ? 0 : vendorCensusReportStatusAsMap.hashCode());
		return result;
	}
	
	/**
	 * Field-by-field comparison matching hashCode, with null equal only to null; an exact class
	 * match is required, and lastDayOfReportWeek is not compared.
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
		CensusActivityRecord other = (CensusActivityRecord) obj;
		if (hasATIReported != other.hasATIReported)
			return false;
		if (hasAuthentidateReported != other.hasAuthentidateReported)
			return false;
		if (hasCardiocomReported != other.hasCardiocomReported)
			return false;
		if (hasHealthHeroReported != other.hasHealthHeroReported)
			return false;
		if (hasVitelNetReported != other.hasVitelNetReported)
			return false;
		if (hasViterionReported != other.hasViterionReported)
			return false;
		if (modalityName == null) 
		{
			if (other.modalityName != null)
				return false;
		} 
		else if (!modalityName.equals(other.modalityName))
			return false;
		if (nationalTotal == null) 
		{
			if (other.nationalTotal != null)
				return false;
		} 
		else if (!nationalTotal.equals(other.nationalTotal))
			return false;
		if (reportEndDate == null) 
		{
			if (other.reportEndDate != null)
				return false;
		} 
		else if (!reportEndDate.equals(other.reportEndDate))
			return false;
		if (reportStartDate == null) 
		{
			if (other.reportStartDate != null)
				return false;
		} 
		else if (!reportStartDate.equals(other.reportStartDate))
			return false;
		if (reportWeek == null) 
		{
			if (other.reportWeek != null)
				return false;
		} 
		else if (!reportWeek.equals(other.reportWeek))
			return false;
		if (total == null) 
		{
			if (other.total != null)
				return false;
		} 
		else if (!total.equals(other.total))
			return false;
		if (vendorCensusReportStatus == null) 
		{
			if (other.vendorCensusReportStatus != null)
				return false;
		} 
		else if (!vendorCensusReportStatus.equals(other.vendorCensusReportStatus))
			return false;
		if (vendorCensusReportStatusAsMap == null) 
		{
			if (other.vendorCensusReportStatusAsMap != null)
				return false;
		} 
		else if (!vendorCensusReportStatusAsMap.equals(other.vendorCensusReportStatusAsMap))
			return false;
		return true;
	}
	
	/**
	 * Prints raw fields, so unset values show as null rather than the getter defaults;
	 * lastDayOfReportWeek is omitted.
	 */
	@Override
	public String toString() 
	{
		return "CensusActivityRecord [hasATIReported=" + hasATIReported + ", hasAuthentidateReported=" + hasAuthentidateReported + ", hasCardiocomReported=" + hasCardiocomReported
				+ ", hasHealthHeroReported=" + hasHealthHeroReported + ", hasVitelNetReported=" + hasVitelNetReported + ", hasViterionReported=" + hasViterionReported + ", modalityName="
				+ modalityName + ", nationalTotal=" + nationalTotal + ", reportEndDate=" + reportEndDate + ", reportStartDate=" + reportStartDate + ", reportWeek=" + reportWeek + ", total=" + total
				+ ", vendorCensusReportStatus=" + vendorCensusReportStatus + ", vendorCensusReportStatusAsMap=" + vendorCensusReportStatusAsMap + "]";
	}
	
}
