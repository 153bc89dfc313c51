/*
 * Declares the workflow operations that take a WorkflowContext. They start a process instance and
 * return its new id, complete the current task, cancel the instance, and fetch the jBPM
 * ProcessInstance. Each operation declares WorkflowException as its checked failure.
 */
package gov.va.med.fw.service.bpm;

import org.jbpm.graph.exe.ProcessInstance;

public interface WorkflowService {

	/**
	 * Starts a new execution instance of the specified process definition.
	 */
	public Long initiate(WorkflowContext workflowContext) throws WorkflowException;
	
	/**
	 * Completes a task assigned to the current actor.
	 * To transition out of the current task.
	 */
	public void completeTask(WorkflowContext workflowContext) throws WorkflowException;
	
	/**
	 * Transitions the current execution instance of the process to a Cancelled
	 * state.
	 */
	public void cancel(WorkflowContext workflowContext) throws WorkflowException;
	
	/**
	 * Gets the process instance object.
	 * @param workflowContext wraps parameters for identifying a process instance.
	 */
	public ProcessInstance getProcessInstance(WorkflowContext workflowContext) throws WorkflowException;
}
