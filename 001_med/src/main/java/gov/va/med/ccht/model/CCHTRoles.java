/*
 * Role names kept as shared string constants. As interface fields they are implicitly public
 * static final. Roles are matched by these exact strings, so spacing and case count.
 */
package gov.va.med.ccht.model;

/**
 * Role definitions for CCHT.
 *
 */
public interface CCHTRoles
{
  String SYSTEM_ADMIN = "System Administrator";
  String NATIONAL_ADMIN = "National Administrator";
  String VISN_ADMIN = "VISN Administrator";
  String FACILITY_ADMIN = "Facility Administrator";
  String APPLICATION_ADMIN = "Application Administrator";
  String MANAGEMENT = "Management";
  String CARE_COORDINATOR = "Care Coordinator";
  String PROGRAM_ASSISTANT = "Program Support Assistant";
  String VENDOR = "Vendor";
  String NAC = "NAC POC";
  String DMP_ADMIN = "DMP Administrator";
  String DMP = "DMP Contributor";
  String QIR_ORIGINATOR = "QIR Originator";
}
