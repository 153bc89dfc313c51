package gov.va.med.ccht.service.qir.impl;

import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;

import java.text.ParseException;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class QIRServiceImpl extends AbstractComponent implements QIRService {

	private static final long serialVersionUID = 6470180613383337410L;

	private QIRDAO qirDAO;

	public void setQirDAO(QIRDAO qirDAO) {
		this.qirDAO = qirDAO;
	}

	public void saveQIR(Map<String, Object> qirData) throws ServiceException {
		Validate.notNull(qirData, "The QIR data are required");
		QIR qir = new QIR();
		Object vendorId = qirData.get("vendorId");
		if (vendorId != null) {
			Vendor vendor = new Vendor();
			vendor.setId(Long.valueOf(vendorId.toString().trim()));
			qir.setVendor(vendor);
		}
		qir.setSummary((String) qirData.get("summary"));
		try {
			qir.setVendorResponseDueDate(DateUtils.parseDate((String) qirData.get("vendorResponseDueDate"),
					"MM/dd/yyyy", null));
			qirDAO.saveQIR(qir);
		} catch (ParseException e) {
			throw new ServiceException("Not a vendor response due date: " + qirData.get("vendorResponseDueDate"), e);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save the QIR", e);
		}
	}
}
