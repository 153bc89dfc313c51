/*
 * Callers append SQL fragments and add named parameters. GenericDAOImpl.executeSQLQuery then reads
 * the joined text and binds the map. Fragments are joined with no separator, so each one must
 * bring its own spaces.
 */
package gov.va.med.fw.persistent.hibernate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text of a native SQL query, built piece by piece, and the values of its named parameters.
 * A parameter value may be null or a Collection, which is bound as a list (for IN clauses).
 */
public class QueryAndParams {

	private final StringBuilder query = new StringBuilder();
	/**
	 * A LinkedHashMap keeps insertion order for binding and for toString. Adding a name again
	 * replaces its value but keeps its first position.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public QueryAndParams() {
	}

	/**
	 * @param query the initial query text
	 */
	public QueryAndParams(String query) {
		append(query);
	}

	/**
	 * Adds text at the end of the query.
	 */
	public void append(String text) {
		query.append(text);
	}

	/**
	 * Sets the value of a named parameter, replacing any earlier value of that name.
	 */
	public void addParam(String name, Object value) {
		params.put(name, value);
	}

	/**
	 * @return the query text
	 */
	public String getQuery() {
		return query.toString();
	}

	/**
	 * @return the parameter values by name, in the order they were added
	 */
	public Map<String, Object> getParams() {
		// The live map is returned, so changes made through it affect later binding.
		return params;
	}

	public String toString() {
		return getQuery() + " " + params;
	}
}
