package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * A quality improvement report (QIR) raised about a vendor. Its columns are read and written by
 * the mapping (field access) and searched through native SQL (QIRDAO).
 */
public class QIR extends AbstractKeyedEntity<QIR> {

	private static final long serialVersionUID = 3698693419623110559L;

}
