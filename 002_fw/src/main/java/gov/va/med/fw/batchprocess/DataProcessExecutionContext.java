/*
 * Mutable holder that carries one data-driven process run: its statistics, input arguments,
 * initiator, lists of exception and processed data, a free-form context map and an interrupted
 * flag. The lists and the map start empty rather than null. contextData has no setter, so callers
 * add entries to the map that getContextData returns, while the list setters can replace either
 * list outright.
 */
package gov.va.med.fw.batchprocess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean that provides information about a data-driven process execution.
 */
public class DataProcessExecutionContext {
	
	private ProcessStatistics processStatistics;
	private Object executionArguments;
	private String initiater;
	private List exceptionData = new ArrayList(); 
	private List processedData = new ArrayList(); 
	private Map contextData = new HashMap();
	private boolean interrupted; 
	
	public ProcessStatistics getProcessStatistics() {
		return processStatistics;
	}

	public void setProcessStatistics(ProcessStatistics processStatistics) {
		this.processStatistics = processStatistics;
	}

	public Object getExecutionArguments() {
		return executionArguments;
	}

	public void setExecutionArguments(Object executionArguments) {
		this.executionArguments = executionArguments;
	}

	public List getExceptionData() {
		return exceptionData;
	}

	public void setExceptionData(List exceptionData) {
		this.exceptionData = exceptionData;
	}

	public List getProcessedData() {
		return processedData;
	}

	public void setProcessedData(List processedData) {
		this.processedData = processedData;
	}

	public Map getContextData() {
		return contextData;
	}

	public String getInitiater() {
		return initiater;
	}

	public void setInitiater(String initiater) {
		this.initiater = initiater;
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}
	
}
