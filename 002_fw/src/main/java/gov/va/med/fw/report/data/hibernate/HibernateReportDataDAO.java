package gov.va.med.fw.report.data.hibernate;

import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.data.PostProcessedList;
import gov.va.med.fw.report.data.ReportDataDAO;
import gov.va.med.fw.report.data.ReportDataException;
import gov.va.med.fw.service.config.EnvironmentParamService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.apache.commons.lang.Validate;
import org.hibernate.HibernateException;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.ejb.QueryImpl;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.JpaTemplate;

/**
 * A JPA implementation of the report data access object where
 * <p/>
 * -  the data retrieval is based on a named query 
 * -  this object is configurable to support multiple different reports and criteria thru spring 
 *    by default this object supports setters to configure the most common properties 
 */
public abstract class HibernateReportDataDAO extends GenericDAOImpl implements ReportDataDAO {

	/**
	 * default serial version UID 
	 */	
	private static final long serialVersionUID = 2573263207581367146L;

	/**
	 * the hibernate Query Name, must match a Query Name in the hibernate mapping file
	 */
	private String queryName = null;		
	/**
	 * default database row fetch size - tuning parameter
	 */
	private int fetchSize = 100;
	
	 /**
     * Whether query result cachable is allowed in this report DAO, 
     * true by default
     */
    private boolean cacheable = true;
	
	/**
	 * set if the data access requires pagination. true by default
	 */
	private boolean paginated = true;
	
	 /**
     * set if the dao requires post processing 
     * on the retrieved resultList. true by default
     */
    private boolean postProcessRequired = true;
    
    /**
     * The {@link EntityManagerFactory} for report.
     */
    private EntityManagerFactory reportEntityManagerFactory;
    
    /**
     * Returns the {@link EntityManagerFactory} for report.
     */
    public EntityManagerFactory getReportEntityManagerFactory() {
    	return reportEntityManagerFactory;
    }
    
    /**
     * Sets the {@link EntityManagerFactory} for report.
     * 
     * @param reportEntityManagerFactory The {@link EntityManagerFactory} for report.
     */
    public void setReportEntityManagerFactory(
            EntityManagerFactory reportEntityManagerFactory) {
        this.reportEntityManagerFactory = reportEntityManagerFactory;
    }

    /**
    * It returns a new {@link EntityManager} created by the report entity manager factory.
    *  
    * @return EntityManager
    */
    public EntityManager getEntityManager() {
        // Each call creates a new EntityManager from the report factory rather than reusing one,
        // and JPA leaves closing it to the caller.
        return reportEntityManagerFactory.createEntityManager();
    }
    
    /**
    * {@link EnvironmentParamService}
    */
    private EnvironmentParamService environmentParamService;
   
   /**
    * It returns {@link EnvironmentParamService}
    *  
    * @return EnvironmentParamService
    */
    public EnvironmentParamService getEnvironmentParamService() {
        return environmentParamService;
    }
   
   /**
    * It is a setter method for {@link EnvironmentParamService}
    * 
    * @param environmentParamService
    */
    public void setEnvironmentParamService(EnvironmentParamService environmentParamService) {
      this.environmentParamService = environmentParamService;
    }

	/**
	 * default constructor
	 * must set the Query Name to match a Query Name in the hibernate configuration
	 */
	protected HibernateReportDataDAO() {
		super();
	}
	
	/**
	 * Verifies that a query name is configured
	 * 
	 * @throws Exception 
	 */
	@Override
	protected void initDao() throws Exception {
		super.initDao();		
		// Subclasses add their own checks after calling this, so a missing query name fails before
		// any subclass validation.
		Validate.notNull(queryName,  "A hibernate quey name must be configured");
	}

	/**
	 * When true post processing is performed on the retrieved records
	 * 
	 * @return the postProcessRequired
	 */
	public boolean isPostProcessRequired() {
		return postProcessRequired;
	}

	/**
	 * @param postProcessRequired the postProcessRequired to set
	 */
	public void setPostProcessRequired(boolean postProcessRequired) {
		this.postProcessRequired = postProcessRequired;
	}

	/**
	 * @param fetchSize the fetchSize to set
	 */
	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	/**
	 * @param queryName the queryName to set
	 */
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	/**
	 * @param cacheable the cacheable to set
	 */
	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	/**
	 * @param paginated the paginated to set
	 */
	public void setPaginated(boolean paginated) {
		this.paginated = paginated;
	}

	/**
	 * @return the cacheable
	 */
	public boolean isCacheable() {
		return cacheable;
	}

	/**
	 * @return the fetchSize
	 */
	public int getFetchSize() {
		return fetchSize;
	}

	/**
	 * @return the paginated
	 */
	public boolean isPaginated() {
		return paginated;
	}

	/**
	 * The ScrollableResults is initialized with the query built for the given config.
	 *  
	 *  When the method returns, the ScrollableResults is open (opened by hibernate). 
	 *  The ScrollableResults should be closed when finished with it.
	 *  
     * @param config the report config
 	 * @return ScrollableResults
 	 * @throws ReportDataException 
	 */
	@Override
	public ScrollableResults getResults(ReportConfiguration config) throws ReportDataException {
				
		ScrollableResults results = null;
		EntityManager fresh = null;
		try{
			// Within a transaction the query runs on the transaction's EntityManager of the report
			// factory, closed when the transaction ends; without one on a fresh EntityManager,
			// closed here if the query fails.
			EntityManager entityManager = EntityManagerFactoryUtils.getTransactionalEntityManager(reportEntityManagerFactory);
			if (entityManager == null)
				entityManager = fresh = getEntityManager();
			Query queryImpl = buildQuery(config,entityManager);
						
			// The cast requires the Hibernate EJB QueryImpl; any other Query implementation throws
			// ClassCastException, which the catch below wraps.
			QueryImpl ejbQuery = (QueryImpl)queryImpl;
			org.hibernate.Query hibernateQuery = ejbQuery.getHibernateQuery();
			
			// Rows are pulled from the database in batches of fetchSize, 100 unless configured.
			hibernateQuery.setFetchSize(this.getFetchSize());
			// Forward-only scrolling streams rows without loading them all; the returned results
			// stay open until the caller closes them.
			results = hibernateQuery.scroll(ScrollMode.FORWARD_ONLY);
			return results;
			
		}catch(Throwable t){
			if (fresh != null)
				fresh.close();
			logger.error("HibernateReportDataDAO:getResults failed " + t.getMessage(), t);
			throw new ReportDataException("HibernateReportDataDAO:getResults failed " + t.getMessage(), t);
		}
	}
	
	/**
	 * A list object returned from this method starts from the given first record of the result set.
 	 * Also a size returned from List.size() does not guarantee the total record count.
 	 * 
     * @param config the report config
	 * @param firstRecord The first index to start a resultSet
	 * @param maxRecord The maximum number of records in a resultSet
 	 * 
 	 * @return List A list of report data records  
	 */
	@Override
	public List getRecords(final ReportConfiguration config, final int firstRecord, final int maxRecord) 
	throws ReportDataException{
		
		// Validate.notNull throws IllegalArgumentException, so a null config or criteria fails
		// here rather than as a ReportDataException.
		Validate.notNull(config,  "A report configuration must not be NULL");
		Validate.notNull(config.getQueryCriteria(),  "A report criteria must not be NULL");

		// doInJpa cannot throw a checked exception, so a ReportDataException from buildQuery is
		// rethrown as the unchecked HibernateException.
		JpaCallback callback = new JpaCallback() {
			@SuppressWarnings("unchecked")
            public Object doInJpa(EntityManager entityManager) { 
				List results = null;
				try {
					// firstRecord is a zero-based row offset and maxRecord a cap; e.g. 100 and 50
					// return at most rows 100 to 149.
					results = buildQuery(config,entityManager).setFirstResult(firstRecord)
					.setMaxResults(maxRecord).getResultList();
					
				} catch (ReportDataException e) {
					throw new HibernateException("Failed to retrieve a result set in a report dao", e);
				}
				return results;
			}
		};
		
		List results = null;
		EntityManager entityManager = getEntityManager();
		try {
			results = buildQuery(config,entityManager).setFirstResult(firstRecord)
			.setMaxResults(maxRecord).getResultList();
		} finally {
			entityManager.close();
		}
		try {	
						
			JpaTemplate tpl = getJpaTemplate();
			// The callback builds and runs the query with the template's EntityManager;
			// DataAccessException from the template is caught below.
			results = tpl.executeFind(callback);		
			// Post processing is skipped for an empty list or when postProcessRequired is false;
			// otherwise the processed and the raw lists are both kept in a PostProcessedList.
			if(!results.isEmpty() && isPostProcessRequired())
				results = new PostProcessedList(postDataRetrieval(results,config), results);
			
			return results;
			
		} catch (DataAccessException e) {
			throw new ReportDataException("Failed to execute a query to retrieve report data",e);
		}
	}
	
	/**
	 * Exposed by this class to let developers to configure any conditional or behavioral items   
	 * to control the concrete report implementation
	 * 
	 * The default implementation of the preDataRetrieval does nothing
	 * 
	 * @param config  the report configuration params
	 * @throws ReportDataException a specific exception for report data retrieval
	 */
	@Override
	public void preDataRetrieval(ReportConfiguration config) throws ReportDataException {
		// do nothing as the default  
	}
	
	/**
	 * The default implementation of the postDataRetrieval returns the same list passed
	 * 
	 * @param results the list to process
	 * @param config the report config
	 * @return List the post processed list
     * @throws ReportDataException a specific exception for report data retrieval
	 */
	@Override
	public List postDataRetrieval(List results, ReportConfiguration config) throws ReportDataException
	{
		// Returns the same list instance, not a copy.
		return results;
	}

	/**
	 * Returns a hibernate Query Object defined by the <code>queryName</code>
	 *   
	 * @return Query the query by given name
	 */
	protected Query getNamedQuery(){
		return getNamedQuery(queryName);
	}
	
	/**
	 * Extracts a named Query by name
	 * 
     * @param name - the query Name
	 * @return Query the named query
	 */
	protected Query getNamedQuery(String name){		
	    // A null name falls back to the configured queryName; this path uses the template's
	    // EntityManager, not the report factory.
	    return getJpaTemplate().getEntityManager().createNamedQuery(name != null ? name : queryName);
	}
	
	/**
	 * Builds the query for the given config; by default the named query 
	 * configured by <code>queryName</code>. Subclasses may override this method.
	 * 
	 * @return the Query associated with the given config
	 * @throws ReportDataException a specific exception for report data retrieval
	 */
	protected Query buildQuery(ReportConfiguration config,EntityManager em) throws ReportDataException {
		// The default ignores config and creates the configured named query on the given
		// EntityManager.
		return em.createNamedQuery(queryName);
	}
	
	/**
	 * Returns a set of named parameters out of the Hibernate Query Object
	 * 
	 * @param  query the query
	 * @return Set<String> the set of named parameter names
	 */
	public Set<String> getNamedParameters(Query query){
		
		// As in getResults, the query must be Hibernate's QueryImpl or this cast throws
		// ClassCastException.
		QueryImpl ejbQuery = (QueryImpl)query;
    	org.hibernate.Query hibernateQuery = ejbQuery.getHibernateQuery();
		String[] namedParameters = hibernateQuery.getNamedParameters();
		Set<String> names = new HashSet<String>();
		
		// A null or empty parameter array yields an empty set; duplicate names collapse into one
		// entry.
		if(null != namedParameters && namedParameters.length > 0){			
			for (String parName : namedParameters) {
				names.add(parName);
			}
		}		
		return names;
	}

	/**
	 * Returns the reporting time zone
	 */
	public TimeZone getReportingTimeZone(){
		// Returns null when no EnvironmentParamService has been injected.
		return ((null == environmentParamService) ? null : environmentParamService.getReportingTimeZone());
	}
}
