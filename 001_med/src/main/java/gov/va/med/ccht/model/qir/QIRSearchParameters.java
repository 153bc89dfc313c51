package gov.va.med.ccht.model.qir;

import java.io.Serializable;

/**
 * The criteria of a QIR search (QIRDAO.searchQIR).
 */
public class QIRSearchParameters implements Serializable {

	private static final long serialVersionUID = -3839800975720634130L;

}
