package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareResult;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

/**
 * Scope is set by which method is called. Both take the same CategoryOfCareReportParameters and
 * return one CategoryOfCareResult, not a list of rows.
 */
public interface CategoryOfCareReportDAO extends DAOOperations {
    
    /**
     * generate the Category of Care Report for all vendors,
     * module, and facility using the parameters
     * @param criteria
     * @return
     * @throws DAOException
     */
    public CategoryOfCareResult getNationalReportAllVendors(CategoryOfCareReportParameters criteria) 
        throws DAOException;


    /**
     * generate the Category of Care Report by vendor
     * using the parameters
     * @param criteria
     * @return
     * @throws DAOException
     */
    
    public CategoryOfCareResult getNationalReportByVendor(CategoryOfCareReportParameters criteria) 
        throws DAOException;
    }
