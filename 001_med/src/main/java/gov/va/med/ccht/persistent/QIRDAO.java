package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Date;
import java.util.List;

/**
 * Persistence related operations of the QIR entity.
 */
public interface QIRDAO extends DAOOperations {
    /**
     * Entry point into the persistence layer of the QIR-framework.
     * Saves a modified QIR into the database.
     * 
     * @param qir QIR to be persisted.
     * @return - QIR that was saved and returned to the service layer
     * 		with any modifications made during the saving process
     */
    public QIR saveQIR(QIR qir) throws DAOException;
    /**
     * Returns raw Object[] rows instead of QIR entities. Column positions come from the
     * implementing query, so callers that read by index must change along with it.
     */
    public List<Object[]> searchQIR(QIRSearchParameters parms) throws DAOException;
    
    /**
     * get QIR's with vendor response dates less than today's date
     * @return
     * @throws DAOException
     */
    public List<String> getVendorResponseDueQIRIds() throws DAOException;
    /**
     * get vendor report due date to determine when notification for new QIR's
     * @param qirId
     * @return
     * @throws DAOException
     */
    public Date getVendorResponseDueDate(String qirId) throws DAOException;
    
}
