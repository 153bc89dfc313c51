/*
 * Each public method wraps its jBPM work in an anonymous JbpmCallback and hands it to execute.
 * execute opens a fresh JbpmContext from the injected configuration, runs the callback, marks the
 * context rollback-only on a runtime failure and always closes it. Process ids travel in the
 * WorkflowContext: initiate returns the new id, and the other methods read it back from
 * getProcessId().
 */
package gov.va.med.fw.service.bpm.impl;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.bpm.WorkflowContext;
import gov.va.med.fw.service.bpm.WorkflowException;
import gov.va.med.fw.service.bpm.WorkflowService;

import org.apache.commons.lang.Validate;
import org.hibernate.Hibernate;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.springmodules.workflow.jbpm31.JbpmCallback;

/**
 * WorkflowService over jBPM 3.2: each call runs in its own jBPM context of the configuration that
 * JbpmConfigurationFactoryBean builds, and is rolled back when it fails.
 */
public class WorkflowServiceImpl extends AbstractComponent implements WorkflowService {

	private static final long serialVersionUID = 4032911675281470212L;

	/**
	 * Transient and required: afterPropertiesSet rejects a missing one, and a deserialized
	 * instance has none.
	 */
	private transient JbpmConfiguration jbpmConfiguration = null;

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(jbpmConfiguration, "A JbpmConfiguration is required");
	}

	public void setJbpmConfiguration(JbpmConfiguration jbpmConfiguration) {
		this.jbpmConfiguration = jbpmConfiguration;
	}

	public Long initiate(final WorkflowContext workflowContext) throws WorkflowException {
		return (Long) execute(workflowContext, new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.newProcessInstance(workflowContext.getProcessDefinition());
				// Variables are copied only when process data was given; without data a new
				// instance starts with no variables.
				if (workflowContext.getProcessData() != null) {
					processInstance.getContextInstance().addVariables(workflowContext.getProcessData());
				}
				context.save(processInstance);
				// Read after save so that the id of the persisted instance is returned.
				return Long.valueOf(processInstance.getId());
			}
		});
	}

	public void completeTask(final WorkflowContext workflowContext) throws WorkflowException {
		execute(workflowContext, new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				// Loaded for update so the signalled state is saved when the context closes. A
				// null process id fails here with a NullPointerException, which execute wraps.
				context.loadProcessInstanceForUpdate(workflowContext.getProcessId().longValue()).signal(
						workflowContext.getTransition());
				return null;
			}
		});
	}

	public void cancel(final WorkflowContext workflowContext) throws WorkflowException {
		execute(workflowContext, new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				context.loadProcessInstanceForUpdate(workflowContext.getProcessId().longValue()).end();
				return null;
			}
		});
	}

	public ProcessInstance getProcessInstance(final WorkflowContext workflowContext) throws WorkflowException {
		return (ProcessInstance) execute(workflowContext, new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.loadProcessInstance(workflowContext.getProcessId()
						.longValue());
				// loaded before the context closes: the definition, current node and variables are lazy
				Hibernate.initialize(processInstance.getProcessDefinition());
				Hibernate.initialize(processInstance.getRootToken().getNode());
				processInstance.getContextInstance().getVariables();
				return processInstance;
			}
		});
	}

	private Object execute(WorkflowContext workflowContext, JbpmCallback callback) throws WorkflowException {
		Validate.notNull(workflowContext, "A WorkflowContext is required");
		try {
			JbpmContext context = jbpmConfiguration.createJbpmContext();
			try {
				return callback.doInJbpm(context);
			} catch (RuntimeException e) {
				// Marked before the finally block closes the context, so closing discards the
				// callback's changes instead of keeping them.
				context.setRollbackOnly();
				throw e;
			} finally {
				context.close();
			}
		} catch (RuntimeException e) {
			throw new WorkflowException("Workflow call failed for process definition "
					+ workflowContext.getProcessDefinition() + ", process " + workflowContext.getProcessId(), e);
		}
	}
}
