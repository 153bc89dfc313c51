package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

/**
 * Returns one ResponseRateResults for the whole request, not a list of rows.
 */
public interface ResponseRateReportDAO extends DAOOperations {

    /**
     * get report data for the nation, totaled monthly, for a given year
     * @param args
     * @return
     * @throws DAOException
     */
    public ResponseRateResults getNationalReport(ResponseRateParameters args) throws DAOException;
    

}
