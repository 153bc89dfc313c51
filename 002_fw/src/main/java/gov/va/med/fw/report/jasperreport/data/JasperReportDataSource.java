/*
 * Feeds report records to JasperReports one at a time: next advances a single-pass iterator and
 * getFieldValue reads a field from the record it left current. Map records are looked up by key;
 * any other record is read as a bean property path through commons-beanutils PropertyUtils.
 */
package gov.va.med.fw.report.jasperreport.data;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * A jasper data source over a collection of report records, such as the list returned by a
 * report data DAO. Each record is either a <code>Map</code> keyed by field name or a bean whose
 * property, named by the field name (a nested path like "facility.name" is allowed), gives the
 * field value.
 */
public class JasperReportDataSource implements JRDataSource {

	/**
	 * the records not read yet
	 */
	private final Iterator records;

	/**
	 * the current record
	 */
	private Object current = null;

	/**
	 * @param records the report records (null is read as no records)
	 */
	public JasperReportDataSource(Collection records) {
		// The iterator is taken once here, so a data source can be read only once; a second fill
		// needs a new instance.
		this.records = (records != null) ? records.iterator() : Collections.EMPTY_LIST.iterator();
	}

	/**
	 * Moves to the next record.
	 * 
	 * @return false when there are no more records
	 */
	public boolean next() throws JRException {
		if (records.hasNext()) {
			current = records.next();
			return true;
		}
		// Clearing the record makes getFieldValue return null once the records are used up.
		current = null;
		return false;
	}

	/**
	 * Returns the value of the given field in the current record. A null record, or a null
	 * property on the path of a nested field, gives null.
	 * 
	 * @param field the report field
	 * @return the field value
	 * @throws JRException if the record has no such readable property
	 */
	public Object getFieldValue(JRField field) throws JRException {
		String name = field.getName();
		if (current == null)
			return null;
		if (current instanceof Map)
			return ((Map)current).get(name);
		try {
			return PropertyUtils.getProperty(current, name);
		} catch (NestedNullException e) {
			return null;
		} catch (Exception e) {
			throw new JRException("Failed to read field " + name + " of " + current.getClass().getName(), e);
		}
	}
}
