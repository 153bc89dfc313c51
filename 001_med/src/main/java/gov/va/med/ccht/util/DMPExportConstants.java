/*
 * Declares property-key strings under a shared "dmp." prefix. Each key uses the same identifier as
 * the matching caption field in DMPExport. Because these are interface fields, they are implicitly
 * public, static and final, so any class can read them or implement the interface to inherit them.
 */
package gov.va.med.ccht.util;

public interface DMPExportConstants {
	public static final String qStatementId = "dmp.qstatementid";
	public static final String qStatement = "dmp.qstatement";
	public static final String response = "dmp.response";
	public static final String alertStatus = "dmp.alertstatus";
	public static final String freqQuestions = "dmp.freqquestions";
	public static final String fbackEducation = "dmp.fbackeducation";
	public static final String lblGoto = "dmp.lblgoto";
	public static final String vendorInstr = "dmp.vendorinstr";
	public static final String dmpId = "dmp.dmpid";
	public static final String dmpName = "dmp.dmpname";
	public static final String dmpDesc = "dmp.dmpdesc";
	public static final String dmpObj = "dmp.dmpobj";
	public static final String dmpTag = "dmp.dmptag";
	public static final String dmpContentId = "dmp.dmpcontentid";
	public static final String dmpContentTypeId = "dmp.dmpcontenttypeid";
}
