/*
 * Flattens a DMP into an immutable row for search results. The constructor copies the key, name
 * and tag, and turns the status and facilitator into names. The description, objective and version
 * are not copied.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * One row of a DMP search result (DMPDAO.getAllDmps, DMPDAO.searchAllDmps).
 */
public class DMPSearch implements Serializable {

    private static final long serialVersionUID = -5459508048986272442L;

    private Long id;
    private String name;
    private String dmpTag;
    private String status;
    private String facilitator;

    /**
     * A null DMP throws NullPointerException on the first line of the constructor.
     */
    public DMPSearch(DMP dmp) {
        id = dmp.getId();
        name = dmp.getName();
        dmpTag = dmp.getDmpTag();
        // A missing status or facilitator gives null here rather than an error.
        status = dmp.getStatusType() == null ? null : dmp.getStatusType().getName();
        // Uses the facilitator's principal name, which User.getUsername also returns.
        facilitator = dmp.getFacilitator() == null ? null : dmp.getFacilitator().getName();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDmpTag() {
        return dmpTag;
    }

    public String getStatus() {
        return status;
    }

    public String getFacilitator() {
        return facilitator;
    }
}
