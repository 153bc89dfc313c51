/*
 * Gives code one shared component that fetches beans by name, optionally with a required type,
 * from the application context that the AbstractComponent base supplies. getInstance creates the
 * instance lazily. setSingletonContext ignores its argument, so getBean and getSingletonContext
 * always use whatever getApplicationContext returns.
 */
package gov.va.med.fw.service.config;

import gov.va.med.fw.service.AbstractComponent;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
* Provides a concrete instance of the SingleTon ApplicationContext .
*/
public class SingletonApplicationContext extends AbstractComponent {

    private static SingletonApplicationContext instance = null;

    /** Hides the normally public constructor. */
    protected SingletonApplicationContext() {}

    /**    
     * Gets the single instance of this component, creating it on first use.
     * @return the singleton instance
     */
    public static SingletonApplicationContext getInstance() {
    	// The unlocked check skips synchronization once the instance exists; the second check
    	// under the class lock keeps two first callers from each creating one.
    	if (instance == null) {
			synchronized(SingletonApplicationContext.class) {
				if (instance == null) {
					instance = new SingletonApplicationContext();
				}
			}
		}
        return instance;
    }

    public Object getBean(String beanName) {
    	return getApplicationContext().getBean(beanName);
    }
    /**
     * Gets the Bean by name and handles type conversion.
     * 
     * @param beanId The Spring BeanID
     * @param clazz The desired class
     * 
     * @return Object
     */
    public Object getBean(String beanId, Class clazz) {
    	return getApplicationContext().getBean(beanId, clazz);
    }
    

    	
    
    public void setSingletonContext(ConfigurableApplicationContext context) {
    	// intentionally does nothing
    }
    
    public ApplicationContext getSingletonContext() {
    	return getApplicationContext();
    }
}
