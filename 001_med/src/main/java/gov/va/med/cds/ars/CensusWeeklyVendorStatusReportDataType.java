package gov.va.med.cds.ars;

/**
 * <p>Java class for censusWeeklyVendorStatusReportDataType complex type.
 *
 */
public class CensusWeeklyVendorStatusReportDataType { }
