package gov.va.med.fw.service.pagination;

import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;
import java.util.List;

/**
 * The element type of the query info is the element type of the returned list.
 */
public interface PaginatedSearchService extends Serializable {
	/**
	 * Searches for the data specified in the query info.
	 * @param searchQueryInfo the search query info
	 * @return the results from the search
	 * @throws ServiceException thrown if the search could not be performed
	 */
	public <T> List<T> search(SearchQueryInfo<T> searchQueryInfo) throws ServiceException;
}
