package gov.va.med.ccht.service.qir;

import gov.va.med.fw.service.ServiceException;

import java.util.Map;

/**
 * QIRs that reach the application as messages (QIRBuilder, message type qirDescriptor).
 */
public interface QIRService {

	/**
	 * Saves the QIR whose fields the map holds: "vendorId", "summary" and
	 * "vendorResponseDueDate" (MM/dd/yyyy).
	 */
	void saveQIR(Map<String, Object> qirData) throws ServiceException;
}
