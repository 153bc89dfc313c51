package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.util.ObjectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Provides an ability to perfrom a paginated query against a database, updating
 * a <code>SearchQueryInfo</code>'s attributes as it executes.
 */
public class PaginatedQueryExecutor extends AbstractEntity
{
    private static final long serialVersionUID = 5245502870107943655L;
    
    private Query countQuery;
    private Query dataQuery;
    private Criteria countCriteria;
    private Criteria dataCriteria;
    private SearchQueryInfo searchQueryInfo;
    private boolean sortPerformed = false;
    
    /**
     * HQL variant: the sort flag is later derived from the data query's text. The Criteria fields
     * stay null.
     */
    public PaginatedQueryExecutor(Query countQuery, Query dataQuery, SearchQueryInfo searchQueryInfo)
    {
        this.countQuery = countQuery;
        this.dataQuery = dataQuery;
        this.searchQueryInfo = searchQueryInfo;
    }
    
    /**
     * Criteria variant: the data criteria cannot be inspected, so the caller states whether it
     * sorts.
     */
    public PaginatedQueryExecutor(Criteria countCriteria, Criteria dataCriteria, SearchQueryInfo searchQueryInfo, boolean sortPerformed)
    {
        this.countCriteria = countCriteria;
        this.dataCriteria = dataCriteria;
        this.searchQueryInfo = searchQueryInfo;
        this.sortPerformed = sortPerformed;
    }
    
    public List executeQuery()
    throws HibernateException, MaxRecordsExceededException
    {
        List results = new ArrayList();
        Log logger = getLogger();
        
        //Retrieve the total number of entries as part of the query definition
        // and set this in the query info
        int numResults = executeCountQuery();
        searchQueryInfo.setTotalNumberOfEntries(numResults);
        
        // With no matches, the data query and the max-records check are both skipped and the empty
        // result is reported as a full read.
        if(numResults==0)
        {
            searchQueryInfo.setSearchTypePerformed("readAll");
            return results; //this is an empty list
        }
        
        //If the number of results is greater than the configured
        // maximum value throw a MaxRecordsExceededException
        checkMaxRecordsExceeded(numResults);
        
        //Retrieve from searchQuery informaiton used to
        // determine how to perform the query
        final String action = searchQueryInfo.getSearchAction();
        if(logger.isDebugEnabled())
            logger.debug("Action is \""+action+"\".");

        // Set on the query info even when the sort ends up being done in memory.
        final boolean sortPerformed = getSortPerformed();
        
        if(logger.isDebugEnabled())
            logger.debug("Data query is performing sort flag: \""+sortPerformed+"\".");

        //Set the indicator that a sort was performed - this
        // happens even if a sort had to be done in memory
        searchQueryInfo.setSortPerformed(sortPerformed);
        
        //If not sort was provided in the data query and one was passed
        // then the query must be executed as a full page search and the
        // sorting will be done in memory
        if(searchQueryInfo.getSortElements()!=null && !sortPerformed)
        {
            // The database cannot produce the requested order, so every row is loaded for the
            // in-memory sort, whatever the action or optimization type.
            if(logger.isDebugEnabled()) logger.debug("A requested GUI sort column is not " +
                    "supported within the database.  SortColumnMap: "+
                    searchQueryInfo.getSortElements());
            searchQueryInfo.setSortColumnNotSupported(true);
            return performFullSearch();
        }
        
        
        //If the action is to go to page or sort on a column then just do
        // a simple search for the requested page
        if(action.equals("actionPage") ||
           action.equals("actionSort"))
        {
            // Paging and column sorts fetch only the requested page, even after an earlier full
            // read.
            return performSinglePageSearch();
        }
        else
        {
            // Must be non-null. Any value other than "singlePage" or "readAll" selects the
            // memory-estimate path below.
            String searchOptimizationType = searchQueryInfo.getSearchOptimizationType();
            if(logger.isDebugEnabled())
                logger.debug("Search Optimization Type is \""+searchOptimizationType+"\".");
            
            //If the search optimization type is set to return only a single page
            // then perform the search for only a single page.
            if(searchOptimizationType.equals("singlePage"))
            {
                return performSinglePageSearch();
            }
            //if the search optimization type is set to read all the records available
            // then perform a full search.
            else if(searchOptimizationType.equals("readAll"))
            {
                return performFullSearch();
            }
            else //the search optimization type is set to read all that is safe for memory
            {
                // based on the amount of memory allotted for the response
	            //Perform a fetching of the first page of searches to determine if
	            // if the size of the search is less than the maximum memory size.
                //  If it is then do the full search
                //    ELSE
                //  return a single page just like the user was tracking / going to pages.s
                if(logger.isDebugEnabled()) logger.debug("Retrieving the first pages worth of data.");
	            
	            //First Search execute the first page number
	            results = executeSinglePageQuery(1);
	            
	            //Check to see if all results were returned, if this is the case
	            // then just return the search because they are all here.
	            // if the number of results is less than the number per page and 
	            // the user has already been to the first page then break here.
	            if(results.size() < searchQueryInfo.getNumberPerPage() &&
	               searchQueryInfo.getPagingPage()==1)
	            {
			        // A short first page means every match fits on page 1, but it is returned
			        // directly only when the user is on page 1.
			        if(logger.isDebugEnabled()) 
			            logger.debug("All "+searchQueryInfo.getTotalNumberOfEntries()+" records " +
			            		"have been retrieved.");
			        searchQueryInfo.setSearchTypePerformed("readAll");
			        return results;
	            }
	            
	            //Setup the following variables
	            // firstPageSize = the size of the first page in bytes
	            // total estimated size = firstPage times number of entries
	            final int firstPageSize = ObjectUtils.getObjectSize(results);
	            // total size will remain the total number of records, if a sort is performed
	            //  within the database this number will change as records are removed from the set.
	            final int totalEstimatedSize = (firstPageSize / searchQueryInfo.getNumberPerPage()) * 
            	numResults;

	            
	            // Estimate example: a 50,000-byte first page of 25 rows gives 2,000 bytes per row;
	            // with 1,000 matches that is 2,000,000 bytes. The integer division truncates the
	            // per-row size first.
	            if(logger.isDebugEnabled()) logger.debug("The size of the first page is "+
	                    firstPageSize+" bytes and the total number of " +
	                    "records is "+numResults+" so the total estimated " +
	                    "size is "+totalEstimatedSize+" bytes.");
	            
	            
	            //If the totalEstimatedSize is > the maximum allowable result set
	            // in memory then just continue as a single page search for the
	            // page the user was already on
	            if(totalEstimatedSize > searchQueryInfo.getMaxInMemoryEstimatedResultsSizeInBytes())
	            {
	                // Over budget: the page 1 results already fetched are reused when the user is
	                // on page 1, otherwise the user's page is queried.
	                if(logger.isDebugEnabled()) logger.debug("Since the estimated size of "+
	                        totalEstimatedSize+" bytes is > " +
	                        		"the maximum allowed of "+
	                        		searchQueryInfo.getMaxInMemoryEstimatedResultsSizeInBytes()+", we will " +
	                        		"fetch only 1 pages worth of data.");
	                //Make sure iif they are already on page 1 we aint going to find it any differently
	                // than this search
	                if(searchQueryInfo.getPagingPage()!=1)
	                    results = executeSinglePageQuery(searchQueryInfo.getPagingPage());
	                searchQueryInfo.setSearchTypePerformed("singlePage");
			        return results;
	            }
	            else //Otherwise we were able to handle a full page search within 
	                    // the specified maximum memory allowance
	            {
	                if(logger.isDebugEnabled()) logger.debug("Since the estimated size of "+
	                        totalEstimatedSize+" bytes is <= " +
	                        		"the maximum allowed of "+
	                        		searchQueryInfo.getMaxInMemoryEstimatedResultsSizeInBytes()+", we " +
	                        		"will perform a full search.");
	                // Under budget: the full query runs, so page 1 is fetched a second time.
	                return performFullSearch();
	            }
            }
        }
    }
    
    /**
     * The detection is a case-sensitive search for "ORDER BY". A lowercase "order by" counts as
     * unsorted and forces a full read with an in-memory sort.
     */
    private boolean getSortPerformed()
    {
        if(dataQuery!=null)
        {
            // check to see if the query string used for the data query contains an ORDER BY statement, compare the indexOf
            return (dataQuery.getQueryString().indexOf("ORDER BY")!=-1);
        }
        else
        {
            return sortPerformed;
        }
    }
    
    protected List performSinglePageSearch()
    throws HibernateException
    {
        if(getLogger().isDebugEnabled()) getLogger().debug("Performing a single page search of " +
        		"page "+searchQueryInfo.getPagingPage()+".");
        //Perform the search and return the single page
        List results = executeSinglePageQuery(searchQueryInfo.getPagingPage());
        searchQueryInfo.setSearchTypePerformed("singlePage");
		return results;
    }
    
    protected List performFullSearch()
    throws HibernateException
    {
        if(getLogger().isDebugEnabled()) getLogger().debug("Performing a full search.");
        //Perform the search and return all results
        List results = executeFullQuery();
        searchQueryInfo.setSearchTypePerformed("readAll");
		return results;
    }
  
    /**
     * Only the first value of the first row is read. An empty result counts as 0, and any numeric
     * type is narrowed to int.
     */
    protected int executeCountQuery()
    throws HibernateException    
    {
        if(getLogger().isDebugEnabled()) getLogger().debug("Retrieving the total number of records in the search.");
        
        //If we have a query execute it otherwise if we have a criteria
        // execute it based on this properties.
        List results = null;
        if(countQuery!=null)
            results = countQuery.list();
        else
            results = countCriteria.list();
        
        int count = 0;
        if(results.size() > 0)
        {
            Object resultCount = results.get(0);
            if(BigDecimal.class.isAssignableFrom(resultCount.getClass()))
                count = ((BigDecimal)resultCount).intValue(); 
            else
                count = ((Number)resultCount).intValue();
        }
        if(getLogger().isDebugEnabled()) getLogger().debug("Total number of entries in " +
        		"search: "+count+".");
        return count;    
    }
    
    protected List executeSinglePageQuery(int pageNumber)
    throws HibernateException    
    {
        int numberPerPage = searchQueryInfo.getNumberPerPage();
        // Page numbers are 1-based: page 3 with 20 per page starts at row 40.
        int firstRowNum = (pageNumber-1) * numberPerPage;
        if(dataQuery!=null)
        {
            dataQuery.setFirstResult(firstRowNum);
            dataQuery.setMaxResults(numberPerPage);
            return dataQuery.list();
        }
        else
        {
            dataCriteria.setFirstResult(firstRowNum);
            dataCriteria.setMaxResults(numberPerPage);
            return dataCriteria.list();
        }
    }
    
    /**
     * The limits are reset because the same query or criteria object may still carry first-row and
     * max-row values from an earlier single-page fetch.
     */
    protected List executeFullQuery()
    throws HibernateException    
    {
        if(dataQuery!=null)
        {
            dataQuery.setFirstResult(0);
            dataQuery.setMaxResults(Integer.MAX_VALUE);
            return dataQuery.list();
        }
        else
        {
            dataCriteria.setFirstResult(0);
            dataCriteria.setMaxResults(Integer.MAX_VALUE);
            return dataCriteria.list();
        }
    }
 
    /**
     * Checks to see if the number of results exceeds the maximum
     * number of records returned as allowed for this configuration.
     * If it does then throw a system message
     * 
     * @param totalResults - the total number of records returned from the search
     * 
     * @throws MaxRecordsExceededException
     */
    protected void checkMaxRecordsExceeded(int totalResults) 
    	throws MaxRecordsExceededException
    {
        // A count equal to the maximum is allowed; only a strictly larger count throws.
        if(totalResults > searchQueryInfo.getMaxAllowedRecords() )
        {
            throw new MaxRecordsExceededException(totalResults, searchQueryInfo.getMaxAllowedRecords(),
                    totalResults+" records match the search criteria which exceeds " +
                    		"the configured maximum of "+searchQueryInfo.getMaxAllowedRecords()+".");
        }
    }
    
    @Override
	protected void buildToString(ToStringBuilder builder)    
    {
        builder.append("countQuery", countQuery);
        builder.append("dataQuery", dataQuery);
        builder.append("searchQueryInfo", searchQueryInfo);
        builder.append("countCriteria",countCriteria);
        builder.append("dataCriteria", dataCriteria);  
    }
}
