/*
 * The constructor sets every field and only getters follow, so the description cannot be
 * reassigned after it is built.
 */
package gov.va.med.fw.persistent;

/**
 * Describes a query to run: either the name of a named query or the query text itself, its named
 * parameters (names and values at the same positions) and the number of rows to fetch at a time.
 */
public class QueryInfo {

	private String query;
	private boolean namedQuery;
	private String[] paramNames;
	private Object[] paramValues;
	private int fetchSize;

	/**
	 * Arrays are stored as given, neither copied nor checked, so the caller must keep names and
	 * values the same length and must not change them afterwards.
	 */
	public QueryInfo(String query, boolean namedQuery, String[] paramNames, Object[] paramValues, int fetchSize) {
		this.query = query;
		this.namedQuery = namedQuery;
		this.paramNames = paramNames;
		this.paramValues = paramValues;
		this.fetchSize = fetchSize;
	}

	/**
	 * @return the query name when this is a named query, else the query text
	 */
	public String getQuery() {
		return query;
	}

	public boolean isNamedQuery() {
		return namedQuery;
	}

	public String[] getParamNames() {
		return paramNames;
	}

	public Object[] getParamValues() {
		return paramValues;
	}

	public int getFetchSize() {
		return fetchSize;
	}
}
