/*
 * Carries what a workflow call needs to find and drive a process: the process definition name, the
 * running process id, a map of serializable process data, and the transition to take. It is a
 * plain serializable bean with no logic, and callers fill the fields that the chosen
 * WorkflowService operation reads.
 */
package gov.va.med.fw.service.bpm;

import java.io.Serializable;
import java.util.Map;

public class WorkflowContext implements Serializable {

	private static final long serialVersionUID = -1680719890755571916L;

	private String processDefinition;

	private Long processId;

	private Map<String,Serializable> processData;

	private String transition;

	public String getProcessDefinition() {
		return processDefinition;
	}

	public void setProcessDefinition(String processDefinition) {
		this.processDefinition = processDefinition;
	}

	public Long getProcessId() {
		return processId;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public String getTransition() {
		return transition;
	}

	public void setTransition(String transition) {
		this.transition = transition;
	}

	public Map<String,Serializable> getProcessData() {
		return processData;
	}

	public void setProcessData(Map<String,Serializable> processData) {
		this.processData = processData;
	}

}
