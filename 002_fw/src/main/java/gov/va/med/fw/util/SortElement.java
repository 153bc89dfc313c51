/*
 * Serializable with no state of its own; the fixed serialVersionUID keeps its serialized form
 * stable.
 */
package gov.va.med.fw.util;

import java.io.Serializable;

/**
 * One column of a sort requested for a paginated search (see SearchQueryInfo.getSortElements()).
 */
public class SortElement implements Serializable {

	private static final long serialVersionUID = 2914553719305427468L;
}
