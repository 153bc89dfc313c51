/*
 * Keyed entity pairing a DMP with an int order position; order is 0 and dmp is null until their
 * setters run.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * This class represents an ordered question
 * of a DMP
 *
 */
public class DMPQuestionOrder extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -5302166994138111167L;

 private int order;

 private DMP dmp;

 public int getOrder() {
     return order;
 }

 public void setOrder(int order) {
     this.order = order;
 }

public DMP getDmp() {
    return dmp;
}

public void setDmp(DMP dmp) {
    this.dmp = dmp;
}

}
