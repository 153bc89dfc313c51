/*
 * An AbstractHTEntity that adds only a link to a Visn, read and written through plain accessors
 * with no checks.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.ccht.model.AbstractHTEntity;

/**
 * Tracks certain information entered through facility activity surveys.
 */
public class SurveyedActivity extends AbstractHTEntity {

	private static final long serialVersionUID = 5319948942365330159L;
	  
	  private Visn visn;

	  
	  public Visn getVisn() {
		  return visn;
	  }
	  
	  public void setVisn(Visn visn) {
		  this.visn = visn;
	  }
}
