/*
 * Carries one paginated search between a client and a search service: page size, page number, sort
 * elements, case and empty-string options, a record cap and the requested action go in, and the
 * results, total entry count and flags describing what was done come back on the same object. It
 * is a plain mutable bean, so the caller and the service share one instance and see each other's
 * writes. The type parameter fixes the element type of the results list, matching
 * PaginatedSearchService.search, which returns a List of the same type.
 */
package gov.va.med.fw.service.pagination;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.util.SortElement;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Holds paging, searching and sorting information that is populated to / from the 
 * client for display purposes. 
 **/
public class SearchQueryInfo<T> extends AbstractEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable; changing it makes previously serialized forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = 103187236004574488L;

    /**********************************************************************************************
     * These static members are used to denote the type of search to perform.                     *
     **********************************************************************************************/
    public static final String SEARCH_DATA_OPTIMIZED="dataOptimized";
    /**
     * Values for searchOptimizationType and searchTypePerformed; the class only stores them and
     * never checks a set value against this list.
     */
    public static final String SEARCH_READ_ALL="readAll";
    public static final String SEARCH_SINGLE_PAGE="singlePage";

    /**********************************************************************************************
     * These static members are used to denote the action needing taking for the search.		  *
     **********************************************************************************************/
    public static final String ACTION_SEARCH="actionSearch";
    /**
     * Values for searchAction; as with the search types, the setter accepts any string.
     */
    public static final String ACTION_NONE="actionNone";
    public static final String ACTION_PAGE="actionPage";
    public static final String ACTION_SORT="actionSort";
    public static final String ACTION_SELECT="actionSelect";

    /**
     * Starts as the data-optimized type, while searchTypePerformed stays null until whoever runs
     * the search records what was done.
     */
    private String searchOptimizationType = SEARCH_DATA_OPTIMIZED;
    private String searchTypePerformed = null;

    /**
     * Integer.MAX_VALUE means every result fits on one page until a page size is set; pagingPage
     * starts at 1.
     */
    private int numberPerPage=Integer.MAX_VALUE;
    private int pagingPage=1;
    
    /**
     * Also Integer.MAX_VALUE, so no cap applies until one is set.
     */
    private int maxAllowedRecords = Integer.MAX_VALUE;

    /**
     * Null until set; getSortElements returns the caller's list itself, not a copy.
     */
    private List<SortElement> sortElements = null;

    private boolean caseSensitive = false;

    private boolean removeEmptyStrings = false;
	/**
	 * sortPerformed and sortColumnNotSupported start false and are outcome flags for the search to
	 * set; neither appears in toString.
	 */
	private boolean sortPerformed = false;
    
    private boolean sortColumnNotSupported = false;

    private int totalNumberOfEntries = 0;
    
    //Defaults to -1 (not set)
    private int maxInMemoryEstimatedResultsSizeInBytes = -1;

    //Defaults to Search Action
    private String searchAction = ACTION_SEARCH;
    
    /**
     * Null until setResults; the list is stored and returned by reference.
     */
    private List<T> results = null;


    public void setNumberPerPage(int npp) {
        this.numberPerPage=npp;
    }
    public int getNumberPerPage() {
        return this.numberPerPage;
    }

    public void setPagingPage(int pagingPage) {
        this.pagingPage = pagingPage;
    }
    public int getPagingPage() {
        return this.pagingPage;
    }

    public void setSortElements(List<SortElement> pSortElements) {
        this.sortElements = pSortElements;
    }
    public List<SortElement> getSortElements() {
        return sortElements;
    }
    public boolean getRemoveEmptyStrings() {
        return removeEmptyStrings;
    }
    public void setRemoveEmptyStrings(boolean removeEmptyStrings) {
        this.removeEmptyStrings = removeEmptyStrings;
    }
    public boolean getSortPerformed() {
        return sortPerformed;
    }
    public void setSortPerformed(boolean sortPerformed) {
        this.sortPerformed = sortPerformed;
    }
	public boolean getSortColumnNotSupported() {
		return sortColumnNotSupported;
	}
	public void setSortColumnNotSupported(boolean sortColumnNotSupported) {
		this.sortColumnNotSupported = sortColumnNotSupported;
	}

    public void setCaseSensitive(boolean b) {
        this.caseSensitive = b;
    }
    public boolean getCaseSensitive() {
        return caseSensitive;
    }

    public void setSearchOptimizationType(String searchOptimizationType) {
        this.searchOptimizationType = searchOptimizationType;
    }
    public String getSearchOptimizationType() {
        return searchOptimizationType;
    }

    public void setSearchTypePerformed(String searchTypePerformed) {
        this.searchTypePerformed = searchTypePerformed;
    }
    public String getSearchTypePerformed() {
        return searchTypePerformed;
    }

    public void setTotalNumberOfEntries(int totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }
    public int getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    /**
     * Sets the estimated maximum number of bytes that a criteria set
     * result should ever be.
     */
    public void setMaxInMemoryEstimatedResultsSizeInBytes(int maxBytes) {
        this.maxInMemoryEstimatedResultsSizeInBytes = maxBytes;
    }

    /**
     * Returns the estimated maximum number of bytes that a criteria set
     * result should ever be.
     */
    public int getMaxInMemoryEstimatedResultsSizeInBytes() {
        return this.maxInMemoryEstimatedResultsSizeInBytes;
    }

    public void setSearchAction(String searchAction) {
        this.searchAction = searchAction;
    }
    public String getSearchAction() {
        return searchAction;
    }
    public int getMaxAllowedRecords() {
		return maxAllowedRecords;
	}

	public void setMaxAllowedRecords(int maxAllowedRecords) {
		this.maxAllowedRecords = maxAllowedRecords;
	}
	public List<T> getResults() {
		return results;
	}
	public void setResults(List<T> results) {
		this.results = results;
	}

	/**
	 * Appends every property except sortPerformed and sortColumnNotSupported; because results is
	 * included, the text grows with the number of results held.
	 */
	@Override
    protected void buildToString(ToStringBuilder builder) {
        builder.append("numberPerPage",getNumberPerPage());
        builder.append("pagingPage",getPagingPage());
        builder.append("sortElements",getSortElements());
        builder.append("removeEmptyStrings",getRemoveEmptyStrings());
        builder.append("caseSensitive",getCaseSensitive());
        builder.append("searchOptimizationType",getSearchOptimizationType());
        builder.append("searchTypePerformed",getSearchTypePerformed());
        builder.append("totalNumberOfEntries",getTotalNumberOfEntries());
        builder.append("maxInMemoryEstimatedResultsSizeInBytes",getMaxInMemoryEstimatedResultsSizeInBytes());
        builder.append("searchAction",getSearchAction());
        builder.append("maxAllowedRecords",getMaxAllowedRecords());
        builder.append("results",getResults());
    }

}
