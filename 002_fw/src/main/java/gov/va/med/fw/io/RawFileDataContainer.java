package gov.va.med.fw.io;

import org.apache.commons.collections.OrderedMap;

import com.infomata.data.DataRow;

/**
 * A bean that reads and writes its own flat-file data instead of being filled and read property by
 * property.
 */
public interface RawFileDataContainer {

	/**
	 * @return the classes whose Lookup properties need converters registered before this bean is
	 *         filled; may be null
	 */
	Class[] getClassesForAutoRegisterConverters();

	/**
	 * Fills this bean from one record of a file.
	 * 
	 * @param rawData the text of the record
	 * @param row the fields of the record, in the order of the mapping's field metadata when there
	 *           is any
	 * @param classMapping the mapping the record was read with
	 * @throws Exception if the record cannot be read into this bean
	 */
	void setRawFileData(String rawData, DataRow row, ClassMapping classMapping) throws Exception;

	/**
	 * @return the values to write, by field name, in the order they are written
	 */
	OrderedMap getRawFileData();
}
