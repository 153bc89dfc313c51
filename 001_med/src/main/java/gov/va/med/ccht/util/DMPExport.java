/*
 * Holds the column and field labels for a DMP export, along with the list of DMPContents rows to
 * export and a Properties object. Each label field starts with a fixed English caption and is read
 * through its getter. The label fields have no setters, but they are public and not final, so any
 * caller can assign a new caption directly. The class itself never reads dmpExportProperties; it
 * only stores it for whatever code sets and gets it.
 */
package gov.va.med.ccht.util;

import gov.va.med.ccht.model.dmp.DMPContents;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

public class DMPExport implements Serializable {
	private static final long serialVersionUID = 2540620816103278207L;
	/**
	 * Kept only for callers: no label getter consults it, so replacing it does not change any
	 * caption returned here.
	 */
	private Properties dmpExportProperties;
	/**
	 * Public as well as exposed through a getter and setter, so the list reference can be swapped
	 * from either path and no copy is made.
	 */
	public List<DMPContents> dmpComponentList;
	/**
	 * Each caption below shares its field name with a key constant in DMPExportConstants.
	 */
	public String qStatementId = "Question / Statement Order #";
	public String qStatement = "Question/Statement, Educational Content or Vendor Instruction";
	public String response = "Response";
	public String alertStatus = "Alert Status";
	public String freqQuestions = "Frequency Of Questions";
	public String fbackEducation = "Feedback / Educational Content";
	public String lblGoto = "GoTo";
	public String vendorInstr = "Vendor Instructions";
	public String dmpId = "DMP ID";
	public String dmpName = "Name";
	public String dmpDesc = "Description";
	public String dmpObj = "Objective";
	public String dmpTag = "DMP Tag";
	public String dmpContentId = "DMP Content ID";
	public String dmpContentTypeId = "DMP Content Type";

	public List<DMPContents> getDmpComponentList() {
		return dmpComponentList;
	}

	public void setDmpComponentList(List<DMPContents> dmpComponentList) {
		this.dmpComponentList = dmpComponentList;
	}

	public String getqStatementId() {
		return qStatementId;
	}

	public String getqStatement() {
		return qStatement;
	}

	public String getResponse() {
		return response;
	}

	public String getAlertStatus() {
		return alertStatus;
	}

	public String getFreqQuestions() {
		return freqQuestions;
	}

	public String getFbackEducation() {
		return fbackEducation;
	}

	public String getLblGoto() {
		return lblGoto;
	}

	public String getVendorInstr() {
		return vendorInstr;
	}

	public String getDmpId() {
		return dmpId;
	}

	public String getDmpName() {
		return dmpName;
	}

	public String getDmpDesc() {
		return dmpDesc;
	}

	public String getDmpObj() {
		return dmpObj;
	}

	public String getDmpTag() {
		return dmpTag;
	}

	public String getDmpContentId() {
		return dmpContentId;
	}

	public String getDmpContentTypeId() {
		return dmpContentTypeId;
	}

	public Properties getDmpExportProperties() {
		return dmpExportProperties;
	}

	public void setDmpExportProperties(Properties dmpExportProperties) {
		this.dmpExportProperties = dmpExportProperties;
	}
}
