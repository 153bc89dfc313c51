/*
 * Lookup of report export types whose nested Code enum maps a lookup code to a constant and gives
 * the file extension through its alias.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Lookup of the file types a report can be exported to.
 */
public class ReportExportedType extends AbstractLookup {

	private static final long serialVersionUID = -2437785236094415932L;

	/**
	 * The known export types. The code matches the lookup code and the alias is the file
	 * extension, e.g. "PDF" for "report.pdf".
	 */
	public enum Code {
		/**
		 * Both constants use the same text for code and alias.
		 */
		PDF("PDF", "PDF"),
		XLS("XLS", "XLS");

		private final String code;
		private final String alias;

		private Code(String code, String alias) {
			this.code = code;
			this.alias = alias;
		}

		/**
		 * @return the file extension of this type
		 */
		public String getAlias() {
			return alias;
		}

		/**
		 * Returns the type with the given lookup code (case is ignored), or null if the code is
		 * null or unknown.
		 * 
		 * @param code the lookup code
		 * @return the matching type or null
		 */
		public static Code getByCode(String code) {
			if (code != null) {
				String value = code.trim();
				for (Code type : values()) {
					// The code is trimmed and compared without case, so " pdf " gives PDF; an
					// unknown code such as "CSV" falls through to null, as does a null code.
					if (type.code.equalsIgnoreCase(value))
						return type;
				}
			}
			return null;
		}
	}
}
