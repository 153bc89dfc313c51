/*
 * Tracks an archived report's owner and the time it was inactivated; the owner can only be read
 * here, while the inactivation date can also be written.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * A generated report kept in the archive. Only its owner (userName) may delete or inactivate it;
 * inactivatedDate is set once when it is inactivated. The user name is filled by the mapping
 * (field access).
 */
public class CompletedReport extends AbstractKeyedEntity<CompletedReport> {

	private static final long serialVersionUID = -2492816162806288971L;

	private String userName;
	private Date inactivatedDate;

	/**
	 * @return the name of the user the report was generated for
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return when the report was inactivated, or null while it is active
	 */
	public Date getInactivatedDate() {
		return inactivatedDate;
	}

	/**
	 * Whoever inactivates the report stores the moment here; because the getter reads null as
	 * active, this field alone marks the report's state.
	 */
	public void setInactivatedDate(Date inactivatedDate) {
		this.inactivatedDate = inactivatedDate;
	}
}
