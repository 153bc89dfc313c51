/*
 * Holds one FIND question: its text, a locked flag and its attributes, plus a search term kept
 * only in memory. Each getter and setter reads or writes its field directly with no checks, so any
 * field may be null.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Encapsulates a FIND question.
 */
@SuppressWarnings("unused")
public class FindDMPContent extends AbstractKeyedEntity<Object> {

	private static final long serialVersionUID = -8100392844210998544L;
	
	// Do not persist the find term - this is temporary
	private transient String findTerm;

    private String content;
    
    /**
     * This is a boxed flag, so null is possible alongside true and false, and unboxing a null
     * value throws NullPointerException.
     */
    private Boolean locked;
    
    private FindDMPAttributes findDMPAttributes;

	/**
	 * Because the field is transient, this returns null on a copy rebuilt by Java serialization.
	 */
	public String getFindTerm() {
		return findTerm;
	}

	public void setFindTerm(String findTerm) {
		this.findTerm = findTerm;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public FindDMPAttributes getFindDMPAttributes() {
		return findDMPAttributes;
	}

	public void setFindDMPAttributes(FindDMPAttributes findDMPAttributes) {
		this.findDMPAttributes = findDMPAttributes;
	}

	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

}
