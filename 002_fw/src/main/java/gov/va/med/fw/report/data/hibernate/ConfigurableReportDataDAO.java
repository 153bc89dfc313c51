package gov.va.med.fw.report.data.hibernate;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.data.QueryCriteria;
import gov.va.med.fw.report.data.ReportDataException;
import gov.va.med.fw.util.ReflectionException;
import gov.va.med.fw.util.Reflector;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.Validate;

/**
 * A concrete implementation of a report data access object (<code>ReportDataDAO</code>)
 * where if the multiple methods to be invoked in addition to the default methods 
 * as defined in the <code>HibernateReportDataDAO</code> are configured, 
 * this implementation will invoke the configured methods by reflection 
 * to pre-process, build a query and postprocess a query result, 
 * optionally with separate methods for a sub report.
 * By this way, developers can write few lines of code to access 
 * report(s) data in the Reports MVC framework.   
 * <p/>
 * To reduce lines of the codes for the common reporting functions, 
 * developers can use the public APIs provided by this class to implement the specific type of report
 */
public abstract class ConfigurableReportDataDAO extends HibernateReportDataDAO {
   	
	/**
	 * default serial version UID 
	 */	
	private static final long serialVersionUID = -8745384804766807093L;	

	/**
	 * default constructor
	 */
	protected ConfigurableReportDataDAO() {
		super();		
	}
	 
	/**
	 * the method name in the concrete implementation 
	 * that builds a query
	 */
	private String methodName = null;
	
	/**
	 * the method name in the concrete implementation 
	 * that builds a query for a sub report data
	 */	
	private String subReportMethodName = null;	
	
	/**
	 * the method name in the concrete implementation 
	 * that executes after retrieving the result records
	 */
	private String postDataRetrievalMethodName = null;
	
	/**
	 * the method name in the concrete implementation 
	 * that executes after retrieving the result records        
	 * for a sub report data
	 */	
	private String subReportPostDataRetrievalMethodName = null;
	
	/**
	 * the method name in the concrete implementation 
	 * that executes before retrieving the result records
	 */
	private String preDataRetrievalMethodName = null;
	
    /**
     * @param methodName the name of the method to build a query
     */
    public void setMethodName(String methodName) {
    	this.methodName = methodName;
	}
		
    /**
     * @param postDataRetrievalMethodName the name of the method that can be invoked after retrieving records 
     */
    public void setPostDataRetrievalMethodName(String postDataRetrievalMethodName) {
    	this.postDataRetrievalMethodName = postDataRetrievalMethodName;
	}
    	
    /**
     * @param preDataRetrievalMethodName the name of the method that can be invoked before retrieving records 
     */
    public void setPreDataRetrievalMethodName(String preDataRetrievalMethodName) {
    	this.preDataRetrievalMethodName = preDataRetrievalMethodName;
	}	
    
    /**
     * @param subReportMethodName the name of the method to build a query for a sub report data
     */
    public void setSubReportMethodName(String subReportMethodName) {
    	this.subReportMethodName = subReportMethodName;
	}
    
    /**
     * @param subReportPostDataRetrievalMethodName the name of the method that can be invoked 
     * after retrieving records for a sub report data
     */
    public void setSubReportPostDataRetrievalMethodName(String subReportPostDataRetrievalMethodName) {
    	this.subReportPostDataRetrievalMethodName = subReportPostDataRetrievalMethodName;
	}	    
      		
	/**
	 * Default implementation of the post data retrieval based on the report configuration
	 * <p/>
	 * Invokes the <code>postDataRetrievalMethodName</code> method by reflection or  
	 * return a given result set in the super class if the post data retrieval method is not defined,       
	 * <p/>	
	 * {@inheritDoc}
	 * @see gov.va.med.fw.report.data.hibernate.HibernateReportDataDAO#postDataRetrieval(java.util.List, gov.va.med.fw.report.ReportConfiguration)
	 */
	@Override
	public List postDataRetrieval(List results, ReportConfiguration config) throws ReportDataException
	{
		// A sub report switches to the sub report post method, which may be unset even when a sub
		// report is present; in that case the superclass default returns the list unchanged.
		String postMethodName = isSubReportPresent(config) ? subReportPostDataRetrievalMethodName : postDataRetrievalMethodName;
		
		if(postMethodName != null) {
			Object result = invokeMethod(postMethodName, new Object[] {results, config});
			// A configured method that returns anything other than a List, including void, makes
			// this return null rather than the input list.
			return (result instanceof List) ? (List)result : null;
		} else
			return super.postDataRetrieval(results, config);
	}
	
	/**
	 * Executes the pre data retrieval method based on the report configuration
	 * <p/>
	 * Invokes the <code>preDataRetrievalMethodName</code> method by reflection if defined
	 * <p/>	 
	 * {@inheritDoc}
	 * @see gov.va.med.fw.report.data.hibernate.HibernateReportDataDAO#preDataRetrieval(gov.va.med.fw.report.ReportConfiguration)
	 */
	@Override
	public void preDataRetrieval(ReportConfiguration config) throws ReportDataException
	{
		// With no pre method configured this does nothing, the same as the superclass default.
		if(preDataRetrievalMethodName != null)
			invokeMethod(preDataRetrievalMethodName, new Object[] {config});				
	}
	
	/**
	 * Verifies that the name of the method to build a query is configured
	 * {@inheritDoc}
	 */
	@Override
	protected void initDao() throws Exception {
		super.initDao();
 		// The superclass check runs first, so both the query name and this method name must be
 		// configured before the DAO initialises.
 		Validate.notNull(this.methodName,  "A name of a method to be invoked must be configured");
	}
	
	/**
	 * Returns if the sub report is present based on the given report configuration.
	 * The sub report is present if a sub criteria is given and     
	 * either a sub report method or a sub report post data retrieval method 
	 * is configured 
	 * 
	 * @param config the report configuration
	 * @return true if the sub report is present
	 */
	protected boolean isSubReportPresent(ReportConfiguration config) {
		// config must not be null; a null query criteria means no sub report.
		QueryCriteria criteria = config.getQueryCriteria();
		QueryCriteria subCriteria = (criteria != null) ? criteria.getSubReportCriteria() : null;
		// A sub criteria alone is not enough: at least one of the two sub report method names must
		// also be configured.
		boolean exist = (subCriteria != null && (subReportMethodName != null || subReportPostDataRetrievalMethodName != null)); 
		return exist;
	}
	
	/**
	 * Builds a query by invoking the configured query method 
	 * (or the sub report query method if a sub report is present) by reflection
	 * with the configuration and the entity manager to build it on
	 */
	@Override
	protected Query buildQuery(ReportConfiguration config, EntityManager em) throws ReportDataException
	{
		// The sub report query method is chosen whenever isSubReportPresent is true; otherwise the
		// main configured method is used.
		String derivedMethodName = (isSubReportPresent(config)) ? subReportMethodName : methodName;
		Object result =  invokeMethod(derivedMethodName, new Object[] {config, em});
 		// A configured method that returns a non-Query result, or null, yields null here.
 		return (result instanceof Query) ? (Query)result : null;
	}
 
	/**
	 * Invokes the given method within this class  
	 *  
	 * @param name the method name
	 * @param params the method arguments
 	 * @throws ReportDataException 
 	 */
	protected Object invokeMethod(String name, Object[] params) throws ReportDataException {
		Object result = null;
		try {
			// The method is looked up by name on this object, so it must exist on the concrete
			// subclass with parameters matching params, e.g. a ReportConfiguration and an
			// EntityManager for query methods, a single ReportConfiguration for pre methods, or a
			// List and a ReportConfiguration for post methods.
			result =  Reflector.invoke(this, name, params);
 		}catch (InvocationTargetException e) {
			// Every reflection failure becomes a ReportDataException whose message carries only
			// the method name; the caught exception is not attached as the cause.
			throw new ReportDataException("Failed to invoke method: " + name + " to build a query criteria");
		} catch (NoSuchMethodException e) {
			throw new ReportDataException("Failed to find method: " + name + " to build a query criteria");
		} catch (ReflectionException e) {
			throw new ReportDataException("Exception thrown in method: " + name + " to build a query criteria");
		}
		return result;
	}
}
