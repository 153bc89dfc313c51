/*
 * Holds the response, education and vendor instruction texts for one FIND question, tied to that
 * question through a FindDMPContent reference. A search term travels with the object in memory
 * only. Each accessor is a plain field read or write with no validation, so any value may be null.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Encapsulates the content for a response associated with a FIND question.
 */
@SuppressWarnings("unused")
public class FindDMPResponseContent extends AbstractKeyedEntity<Object> {
	
	private static final long serialVersionUID = -8906604687862211685L;
	
	// Do not persist the find term - this is temporary
	private transient String findTerm;
	
	private String responseContent;
	private String eduContent;
	private String vendorInstContent;
	
	/**
	 * This is the question this response belongs to. Setting it changes only this side, because
	 * FindDMPContent keeps no list of its responses.
	 */
	private FindDMPContent findDMPContent;
	
	/**
	 * The field is transient, so a deserialized copy returns null here until the term is set
	 * again.
	 */
	public String getFindTerm() {
		return findTerm;
	}
	public void setFindTerm(String findTerm) {
		this.findTerm = findTerm;
	}
	public String getResponseContent() {
		return responseContent;
	}
	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}
	public String getEduContent() {
		return eduContent;
	}
	public void setEduContent(String eduContent) {
		this.eduContent = eduContent;
	}
	public String getVendorInstContent() {
		return vendorInstContent;
	}
	public void setVendorInstContent(String vendorInstContent) {
		this.vendorInstContent = vendorInstContent;
	}
	public FindDMPContent getFindDMPContent() {
		return findDMPContent;
	}
	public void setFindDMPContent(FindDMPContent findDMPContent) {
		this.findDMPContent = findDMPContent;
	}

}
