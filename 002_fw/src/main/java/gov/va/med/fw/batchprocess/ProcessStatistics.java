package gov.va.med.fw.batchprocess;

import gov.va.med.fw.conversion.DateConverter;
import gov.va.med.fw.mail.FormattedObjectMailStyle;
import gov.va.med.fw.model.AbstractEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents processing data that was obtained and/or calculated during a batch 
 * process sequence.  Implementations should expose fields that represent soley 
 * for the data collected during the process.<br/>
 * 
 * @see ProcessStatisticsHandler
 */
public class ProcessStatistics extends AbstractEntity {
	private static final long serialVersionUID = -8068962742827780928L;

	private String processName;
	private Date processingStartDate;
	private Date processingEndDate;
	private int numberOfTotalRecords;
	private int numberOfSuccessfulRecords;
	private int numberOfErrorRecords;
	private boolean wasInterrupted;
	private String executedOnServer;

	/**
	 * @return the numberOfErrorRecords
	 */
	public int getNumberOfErrorRecords() {
		return numberOfErrorRecords;
	}
	
	public void incrementNumberOfSuccessfulRecords(){
		incrementNumberOfSuccessfulRecords(1);
	}	
	
	/**
	 * Success and error increments also raise the total. incrementNumberOfTotalRecords raises only
	 * the total. For example, 3 successes plus 2 errors give a total of 5.
	 */
	public void incrementNumberOfSuccessfulRecords(int recordsCount){
		this.numberOfSuccessfulRecords += recordsCount;
		//adjust the total field accordingly
		this.numberOfTotalRecords += recordsCount;
	}
	
	public void incrementNumberOfTotalRecords(){
		incrementNumberOfTotalRecords(1);
	}
	
	public void incrementNumberOfTotalRecords(int count){
		this.numberOfTotalRecords += count;
	}
	
	public void incrementNumberOfErrorRecords(){
		incrementNumberOfErrorRecords(1);
	}
	
	public void incrementNumberOfErrorRecords(int recordsCount){
		this.numberOfErrorRecords += recordsCount;
		//adjust the total field accordingly
		this.numberOfTotalRecords += recordsCount;
	}

	/**
	 * Decrements the number of successful records by one (if there were successful records)
	 * and increment the number of error records.  Does not affect the number of total records.
	 */
	public void decrementNumberOfSuccessfulRecords(){
		// Allows the set of number of error/alt success calls to exceed the number of successful calls.
		if(this.numberOfSuccessfulRecords > 0){
			// With zero successes, only the error count rises. From 0/0/0 (success/error/total)
			// the result is 0/1/0, so errors can exceed the total.
			this.numberOfSuccessfulRecords -= 1;
		}
		
		this.numberOfErrorRecords += 1;
	}	

	/**
	 * @param numberOfErrorRecords the numberOfErrorRecords to set
	 */
	public void setNumberOfErrorRecords(int numberOfErrorRecords) {
		this.numberOfErrorRecords = numberOfErrorRecords;
	}

	/**
	 * @return the numberOfSuccessfulRecords
	 */
	public int getNumberOfSuccessfulRecords() {
		return numberOfSuccessfulRecords;
	}

	/**
	 * @param numberOfSuccessfulRecords the numberOfSuccessfulRecords to set
	 */
	public void setNumberOfSuccessfulRecords(int numberOfSuccessfulRecords) {
		this.numberOfSuccessfulRecords = numberOfSuccessfulRecords;
	}

	/**
	 * @return the processingStartDate
	 */
	public Date getProcessingStartDate() {
		return processingStartDate;
	}

	/**
	 * @param processingStartDate the processingStartDate to set
	 */
	public void setProcessingStartDate(Date processingStartDate) {
		this.processingStartDate = processingStartDate;
	}

	/**
	 * @param flag
	 */
	public void setWasInterrupted(boolean flag){
	    this.wasInterrupted = flag;
	}
	
	protected void buildToString(ToStringBuilder builder){
        builder.append("processName", this.processName);
        builder.append("processingStartDate", this.processingStartDate);
        builder.append("processingEndDate", this.processingEndDate);
        builder.append("calculated duration", this.getProcessingDuration());
        builder.append("numberOfTotalRecords", this.numberOfTotalRecords);
        builder.append("numberOfSuccessfulRecords", this.numberOfSuccessfulRecords);
        builder.append("numberOfErrorRecords", this.numberOfErrorRecords);
        builder.append("executedOnServer", this.executedOnServer);
        // Adds a warning line only when the interrupted flag is set.
        if(wasInterrupted){
        	builder.append("IMPORTANT INFO", "** THIS PROCESS WAS MANUALLY INTERRUPTED AND MAY NOT HAVE COMPLETED **");
        }
	}
	
	public final String toFormattedMailString(){
	    ToStringBuilder builder = new ToStringBuilder(this, new FormattedObjectMailStyle());
	    buildToString(builder);
	    return builder.toString();		
	}

	public final String toFormattedString(){
		return toFormattedMailString();
	}

	/**
	 * @return the processingEndDate
	 */
	public Date getProcessingEndDate() {
		return processingEndDate;
	}

	/**
	 * @param processingEndDate the processingEndDate to set
	 */
	public void setProcessingEndDate(Date processingEndDate) {
		this.processingEndDate = processingEndDate;
	}

	public String getProcessingDuration(){
		String duration = "";
		// Returns an empty string if either date is missing and "0 secs" if they are equal. Otherwise
		// the result is fractional seconds, for example 1500 ms gives "1.5 secs".
		if(this.processingStartDate != null && this.processingEndDate != null){
			if(this.processingStartDate.equals(this.processingEndDate)){
				duration = "0 secs";
			} else {
				long durationMillis = this.processingEndDate.getTime() - this.processingStartDate.getTime();
				duration =  ((durationMillis / 1000.0)) + " secs";
			}
	    }
	    return duration;
	}

	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * @param processName the processName to set
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * @return the numberOfTotalRecords
	 */
	public int getNumberOfTotalRecords() {
		return numberOfTotalRecords;
	}

	/**
	 * @param numberOfTotalRecords the numberOfTotalRecords to set
	 */
	public void setNumberOfTotalRecords(int numberOfTotalRecords) {
		this.numberOfTotalRecords = numberOfTotalRecords;
	}

	/**
	 * @return the wasInterrupted
	 */
	public boolean getWasInterrupted() {
		return wasInterrupted;
	}

	/**
	 * Exports all statistics, including those from derived classes,
	 * as a single comma-delimited string of the form:
	 * 
	 * propName1=propValue1,propNname2=propValue2,...,propNameN=propValueN.
	 * 
	 * @see #statsMap()
	 */
	public final String exportAsCSV() throws Exception {
		// Strip the leading and trailing curly braces of the map's string form.
		return StringUtils.removeEnd(StringUtils.removeStart(statsMap().toString(), "{"), "}");
	}
	
	/**
	 * BeanUtils.describe gives a String value for every readable property, subclass properties
	 * included. processingDuration is exported this way, but it has no setter, so importFromCSV
	 * skips it. Values containing "," or "=" cannot survive the round trip.
	 */
	protected Map statsMap() throws Exception {
		Map data = BeanUtils.describe(this);

		// Take care of special non-String properties
		formatDateField(data, "processingStartDate", this.getProcessingStartDate());
		formatDateField(data, "processingEndDate", this.getProcessingEndDate());
		
		// Lastly, remove any property not designed to be part of key value pair
		data.remove("class");			
		// An unset property is left out, as a null date is, so that it is not imported as the text "null"
		data.values().removeAll(Collections.singleton(null));
		return data;
	}
	
	/**
	 * Joins list entries with ":", because "," and "=" already delimit the CSV form. For example,
	 * [a, b] gives "a:b". A null or empty list gives "".
	 */
	protected static final String listAsString(List list) {
		StringBuilder buf = new StringBuilder();
		
		Iterator itr = (list != null ? list.iterator() : null);
		while ((itr != null) && itr.hasNext()) {
			buf.append(itr.next());
			if (itr.hasNext()) {
				buf.append(":");
			}
		}
		return buf.toString();
	}
	
	protected static final List listFromString(String value) {
		// A blank value gives null, not an empty list.
		if (StringUtils.isBlank(value)) {
			return null;
		}
		List list = new ArrayList();
		CollectionUtils.addAll(list, value.split(":"));
		return list;
	}

	protected final void formatDateField(Map data, String fieldName, Date fieldValue) {
		if (fieldValue != null) {
			// Seconds precision, so milliseconds are lost when the value is imported back.
			data.put(fieldName, new SimpleDateFormat("yyyyMMddHHmmss").format(fieldValue));
		}
		else {
			// Null values are permitted, but empty values are flagged by commons converter as invalid data, so we need
			//  to ensure not empty value actually gets written and subsequently used...
			data.remove(fieldName);
		}		
	}
	
	/**
	 * Imports data to be used to populate this objects state from a String-based
	 * comma-deliminted key-value pair list of the form:
	 * 
	 * <code>propName1=propValue1,propNname2=propValue2,...,propNameN=propValueN</code>
	 * 
	 * This method will ignore malformatted key-value pair dataset.
	 * 
	 * @param csv key-value pair list; a <code>null</code> or blank <code>String</code> is ignored.
	 */
	public final void importFromCSV(String csv) throws Exception {
		if (StringUtils.isBlank(csv)) {
			return;
		}
		
		// Registers the Date converter in ConvertUtils, which is shared across the JVM. It is
		// registered only when none exists yet, so an existing registration is kept.
		if (ConvertUtils.lookup(Date.class) == null) {
			ConvertUtils.register(new DateConverter(null), Date.class);
		}
		// Keys with no matching writable property are skipped.
		BeanUtils.copyProperties(this, mapFromCSV(csv));
		
	}
	
	protected Map mapFromCSV(String csv) {
		Map data = new HashMap();
		String[] vals = csv.split(",");
		
		String[] val = null;
		for(int i = 0; i < vals.length; i++) {
			// Map.toString separates entries with ", ", so keys arrive with a leading space, which
			// the trim removes. An entry like "processName=" splits to a single part and is
			// dropped, as is any value that contains "=".
			val = vals[i].split("=");
			if (val.length == 2) {
				// Do NOT perform any trimming on value so that spaces are retained.
				data.put(val[0].trim(), val[1]);
			}
		}		
		
		return data;
	}
	
	public boolean containsErrors() {
		return this.numberOfErrorRecords != 0;
	}
	
	/**
	 * Counts are added together and processName is replaced. Dates, server and interrupted flag
	 * are left as stored. Synchronized on this instance, so concurrent overlays into the same
	 * target do not lose updates.
	 */
	public final synchronized void overlayStats(ProcessStatistics stats) {
		// Start date is assumed to already be stored so is not explicitly
		//  received.  Also, should not receive any overlay update until process
		//  has begun (i.e.: already set).
		setProcessName(stats.getProcessName());
		setNumberOfTotalRecords(getNumberOfTotalRecords() + stats.getNumberOfTotalRecords());
		setNumberOfSuccessfulRecords(getNumberOfSuccessfulRecords() + stats.getNumberOfSuccessfulRecords());
		setNumberOfErrorRecords(getNumberOfErrorRecords() + stats.getNumberOfErrorRecords());
		appendStats(stats);
	}
	
	/**
	 * Populates any subclass-specific statistical data obtained from within the provided 
	 * statistics object to this stats object.
	 * 
	 * Default implementation does not take action.
	 * @param stats <code>ProcessStatistics</code> instance that will be used
	 * as the source of any data to be appended.
	 */
	protected void appendStats(ProcessStatistics stats) {
	}
	
	/**
	 * Provides a convenience method to determine if the provided factor
	 * is a number multiple of the current total numbers or records handled.
	 * 
	 * @param factor integer utilized to determine if a multiple of it lies
	 * within the total number of records count in this stats instance.
	 * @return <code>true</code> if this total records is a factor; otherwise, <code>false</code>
	 * if not provided factor or provided factor is outside the numeric range
	 * of the total records tracked in this stats instance.
	 */
	public boolean isTotalNumberMod(int factor){
		 // A total of 0 always gives false. For example, a total of 100 with factor 25 gives true.
		 // Factor 0 with a nonzero total throws ArithmeticException.
		 return this.getNumberOfTotalRecords() != 0 ? this.getNumberOfTotalRecords() % factor == 0: false;
	 }
	
	public String getExecutedOnServer() {
		return executedOnServer;
	}
	
	public void setExecutedOnServer(String executedOnServer) {
		this.executedOnServer = executedOnServer;
	}
}
