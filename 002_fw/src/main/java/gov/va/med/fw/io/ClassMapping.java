/*
 * Holds the settings consulted for one record type: the bean class, the ordered field metadata and
 * whether section headers sit on their own line. getFieldMetaData resolves a key against the
 * column map first when explicit ordering is on, then by field name in the list. The list is never
 * null, so hasFieldsMetaData and the name search need no null checks.
 */
package gov.va.med.fw.io;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps the records of a flat file to a class: the class of the bean a record becomes (or is
 * written from) and the metadata of its fields.
 * <p>
 * The field metadata is normally a list, field i of a record going to entry i. With explicit
 * ordering it is given by record column instead (keys "0", "2", "5", ...), so that columns without
 * metadata are skipped.
 */
public class ClassMapping implements Serializable {

	private static final long serialVersionUID = 7092563301385477520L;

	private Class targetClass;

	private List fieldsMetaData = new ArrayList();

	/**
	 * The field metadata by column index (as a String), with explicit ordering only.
	 */
	private Map indexedFieldsMetaData = new HashMap();

	private boolean explicitFieldsMetaDataOrdering;

	private boolean sectionHeaderOnSeparateLine;

	/**
	 * @return the class of the beans of this mapping
	 */
	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	/**
	 * @return the field metadata (FileFieldMetaData) in field order; empty, never null, if there is
	 *         none
	 */
	public List getFieldsMetaData() {
		return fieldsMetaData;
	}

	/**
	 * @param fieldsMetaData the field metadata (FileFieldMetaData) in field order
	 */
	public void setFieldsMetaData(List fieldsMetaData) {
		// Replacing null with a new list keeps the never-null promise of getFieldsMetaData; a
		// non-null list is stored by reference, so later changes the caller makes to it show
		// through here.
		this.fieldsMetaData = (fieldsMetaData == null ? new ArrayList() : fieldsMetaData);
	}

	/**
	 * @return true if the field metadata was given by record column
	 */
	public boolean isExplicitFieldsMetaDataOrdering() {
		return explicitFieldsMetaDataOrdering;
	}

	/**
	 * @return true if there is any field metadata
	 */
	public boolean hasFieldsMetaData() {
		return !fieldsMetaData.isEmpty();
	}

	/**
	 * @param key a column index (with explicit ordering) or a field name
	 * @return the field metadata for the column or, failing that, the first one with that name;
	 *         null if there is none
	 */
	public FileFieldMetaData getFieldMetaData(String key) {
		if (key == null)
			return null;
		// The column map is consulted only with explicit ordering; a miss there falls through to
		// the name search, so key "2" with no column 2 is then compared against field names.
		if (explicitFieldsMetaDataOrdering && indexedFieldsMetaData.containsKey(key))
			return (FileFieldMetaData)indexedFieldsMetaData.get(key);
		// A linear search in list order; when two entries share a name, the first one wins.
		for (Iterator i = fieldsMetaData.iterator(); i.hasNext();) {
			FileFieldMetaData metaData = (FileFieldMetaData)i.next();
			if (key.equals(metaData.getName()))
				return metaData;
		}
		return null;
	}

	/**
	 * @return true if a section header stands on a line of its own, above the data lines it
	 *         introduces; false if it is the first field of the data line
	 */
	public boolean isSectionHeaderOnSeparateLine() {
		return sectionHeaderOnSeparateLine;
	}

	public void setSectionHeaderOnSeparateLine(boolean sectionHeaderOnSeparateLine) {
		this.sectionHeaderOnSeparateLine = sectionHeaderOnSeparateLine;
	}
}
