/*
 * Writes a list of objects to a formatted text file, one row per list element, using the DataFile
 * writer. The public append and write methods differ only in whether the DataFile is opened in
 * append mode; each one hands off to the private writeData. writeData resolves the target file,
 * finds a ClassMapping for each object by its class or a supertype, reads bean properties named by
 * the field metadata, transforms them, and adds them to rows, wrapping long delimited lines.
 * afterPropertiesSet must run before any write, because it picks dataFormat and fills
 * classMappingsMap, which every write shares.
 */
package gov.va.med.fw.io.writer;

import com.infomata.data.DataFile;
import com.infomata.data.DataRow;

import gov.va.med.fw.io.ClassMapping;
import gov.va.med.fw.io.DataFormat;
import gov.va.med.fw.io.DelimitedFormat;
import gov.va.med.fw.io.FieldTransformer;
import gov.va.med.fw.io.FileFieldMetaData;
import gov.va.med.fw.io.FileNameAppender;
import gov.va.med.fw.io.FixedWidthFormat;
import gov.va.med.fw.io.RawFileDataContainer;
import gov.va.med.fw.io.SimpleDelimiterFormat;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.fw.util.StringUtils;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapIterator;
import org.apache.commons.collections.OrderedMap;
import org.apache.commons.lang.Validate;
import org.springframework.core.io.FileSystemResource;

/**
 * 
 * Uses "^" as the delimiter by default unless a delimiter or fixed field
 * widths are configured.
 * 
 * Write header lines and other types of random lines using ClassMapping
 * instances and setting the targetClass to String.
 * 
 *
 */
public class FormattedFileWriter extends AbstractComponent {

	/**
	 * Used only when afterPropertiesSet finds neither fixed field widths, a configured delimiter,
	 * nor an already set dataFormat.
	 */
	private static String DEFAULT_DELIMITER = "^";
	private String fileLocation;
	private String delimiter;
	/**
	 * When false, writeData prints the last row itself through DataFile's internal PrintWriter
	 * instead of calling DataFile.close.
	 */
	private boolean extraCarriageReturnAfterEachDataWrite = true;

	private DataFormat dataFormat;
	private List classMappings;
	/**
	 * Keyed by each mapping's target Class; after afterPropertiesSet it always holds a String
	 * entry.
	 */
	private Map classMappingsMap = new HashMap();
	/**
	 * Applies only to objects that are not RawFileDataContainer instances; raw containers never
	 * fail lookup.
	 */
	private boolean failOnUnmappedInstances = true;
	private boolean shouldConvertLookups = true;
	private FileNameAppender fileNameAppender;
	/**
	 * Zero turns line wrapping off; a non-zero value is rejected by afterPropertiesSet unless the
	 * format is a DelimitedFormat.
	 */
	private int maxLineSize;

	private DateFieldTransformer globalDateTransformer;
	private FieldTransformer globalTransformer;


	public synchronized boolean appendData(List data) {

		// The true flag is the only difference from writeData, which passes false to start the
		// file over.
		DataFile writer = DataFile.createWriter(null, true);
		writer.setDataFormat(dataFormat);
			
		return writeData(writer, data, null);
	}


	/**
	 * fileNameSuffixData - single object or Map
	 */
	public synchronized boolean appendData(List data, Object fileNameSuffixData) {

		DataFile writer = DataFile.createWriter(null, true);
		writer.setDataFormat(dataFormat);
			
		return writeData(writer, data, fileNameSuffixData);
	}

	
	public synchronized boolean writeData(List data) {


		DataFile writer = DataFile.createWriter(null, false);
		writer.setDataFormat(dataFormat);
	
		return writeData(writer, data, null);
	}
	
	/**
	 * fileNameSuffixData - single object or Map
	 */
	public synchronized boolean writeData(List data, Object fileNameSuffixData) {

		DataFile writer = DataFile.createWriter(null, false);
		writer.setDataFormat(dataFormat);

		return writeData(writer, data, fileNameSuffixData);
	}

	/**
	 * 
	 * For RawFileDataContainer instances the raw field data is written in the
	 * order of its entries, the key of each entry being the field name.
	 * 
	 * @param data can be list of basic or custom instances or list of RawFileDataContainer instances
	 * 
	 * @return true once the data has been written
	 */
	private final boolean writeData(DataFile writer, List data, Object fileNameSuffixData) {
		
		// A null list returns true without opening, creating or truncating the file.
		if (data == null)
			return true;

		boolean success = false;
		
        FileSystemResource resource = null;
        DataRow row = null;
        
		try {

			// Resolved on every call, so different suffix data can send each call to a different
			// file.
			resource = getFileSystemResource(fileNameSuffixData);

	        writer.open(resource.getFile());


			Iterator itr = data.iterator();
			Object obj = null;
			OutputFileFieldMetaData meta = null;
			Iterator fieldsItr = null;
			Object value = null;
			int currentLineSize = 0;
			/*Assumes delimiter is String.length()*/
			int delimiterSize = (dataFormat instanceof DelimitedFormat? ((DelimitedFormat)dataFormat).getDelimiter().length() : 0);
			ClassMapping targetClassMapping = null;
			while (itr.hasNext()) {
				obj = itr.next();
				// Every list element starts a new row, and the running line size starts again from
				// zero for it.
				row = writer.next();
				currentLineSize = 0;
				if (obj instanceof RawFileDataContainer) {
					OrderedMap rowData = ((RawFileDataContainer)obj).getRawFileData();
					MapIterator fieldDataItr = (rowData != null? rowData.mapIterator() : null);
					String elementName = null;
					Object elementValue = null;
					FileFieldMetaData metaForTransform = null;
					while (fieldDataItr != null && fieldDataItr.hasNext()) {
						elementName = (String)fieldDataItr.next();
						elementValue = fieldDataItr.getValue();

						// Looked up without failing, so a raw container with no mapping is still
						// written, with only the global transforms applied.
						targetClassMapping = getTargetClassMapping(obj, false);

						elementValue = applyGlobalTransforms(elementName, elementValue);
						
						if (targetClassMapping != null && targetClassMapping.hasFieldsMetaData()) {
							metaForTransform = targetClassMapping.getFieldMetaData(elementName);
							if (metaForTransform != null) {
								Object transformed = metaForTransform.transform(elementValue);
								// The per-field result is turned into a String; a null result is
								// written as an empty value.
								elementValue = (transformed != null? transformed.toString() : null);
							}
						}
						
						currentLineSize = addDataToRow(writer, row, elementValue, currentLineSize, delimiterSize);
					}
				} else {

					// An unmapped object throws IllegalStateException here when
					// failOnUnmappedInstances is set; the catch below wraps it with the file name.
					targetClassMapping = getTargetClassMapping(obj, failOnUnmappedInstances);

					// With no field metadata the whole object becomes one value via toString, as
					// with String header lines matched by the default empty String mapping.
					if (targetClassMapping == null || !targetClassMapping.hasFieldsMetaData()) {
						currentLineSize = addDataToRow(writer, row, obj, currentLineSize, delimiterSize);
					} else {
						fieldsItr = targetClassMapping.getFieldsMetaData().iterator();
						while (fieldsItr.hasNext()) {
							meta = (OutputFileFieldMetaData)fieldsItr.next();
							// A section header field writes its header text in place of a property
							// and reads nothing from the object; with the separate-line option the
							// following fields start on a new row.
							if (meta.isSectionHeaderField()) {
								row.add(meta.getSectionHeader());
								if (targetClassMapping.isSectionHeaderOnSeparateLine())
									row = writer.next();
								continue;
							}

							if (meta.isBeginNewLine()) {
								/* Prevent extra delimiter getting written at end of line (no data
								 * follow afterwards by writer) when no data got written other than
								 * delimiters
								 */
								if (dataFormat instanceof DelimitedFormat)
									row.add("");
								row = writer.next();
							}

							if (meta.isFillerField()) {
								value = meta.getFillerValue();
							} else {
								try {
									// A NullPointerException from the property read is written as
									// an empty value rather than failing the whole file.
									value = PropertyUtils.getProperty(obj, meta.getName());
								} catch (NullPointerException e) {
									value = "";
								}
	
								// Global transforms run before the field's own transform, so the
								// field transform, such as its maxLength cut, sees the converted
								// value.
								value = applyGlobalTransforms(meta.getName(), value);
	
								value = meta.transform(value);
							}
	
							currentLineSize = addDataToRow(writer, row, value, currentLineSize, delimiterSize);
						}					
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing mapping, is rethrown unchecked; the message falls
			// back to fileLocation when the resource could not be resolved.
			throw new RuntimeException("Unable to write to " + (resource != null ? resource.getFilename() : fileLocation), e);
		} finally {


			/* DataFile.append no other way to insure ending carriage return!  Using reflection to
			 * append all changes since last DataFile.next() call!
			 */
			if (!extraCarriageReturnAfterEachDataWrite && row != null) {
					
				// Reaches DataFile's private output stream, as DataFile itself offers no way to
				// write the pending row without close.
				PrintWriter writerOut = getPrintWriter(writer);
				try {
					// Prints the formatted last row with no line ending added here, then the
					// finally block closes the stream.
					writerOut.print(dataFormat.format(row));
				} catch (Exception e) {
					RuntimeException wrapper = new IllegalStateException("Custom workaround for DataFile shortcoming not working....perhaps assumes different version");
					wrapper.initCause(e);
					throw wrapper;
				} finally {
					if (writerOut != null)
						writerOut.close();
				}
			} else {
				// The normal path, also taken when no row was ever started.
				writer.close();
			}
		}
        
        // Only reached when nothing was thrown, so a call that returns always returns true.
        success = true;

		return success;
    }

	/**
	 * Depends on DataFile having a PrintWriter field named out; any reflection failure becomes an
	 * IllegalStateException.
	 */
	private PrintWriter getPrintWriter(DataFile writer) {
		
		try {
			Field outField = writer.getClass().getDeclaredField("out");
			outField.setAccessible(true);

			return (PrintWriter)outField.get(writer);
		} catch (Exception e) {
			RuntimeException wrapper = new IllegalStateException("Unable to get PrintWriter member variable from DataFile instance");
			wrapper.initCause(e);
			throw wrapper;
		}
	}

	/**
	 * Opens the resolved file in append mode, writes a single line separator, and closes the
	 * underlying stream directly.
	 */
	public void println(Object fileNameSuffixData) {
		DataFile writer = DataFile.createWriter(null, true);
		
		FileSystemResource resource = getFileSystemResource(fileNameSuffixData);

		
		PrintWriter writerOut = null;
		try {
			writer.open(resource.getFile());
			writerOut = getPrintWriter(writer);
			
			writerOut.println();
		} catch (Exception e) {
			RuntimeException wrapper = new IllegalStateException("Unable to println to DataFile");
			wrapper.initCause(e);
			throw wrapper;
		} finally {
			if (writerOut != null)
				writerOut.close();
		}
	}


	/**
	 * With no appender the suffix data is ignored; otherwise, for example, fileLocation
	 * "out/report" with suffix "_1" gives "out/report_1".
	 */
	public FileSystemResource getFileSystemResource(Object fileNameSuffixData) {

		String targetFileLocation = (fileNameAppender == null?
			fileLocation :
			fileLocation.concat(fileNameAppender.getFileNameSuffix(fileNameSuffixData))
		);

		return new FileSystemResource(targetFileLocation);        
	}


	/**
	 * Only one transform applies, chosen in order: a Lookup becomes its code, then a Date goes to
	 * the date transformer, then anything else goes to the global transformer. A Date with no date
	 * transformer, or a Lookup with conversion off, falls through to the global transformer.
	 */
	private Object applyGlobalTransforms(String fieldName, Object data) throws Exception {

		Object result = data;

		if ((data instanceof Lookup) && shouldConvertLookups)
			result = ((Lookup)data).getCode();
		else if ((data instanceof Date) && globalDateTransformer != null)
			result = globalDateTransformer.transformData(fieldName, data);
		else if (globalTransformer != null)
			result = globalTransformer.transformData(fieldName, data);

		return result;
	}



	/**
	 * Wrapping example: maxLineSize 10, delimiter size 1, a row holding "abcd" (size 5); adding
	 * "efghij" gives 5 + 7 = 12, over 10, so an empty value closes the row, a new row starts, and
	 * the size restarts at 7.
	 */
	private int addDataToRow(DataFile writer, DataRow row, Object value, int currentLineSize, int delimiterSize) throws Exception {
		String currentStringValue = (value == null? "" : value.toString());

		if (maxLineSize != 0) {
			currentLineSize += currentStringValue.length() + delimiterSize;
			// The non-empty check means a single value longer than the limit is still written on
			// its row rather than wrapped forever.
			if (row.size() != 0 && currentLineSize > maxLineSize) {
				/*
				 * Allows flushing data with special case handling applied
				 * to trailing delimiter issue
				 */
				row.add("");
				row = writer.next();
				currentLineSize = currentStringValue.length() + delimiterSize;
			}
		}
		row.add(currentStringValue);

		return currentLineSize;
	}

	/**
	 * Tries the exact class first, then returns the first map key that is a supertype; with
	 * several matching supertypes the HashMap order decides which one wins.
	 */
	private ClassMapping getTargetClassMapping(Object obj, boolean shouldFailIfNotFound) {


		ClassMapping mapping = (ClassMapping)classMappingsMap.get(obj.getClass());
		/* Allow for subclass mappings to be found */
		if (mapping == null) {

			java.util.Iterator itr = classMappingsMap.keySet().iterator();
			Class clazz = null;
			while (itr.hasNext()) {
				clazz = (Class)itr.next();
				if (clazz.isAssignableFrom(obj.getClass())) 
					return (ClassMapping)classMappingsMap.get(clazz);
			}
		}

		if (mapping == null && shouldFailIfNotFound)
			throw new IllegalStateException("Unable to find ClassMapping for: " + obj.getClass());
		else
			return mapping;
	}

	/**
	 * @return Returns the dataFormat.
	 */
	public DataFormat getDataFormat() {
		return dataFormat;
	}

	/**
	 * @param dataFormat The dataFormat to set.
	 */
	public void setDataFormat(DataFormat dataFormat) {
		this.dataFormat = dataFormat;
	}

	/**
	 * @return Returns the fileLocation.
	 */
	public String getFileLocation() {
		return fileLocation;
	}

	/**
	 * @param fileLocation The fileLocation to set.
	 */
	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	/**
	 * Format precedence is fixed widths, then a configured delimiter, then a dataFormat set
	 * through the setter, then the default "^".
	 */
	@Override
	public void afterPropertiesSet() {

		
		Validate.notNull(fileLocation, "fileLocation is needed");

		int fieldWidths[] = null;
		boolean isFixedFieldFormatter = false;
		Iterator itr = null;
		ClassMapping classMapping = null;
		/*
		 * If dealing with ClassMapping specific to list instances
		 * check if there are fixed field lengths
		 */
		if (classMappings != null && classMappings.size() == 1) {

			// Fixed widths are considered only with exactly one mapping; the widths follow its
			// field order, with zero for any field that has no width.
			classMapping = (ClassMapping)classMappings.get(0);
			itr = classMapping.getFieldsMetaData().iterator();
    
			OutputFileFieldMetaData metaData = null;
			fieldWidths = new int[classMapping.getFieldsMetaData().size()];
			int i = 0;
			while (itr.hasNext()) {

				metaData = (OutputFileFieldMetaData)itr.next();

				if (metaData.getFixedFieldWidth() != 0)
					isFixedFieldFormatter = true;
				fieldWidths[i++] = metaData.getFixedFieldWidth();
			}
		}

		// One non-zero width is enough to make every field of that mapping fixed width.
		if (isFixedFieldFormatter) {
			dataFormat = new FixedWidthFormat(fieldWidths);
		} else if (!StringUtils.isEmpty(this.delimiter)) {

			dataFormat = new SimpleDelimiterFormat(this.delimiter);
		}

		if (this.dataFormat == null) {
			dataFormat = new SimpleDelimiterFormat(DEFAULT_DELIMITER);
		}


		if (this.classMappings != null) {

			itr = classMappings.iterator();
			while (itr.hasNext()) {
				classMapping = (ClassMapping)itr.next();
				classMappingsMap.put(classMapping.getTargetClass(), classMapping);
			}
		}

		if (!classMappingsMap.containsKey(String.class)) {
			// Lets plain String entries, such as header lines, be written as whole lines even when
			// failOnUnmappedInstances is set.
			classMappingsMap.put(String.class, new ClassMapping());
		}


		// Checked after the format is chosen, since addDataToRow's wrapping relies on a delimiter
		// to close a row.
		if (! (dataFormat instanceof DelimitedFormat) && maxLineSize != 0)
			throw new InvalidConfigurationException("Line wrapping is currently only available for instances of DelimitedFormat.");
	}

	/**
	 * @return Returns the delimiter.
	 */
	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * @param delimiter The delimiter to set.
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}


	/**
	 * @return Returns the classMappings.
	 */
	public List getClassMappings() {
		return classMappings;
	}


	/**
	 * @param classMappings The classMappings to set.
	 */
	public void setClassMappings(List classMappings) {
		this.classMappings = classMappings;
	}


	/**
	 * @return Returns the failOnUnmappedInstances.
	 */
	public boolean isFailOnUnmappedInstances() {
		return failOnUnmappedInstances;
	}


	/**
	 * @param failOnUnmappedInstances The failOnUnmappedInstances to set.
	 */
	public void setFailOnUnmappedInstances(boolean failOnUnmappedInstances) {
		this.failOnUnmappedInstances = failOnUnmappedInstances;
	}


	/**
	 * @return Returns the fileNameAppender.
	 */
	public FileNameAppender getFileNameAppender() {
		return fileNameAppender;
	}


	/**
	 * @param fileNameAppender The fileNameAppender to set.
	 */
	public void setFileNameAppender(FileNameAppender fileNameAppender) {
		this.fileNameAppender = fileNameAppender;
	}


	/**
	 * @return Returns the maxLineSize.
	 */
	public int getMaxLineSize() {
		return maxLineSize;
	}


	/**
	 * @param maxLineSize The maxLineSize to set.
	 */
	public void setMaxLineSize(int maxLineSize) {
		this.maxLineSize = maxLineSize;
	}

	/**
	 * @return Returns the shouldConvertLookups.
	 */
	public boolean isShouldConvertLookups() {
		return shouldConvertLookups;
	}


	/**
	 * @param shouldConvertLookups The shouldConvertLookups to set.
	 */
	public void setShouldConvertLookups(
			boolean shouldConvertLookups) {
		this.shouldConvertLookups = shouldConvertLookups;
	}


	/**
	 * @return Returns the globalDateTransformer.
	 */
	public DateFieldTransformer getGlobalDateTransformer() {
		return globalDateTransformer;
	}


	/**
	 * @param globalDateTransformer The globalDateTransformer to set.
	 */
	public void setGlobalDateTransformer(
			DateFieldTransformer globalDateTransformer) {
		this.globalDateTransformer = globalDateTransformer;
	}


	/**
	 * @return Returns the globalTransformer.
	 */
	public FieldTransformer getGlobalTransformer() {
		return globalTransformer;
	}


	/**
	 * @param globalTransformer The globalTransformer to set.
	 */
	public void setGlobalTransformer(FieldTransformer globalTransformer) {
		this.globalTransformer = globalTransformer;
	}


	/**
	 * @return Returns the extraCarriageReturnAfterEachDataWrite.
	 */
	public boolean isExtraCarriageReturnAfterEachDataWrite() {
		return extraCarriageReturnAfterEachDataWrite;
	}


	/**
	 * @param extraCarriageReturnAfterEachDataWrite The extraCarriageReturnAfterEachDataWrite to set.
	 */
	public void setExtraCarriageReturnAfterEachDataWrite(
			boolean extraCarriageReturnAfterEachDataWrite) {
		this.extraCarriageReturnAfterEachDataWrite = extraCarriageReturnAfterEachDataWrite;
	}
}
