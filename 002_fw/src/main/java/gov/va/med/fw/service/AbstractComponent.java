/*
 * Spring calls setBeanName and setApplicationContext on each component before afterPropertiesSet,
 * which subclasses extend. setApplicationContext records the context both on the instance and in a
 * static field shared by every subclass. getApplicationContext falls back to that static value, so
 * getComponent works on instances Spring never injected, as long as some component has already
 * been created.
 */
package gov.va.med.fw.service;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Base class of the Spring managed components. It gives a commons-logging logger, the bean name
 * and the ApplicationContext the component was created in.
 * <p>
 * The last ApplicationContext handed to any component is also kept for the whole class loader, so
 * that a component that was not itself created by Spring (for example the static instance of
 * SingletonApplicationContext, when it is asked for before Spring has created it) still reaches
 * the context.
 */
public abstract class AbstractComponent implements InitializingBean, ApplicationContextAware, BeanNameAware, Serializable {

	private static final long serialVersionUID = -4127584916208764451L;

	/** The context most recently given to a component; used when this component got none. */
	private static volatile ApplicationContext sharedApplicationContext = null;

	/**
	 * Created per instance from getClass(), so messages are logged under the concrete subclass
	 * rather than AbstractComponent.
	 */
	protected Log logger = LogFactory.getLog(getClass());

	/**
	 * Transient, so a deserialized component loses it and getApplicationContext falls back to the
	 * shared context.
	 */
	private transient ApplicationContext applicationContext = null;

	private String beanName = null;

	/**
	 * Does nothing here. Subclasses override it to check their injected properties, and call
	 * super.afterPropertiesSet() first.
	 * 
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("Initialized component [" + beanName + "] of " + getClass().getName());
		}
	}

	/**
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
		// A null context never clears the shared one, so the last non-null context wins; volatile
		// makes the update visible to other threads.
		if (applicationContext != null) {
			sharedApplicationContext = applicationContext;
		}
	}

	/**
	 * Returns the context this component was created in or, when Spring did not give it one, the
	 * context most recently given to any component.
	 * 
	 * @return the ApplicationContext, or null when no component has been created by Spring yet
	 */
	public ApplicationContext getApplicationContext() {
		// The instance context comes first: with two contexts loaded, each injected component
		// keeps its own, and only uninjected ones get the latest shared one.
		return (this.applicationContext != null) ? this.applicationContext : sharedApplicationContext;
	}

	/**
	 * @see org.springframework.beans.factory.BeanNameAware#setBeanName(java.lang.String)
	 */
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	/**
	 * @return the name of this bean in the ApplicationContext, or null outside Spring
	 */
	public String getBeanName() {
		return this.beanName;
	}

	/**
	 * @return the logger of the concrete class
	 */
	protected Log getLogger() {
		return this.logger;
	}

	/**
	 * Gets a bean from the ApplicationContext.
	 * 
	 * @param beanName the bean id
	 * @return the bean
	 */
	protected Object getComponent(String beanName) {
		ApplicationContext context = getApplicationContext();
		if (context == null) {
			// Fails fast and names the bean, instead of raising a NullPointerException, when no
			// component has received a context yet.
			throw new IllegalStateException("No ApplicationContext is available to get the component " + beanName);
		}
		return context.getBean(beanName);
	}
}
