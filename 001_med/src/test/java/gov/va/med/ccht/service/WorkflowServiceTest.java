/*
 * Boots the "workflow" context, deploys the approval process from workflow/approval.jpdl.xml once
 * through a jBPM context, then drives instances through the WorkflowService. A WorkflowContext
 * carries the definition name, the process data and, after initiate, the process id; the start
 * helper fills all three, and the tests complete, cancel or fail on an instance and then read it
 * back to check its state.
 */
package gov.va.med.ccht.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.fw.service.bpm.WorkflowContext;
import gov.va.med.fw.service.bpm.WorkflowException;
import gov.va.med.fw.service.bpm.WorkflowService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The workflow service over jBPM, through the application's context files, with a two-state process deployed. */
public class WorkflowServiceTest {

	private static ClassPathXmlApplicationContext context;

	private static WorkflowService workflowService;

	@BeforeClass
	public static void start() {
		context = ApplicationContexts.start("workflow");
		workflowService = (WorkflowService) context.getBean("workflowService");
		// The definition must be deployed before any initiate; the finally block closes the jBPM
		// context even when parsing or deployment throws.
		JbpmContext jbpmContext = ((JbpmConfiguration) context.getBean("jbpmConfiguration")).createJbpmContext();
		try {
			jbpmContext.deployProcessDefinition(ProcessDefinition.parseXmlResource("workflow/approval.jpdl.xml"));
		} finally {
			jbpmContext.close();
		}
	}

	@AfterClass
	public static void stop() {
		ApplicationContexts.stop(context);
	}

	@Test
	public void anInstanceIsStartedWithItsDataSignalledToItsEndAndAnotherCancelled() throws Exception {
		Map<String, Serializable> data = new HashMap<String, Serializable>();
		data.put("requestedBy", "jdoe");
		data.put("devices", Long.valueOf(3));
		WorkflowContext approved = start(data);
		// "approve" leads from "submitted" to the end node "approved", and the instance's
		// variables must equal the data map exactly.
		approved.setTransition("approve");
		workflowService.completeTask(approved);

		ProcessInstance instance = workflowService.getProcessInstance(approved);
		assertEquals("approval", instance.getProcessDefinition().getName());
		assertTrue(instance.hasEnded());
		assertEquals("approved", instance.getRootToken().getNode().getName());
		assertEquals(data, instance.getContextInstance().getVariables());

		// Null data is allowed; cancel ends the instance while its token stays at "submitted".
		WorkflowContext cancelled = start(null);
		workflowService.cancel(cancelled);
		instance = workflowService.getProcessInstance(cancelled);
		assertTrue(instance.hasEnded());
		assertEquals("submitted", instance.getRootToken().getNode().getName());
	}

	@Test
	public void anUnknownDefinitionOrTransitionIsAWorkflowException() throws Exception {
		WorkflowContext unknown = new WorkflowContext();
		// An unknown definition name makes initiate throw WorkflowException.
		unknown.setProcessDefinition("noSuchProcess");
		try {
			workflowService.initiate(unknown);
			fail("no process definition is named so");
		} catch (WorkflowException expected) {
		}

		WorkflowContext open = start(null);
		// "reject" is not a transition of the start state; after the failed completeTask the
		// instance is still open at "submitted".
		open.setTransition("reject");
		try {
			workflowService.completeTask(open);
			fail("the start state has no transition named so");
		} catch (WorkflowException expected) {
		}
		ProcessInstance instance = workflowService.getProcessInstance(open);
		assertFalse(instance.hasEnded());
		assertEquals("submitted", instance.getRootToken().getNode().getName());
	}

	private static WorkflowContext start(Map<String, Serializable> data) throws WorkflowException {
		WorkflowContext workflowContext = new WorkflowContext();
		workflowContext.setProcessDefinition("approval");
		workflowContext.setProcessData(data);
		// The id returned by initiate is stored back in the context, which later calls use to find
		// the instance.
		workflowContext.setProcessId(workflowService.initiate(workflowContext));
		assertNotNull(workflowContext.getProcessId());
		return workflowContext;
	}
}
