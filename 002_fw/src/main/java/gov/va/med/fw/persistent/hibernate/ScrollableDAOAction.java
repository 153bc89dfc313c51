/*
 * Runs a Hibernate query as a forward-only scroll and hands the rows to a callback in batches the
 * size of the query's fetch size. The EntityManager entry point unwraps the Session delegate. The
 * query is built by name or from its text, and its named parameters are bound. Rows are then
 * collected while the handler agrees to continue. Each full batch, and any remainder, is set on
 * the tracker with the running row count before the handler is called, and the total number of
 * rows read is returned.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.QueryIncrementTracker;
import gov.va.med.fw.persistent.QueryInfo;
import gov.va.med.fw.persistent.QueryResults;
import gov.va.med.fw.persistent.ScrollableCallback;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang.Validate;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;

public class ScrollableDAOAction extends AbstractDAOAction {

    private ScrollableCallback handler;
    private QueryInfo query;
    private QueryIncrementTracker tracker;
    
    @Override
    protected Object execute(EntityManager entityManager) throws DAOException {
        return execute((Session) entityManager.getDelegate());
    }
    
    protected ScrollableDAOAction( ScrollableCallback handler, QueryInfo query, QueryIncrementTracker tracker ) 
    {
        this.handler = handler;
        this.query   = query;
        // When no tracker is given, a new QueryResults is used, so callback always has a tracker
        // to fill.
        if (null != tracker)
        {
            this.tracker = tracker;
        }
        else
        {
            this.tracker = new QueryResults();
        }
    }
    
    protected ScrollableDAOAction( ScrollableCallback handler, QueryInfo query ) 
    {
        this(handler, query, null);
    }
        
    protected Object execute(Session session) {
        Query queryImpl = this.query.isNamedQuery() ? session.getNamedQuery(this.query.getQuery()) : 
            session.createQuery(this.query.getQuery());
        queryImpl.setFetchSize(this.query.getFetchSize());

        String[] paramNames = query.getParamNames();
        Object[] paramValues = query.getParamValues();

        if(paramNames != null && paramValues != null)
        {
        	// Names and values are bound pairwise by index, so arrays of different lengths are
        	// rejected. If either array is null, no parameters are bound.
        	Validate.isTrue(paramNames.length == paramValues.length, "ParamNames and paramValues array must be of same size.");

        	// Binds values to named parameters in query

            for (int i = 0; i < paramNames.length; i++) 
            {
            	queryImpl.setParameter(paramNames[i], paramValues[i]);
            }
        }
        ScrollableResults results = queryImpl.scroll(ScrollMode.FORWARD_ONLY);

        try {
            List data = new ArrayList();
            int total = 0;
            // next() runs before continueScrolling, so when the handler stops, the row just
            // advanced to is neither counted nor delivered.
            while (results.next() && handler.continueScrolling(tracker)) {
                total++;
                data.add(results.get());
                // With a fetch size of 100 and 250 rows, the handler gets 100 rows at count 100,
                // then 100 rows at 200, then the final 50 at 250. A fetch size of zero or less
                // never matches here, so all rows arrive in the single final call.
                if (data.size() == this.query.getFetchSize()) {
                    callback(data, total);
                    // The same list is reused for the next batch, so its contents change once the
                    // handler returns.
                    data.clear();
                }
            }
            if (!data.isEmpty())
            {
                callback(data, total);
            }
            return new Integer(total);
        } finally {
            // Closes the cursor and its statement, whether the scroll ends, stops early or fails.
            results.close();
        }
    }

    private void callback(List data, int count) 
    {
        QueryIncrementTracker tracker = this.tracker;
        tracker.setIncrementalData(data);
        // The count is the running total of rows read so far, not the size of this batch.
        tracker.setCurrentRecord(count);
        this.handler.handleScrolledData(this.tracker);
    }
    
    public ScrollableCallback getHandler() {
        return handler;
    }

    public void setHandler(ScrollableCallback handler) {
        this.handler = handler;
    }

    public QueryInfo getQuery() {
        return query;
    }

    public void setQuery(QueryInfo query) {
        this.query = query;
    }
}
