/*
 * Adds nothing to AbstractLookup; the inherited code picks the format, and the inherited name goes
 * into file names.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The format (level of detail) of a standard report, such as summary or detail. The name is used in
 * the generated file name; code "1" is the default format.
 */
public class ReportFormat extends AbstractLookup {

	private static final long serialVersionUID = -3910943792533566775L;

}
