package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * One row of a DMP search result (DMPDAO.getAllDmps, DMPDAO.searchAllDmps).
 */
public class DMPSearch implements Serializable {

    private static final long serialVersionUID = -5459508048986272442L;

}
