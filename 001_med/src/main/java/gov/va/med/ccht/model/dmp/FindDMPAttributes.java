/*
 * Holds the searchable attributes of a DMP: its name, description, objective, tag and facilitator.
 * It owns the FindDMPContent rows. These fields mirror those of DMP but leave out the status and
 * the question tree.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * The attributes of a DMP that a FIND searches, owner of the searched content (FindDMPContent).
 */
public class FindDMPAttributes extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = 7659331155467210724L;

	private String name;
	private String description;
	private String objective;
	private String dmpTag;
	/**
	 * There is only a getter, so the facilitator is set only through the mapping.
	 */
	private User facilitator;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public String getDmpTag() {
		return dmpTag;
	}

	public void setDmpTag(String dmpTag) {
		this.dmpTag = dmpTag;
	}

	public User getFacilitator() {
		return facilitator;
	}
}
