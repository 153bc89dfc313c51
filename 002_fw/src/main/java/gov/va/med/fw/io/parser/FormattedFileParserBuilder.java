package gov.va.med.fw.io.parser;

import com.infomata.data.DataFile;
import com.infomata.data.DataRow;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.ClassMapping;
import gov.va.med.fw.io.DelimitedFormat;
import gov.va.med.fw.io.FileFieldMetaData;
import gov.va.med.fw.io.FixedWidthFormat;
import gov.va.med.fw.io.RawFileDataContainer;
import gov.va.med.fw.io.RawFileDataContainerUtils;
import gov.va.med.fw.io.SimpleDelimiterFormat;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapIterator;
import org.apache.commons.collections.map.ListOrderedMap;
import org.springframework.core.io.FileSystemResource;

public class FormattedFileParserBuilder extends AbstractFileParserBuilder {

	private static final long serialVersionUID = 6896484962490107620L;

	private static String DEFAULT_DELIMITER = "^";
	private Map classMappings = new HashMap();
	private String delimiter; 
	private InputDataFormat inputDataFormat;
	private ClassMapping classMapping;
	private boolean failOnUnmappedData = true;
	
	
	/**
	 * Each call opens its own reader. The method is synchronized, so one builder instance parses
	 * one file at a time.
	 */
	@Override
	public final synchronized List build(DataFileProcessExecutionContext context, FileSystemResource fileSystemResource) throws BuilderException {
		
		List data = new ArrayList();
		List listenerData = null;
		if (context.hasFileParserListener()) {
			listenerData = new ArrayList();
		}
		DataFile reader = DataFile.createReader(null);
		
		Object instance = null;
		reader.setDataFormat(inputDataFormat);
		
		String currentRowRawData = null;
		String nextRowRawData = null;
		
		try {

			reader.open(fileSystemResource.getFile());
			DataRow row = null;
			DataRow nextRow = null;
			ClassMapping currentClassMapping = classMapping;  // initially configured
			boolean isUsingSectionHeaders = false;
			
			while (shouldContinueParsing(context)) {
				
				try {
					
					// nextRow holds a row already read ahead in the previous pass, and
					// nextRowRawData must be its raw text. Both are cleared once taken so the row
					// is not used twice.
					if (nextRow != null) {
						
						// we've already peeked ahead in the last pass, so just take it
						row = nextRow;
						// since pulling from peeked data, reset the raw data also
						currentRowRawData = nextRowRawData;
						context.setCurrentRowRawData(currentRowRawData);
						nextRowRawData = null;
						nextRow = null; // have taken this next peeked value
						
					} else {
					
						row = reader.next();
						
						currentRowRawData = inputDataFormat.getInputRawData();
						context.setCurrentRowRawData(currentRowRawData);
					}
					
					if (row == null) {
						break;
					}
					
					instance = null;
					
					// Blank rows produce no bean.
					if (row.size() != 0) {
						
						String val = (String)row.iterator().next();
						
						// now determine the next input data to load off of to parse
						ClassMapping targetClassMapping = (ClassMapping)classMappings.get(val);
						
						// may be a special line indicating data to follow
						// (also may be a 1st line in list, so if not found,
						// do a use what we have
						if (targetClassMapping != null) {
							isUsingSectionHeaders = true;
							currentClassMapping = targetClassMapping;
							
							// Here the header row carries no data: it is replaced by the row below
							// it, which must exist and not be blank.
							if (targetClassMapping.isSectionHeaderOnSeparateLine()) {
								// the data is below the section header,
								// so we peek ahead an entire row to get the "data" line
								row = reader.next();
								
								currentRowRawData = inputDataFormat.getInputRawData();
								context.setCurrentRowRawData(currentRowRawData);
								if (row == null) {
									throw new IllegalStateException("Missing data row in file on line below section header: "+val);
								}
								if (row.size() == 0) {
									throw new IllegalStateException("Blank line not allowed below section header: "+val);
								}
							} else {
								// normal data line (section header merely indicates the type of
								// multi-records to follow).
								// peek ahead one line to see if we are likely a multi-line record
								// or not
								boolean keepPeeking = true;
								// Rows after the header line that do not start with a mapping key
								// are continuations. Their raw text is appended to the current raw
								// text with no separator, and the whole is reparsed as one row.
								// Peeking stops at end of file, at a blank row, or at a row
								// starting with a key, which stays in nextRow for the next pass.
								while (keepPeeking) {
									keepPeeking = false;
									nextRow = reader.next();
									if (nextRow == null || nextRow.size() == 0) {
										nextRowRawData = inputDataFormat.getInputRawData();
										// leave nextRow populated with value which we can handle on next pass
										continue;
									}

									String nextRowFirstVal = (String)nextRow.iterator().next();
									if (classMappings.containsKey(nextRowFirstVal)) {
										// then we are not like to be a multi-line record, but a new record
										nextRowRawData = inputDataFormat.getInputRawData();
										// leave nextRow populated with value which we can handle on next pass
										continue;
									} else {
										// combine the raw data
										String combinedData = currentRowRawData+inputDataFormat.getInputRawData();
										// we keep this row as the actual row...
										row = inputDataFormat.parseLine(combinedData);
										nextRow = null;  // have taken it already
										currentRowRawData = combinedData;
										context.setCurrentRowRawData(currentRowRawData);
										
										keepPeeking = true;
									}
								}
							}
						}
						
						// currentClassMapping is null only when no single classMapping is
						// configured and no header has been seen yet. The exception below is
						// caught by the per-row handler, so the row is logged and skipped; without
						// failOnUnmappedData the row is skipped with the warning alone.
						if (currentClassMapping == null) {
							String msg = "Unable to determine ClassMapping for row with first value: "+val;
							if (logger.isWarnEnabled()) {
								logger.warn("Unable to parse input data for row: "+decorateRowRawData(currentRowRawData));
							}
							if (failOnUnmappedData) {
								throw new IllegalStateException(msg);
							}
							continue;
						}
						
						instance = populateBean(currentClassMapping, row, isUsingSectionHeaders, currentRowRawData);
						
						// placed here so that if we're listening and retries,
						// we peek ahead and know where the next data source is
						if (context.hasFileParserListener()) {
							if (nextRow == null) {
								nextRow = reader.next();
								nextRowRawData = inputDataFormat.getInputRawData();
							}
							// builder is "done" with it's work, now processors can get their run
							context.getFileParserListener().beanCreationSuccess(context, nextRowRawData);
						}
						
						if (logger.isDebugEnabled()) {
							logger.debug("FormattedFileParserBuilder populated object : "+instance);
						}
					}
					
				} catch (Exception e) {
					if (logger.isErrorEnabled()) {
						logger.error("Unable to create bean instance for line: "+decorateRowRawData(currentRowRawData), e);
					}
					if (context.hasFileParserListener()) {
						if (nextRow == null) {
							nextRow = reader.next();
							nextRowRawData = inputDataFormat.getInputRawData();
						}
						// A false return discards the beans gathered for the pending batch.
						if (!context.getFileParserListener().beanCreationFailure(context, nextRowRawData, e)) {
							// cleanup the listener data
							listenerData.clear();
						}
					}
					
					// we continue until the file stream is finished.
					continue;
				}
				
				// In listener mode beans collect in listenerData and are handed over in batches
				// whenever acceptData returns true, judged against the next row's raw data. The
				// returned list then stays empty.
				if (context.hasFileParserListener()) {
					
					if (nextRow == null) {
						// need to read ahead to see what is in the data stream
						nextRow = reader.next();
						nextRowRawData = inputDataFormat.getInputRawData();
					}
					
					if (instance != null) {
						listenerData.add(instance);
					}
					if (context.getFileParserListener().acceptData(context, nextRowRawData, listenerData)) {
						// listener will take dataset.
						// call processData here since we're in a file-based loop, and
						// return means there will be no further data for the listener
						// to process (since presumably last entry in file was met
						// before we hit an accept of data with entries...)..
						// this differs from the others where the call for processData()
						// is the last call the builder will make.
						context.getFileParserListener().processData(context, listenerData);
						// cleanup...
						listenerData.clear();
					}
				} else {
					if (instance != null) {
						data.add(instance);
					}
				}
			}
			
			// if we are in a file-based listener loop, process any closing
			if (context.hasFileParserListener() && !listenerData.isEmpty()) {
				context.getFileParserListener().processData(context, listenerData);
			}
				
			return data;
			
		} catch (Exception e) {
			throw new BuilderException("Unable to parse the file " + fileSystemResource.getFilename(), e);
		} finally {
			reader.close();
		}
	}
	
	/**
	 * Each field after the first is numbered in braces, so "A^B^C" with "^" becomes
	 * "A^{1}B^{2}C^", including a trailing delimiter. Fixed-width data is returned unchanged.
	 */
	private String decorateRowRawData(String rowRawData) {
		// build custom raw data so can see which specific field is having problem
		String decorated = rowRawData;
		if (inputDataFormat instanceof DelimitedFormat) {
			StringBuilder buf = new StringBuilder();
			String delimiter = ((DelimitedFormat)inputDataFormat).getDelimiter();
			String[] elements = rowRawData.split("\\"+delimiter);
			for (int i=0; i<elements.length; i++) {
				if (i==0) {
					buf.append(elements[i]);
				} else {
					buf.append("{").append(i).append("}").append(elements[i]);
				}
				buf.append(delimiter);
			}
			decorated = buf.toString();
		}
		return decorated;
	}
	
	
	/**
	 * By default, continues until interrupted, so
	 * define the {@link FileParserListener} interrupted logic
	 * if you need to control the parse loop.
	 * @param context
	 * @return false if the execution context is interrupted.
	 */
	protected boolean shouldContinueParsing(DataFileProcessExecutionContext context) {
		// Without a listener, only end of file stops the loop.
		boolean shouldContinue = true;
		if (context.hasFileParserListener()) {
			shouldContinue = !context.getFileParserListener().isInterrupted(context);
		}
		return shouldContinue;
	}
	
	/**
	 * For current row, take data and parse into Object.
	 * @param classMapping
	 * @param dataRow
	 * @param isUsingSectionHeaders
	 * @param currentRowRawData
	 * @return
	 * @throws Exception
	 */
	protected Object populateBean(ClassMapping classMapping, DataRow dataRow, boolean isUsingSectionHeaders, String currentRowRawData) throws Exception {
		
		Iterator itr = dataRow.iterator();
		
		String val = null;
		int index = 0;
		FileFieldMetaData metaData = null;
		// ListOrderedMap keeps insertion order, so a rebuilt DataRow follows field order.
		ListOrderedMap map = new ListOrderedMap();
		
		boolean firstValue = true;
		Object transformedVal = null;
		
		while (itr.hasNext()) {
			
			transformedVal = null;
			metaData = null;
			val = (String)itr.next();
			
			// we've already handled the first value (to determined ClassMapping type)
			// so skip this and argually bad design for population
			if (isUsingSectionHeaders && firstValue && !classMapping.isSectionHeaderOnSeparateLine()) {
				firstValue = false;
				continue;
			}
			firstValue = false;
			
			if (!classMapping.hasFieldsMetaData()) {
				break;
			}
			
			// Explicit ordering looks metadata up by the index as a string, such as "0". Otherwise
			// the metadata list is read by position.
			if (classMapping.isExplicitFieldsMetaDataOrdering()) {
				metaData = classMapping.getFieldMetaData(Integer.toString(index));
			} else {
				if (classMapping.getFieldsMetaData().size() > index) {
					metaData = (FileFieldMetaData)classMapping.getFieldsMetaData().get(index);
				}
			}
			
			if (metaData != null) {
				
				val = metaData.validate(val);
				
				if (StringUtils.isNotBlank(val)) {
					transformedVal = metaData.transform(val);
					// A null transform result keeps the validated string.
					if (transformedVal != null) {
						map.put(metaData.getName(), transformedVal);
					} else {
						map.put(metaData.getName(), val);
					}
				} else {
					// still place a blank
					map.put(metaData.getName(), val);
				}
			} else {
				// just write out value by index
				map.put(Integer.toString(index), val);
			}
			index++;
		}
		
		// Target classes need a no-argument constructor, and a new instance is made for every row.
		Object instance = classMapping.getTargetClass().newInstance();
		
		// now add converters for any lookups
		RawFileDataContainerUtils.autoRegisterConvertersForClass(instance.getClass());
		
		// if the java bean we're building is a RawFileDataContainer,
		// that means it will handle parsing the fields out of the data row.
		// otherwise, just use the metadata for easy bean setup
		if (instance instanceof RawFileDataContainer) {
			
			RawFileDataContainerUtils.autoRegisterConvertersForClasses(((RawFileDataContainer)instance).getClassesForAutoRegisterConverters());
			
			// When the map is empty the original row is passed on unchanged.
			if (!map.isEmpty()) {
				// reorder the datarow just in case its implemented to be index dependent
				DataRow newDataRow = new DataRow();
				MapIterator itr2 = map.mapIterator();
				while (itr2.hasNext()) {
					itr2.next();
					newDataRow.add(itr2.getValue());
				}
				dataRow = newDataRow;
			}
			((RawFileDataContainer)instance).setRawFileData(currentRowRawData, dataRow, classMapping);
			
		} else if (!map.isEmpty()) {
			
			// let me do it for them
			BeanUtils.copyProperties(instance, map);
		}
		return instance;
	}
	
	
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		
		// Exactly one of classMapping and classMappings must be configured.
		if (classMapping == null && classMappings.isEmpty()) {
			throw new InvalidConfigurationException("Must have at least one ClassMapping instance");
		}
		if (classMapping != null && !classMappings.isEmpty()) {
			throw new InvalidConfigurationException("For multiple ClassMapping's, configure only the classMappings property");
		}
		
		int[] fieldWidths = null;
		boolean isFixedFieldFormatter = false;
		
		Iterator itr = null;
		FileFieldMetaData metaData = null;
		Class type = null;
		Object instance = null;
		
		// determine if this is fixed width or not
		if (classMapping != null && classMapping.hasFieldsMetaData()) {
			itr = classMapping.getFieldsMetaData().iterator();
			instance = classMapping.getTargetClass().newInstance();
			fieldWidths = new int[classMapping.getFieldsMetaData().size()];
			int i = 0;
			while (itr.hasNext()) {
				metaData = (FileFieldMetaData)itr.next();
				// Any nonzero width makes the whole format fixed width. Fields with width 0 still
				// take a slot in the widths array, keeping positions aligned with the metadata.
				if (metaData.getFixedFieldWidth() != 0) {
					isFixedFieldFormatter = true;
				}
				fieldWidths[i++] = metaData.getFixedFieldWidth();
				
				// well just in case it is a "almost" BeanUtil-able class, do it for em
				type = PropertyUtils.getPropertyType(instance, metaData.getName());
				if (type != null) {
					if (Lookup.class.isAssignableFrom(type)) {
						ConvertUtils.register(getLookupConverter(), type);
					}
				}
			}
			instance = null;
		}
		
		if (classMappings != null) {
			Iterator classMappingsItr = classMappings.values().iterator();
			ClassMapping cm = null;
			while (classMappingsItr.hasNext()) {
				cm = (ClassMapping)classMappingsItr.next();
				if (!cm.hasFieldsMetaData()) {
					continue;
				}
				instance = cm.getTargetClass().newInstance();
				itr = cm.getFieldsMetaData().iterator();
				while (itr.hasNext()) {
					metaData = (FileFieldMetaData)itr.next();
					// register any possible Lookup conversions
					type = PropertyUtils.getPropertyType(instance, metaData.getName());
					if (type != null && Lookup.class.isAssignableFrom(type)) {
						ConvertUtils.register(getLookupConverter(), type);
					}
				}
			}
		}
		// The Lookup classes that RawFileDataContainerUtils queued for want of a converter get it too.
		RawFileDataContainerUtils.cleanUnregisteredLookups(getLookupConverter());
		
		// Format precedence is fixed width, then a non-empty delimiter, then an injected
		// inputDataFormat, then "^". A configured delimiter therefore overrides an injected
		// format.
		if (isFixedFieldFormatter) {
			inputDataFormat = new FixedWidthFormat(fieldWidths);
		} else {
			if (!StringUtils.isEmpty(delimiter)) {
				inputDataFormat = new SimpleDelimiterFormat(delimiter);
			}
		}
		
		if (inputDataFormat == null) {
			inputDataFormat = new SimpleDelimiterFormat(DEFAULT_DELIMITER);
		}
		
		if (isFixedFieldFormatter && classMappings.size() > 0) {
			throw new InvalidConfigurationException("Unable to use a uniform (ie, the same) FixedWidthFormat across varying classes");
		}
	}


	/**
	 * Configure a simple delimiter string or set a more {@link InputDataFormat} instance.
	 * @return
	 */
	public String getDelimiter() {
		return delimiter;
	}


	/**
	 * Configure a simple delimiter string or set a more {@link InputDataFormat} instance.
	 * @param delimiter
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}


	/**
	 * Configure a simple delimiter string or set a more {@link InputDataFormat} instance.
	 * @return
	 */
	public InputDataFormat getInputDataFormat() {
		return inputDataFormat;
	}


	/**
	 * Configure a simple delimiter string or set a more {@link InputDataFormat} instance.
	 * @param inputDataFormat
	 */
	public void setInputDataFormat(InputDataFormat inputDataFormat) {
		this.inputDataFormat = inputDataFormat;
	}


	/**
	 * Simple object population with a simple data file without
	 * any header sections (and use of contained RawFileDataContainer RawFileData).
	 * @return
	 */
	public ClassMapping getClassMapping() {
		return classMapping;
	}


	/**
	 * Simple object population with a simple data file without
	 * any header sections (and use of contained RawFileDataContainer RawFileData).
	 * @param classMapping
	 */
	public void setClassMapping(ClassMapping classMapping) {
		this.classMapping = classMapping;
	}


	/**
	 * Complex object population containing multiple data types
	 * in same file (and use of contained RawFileDataContainer RawFileData).
	 * @return
	 */
	public Map getClassMappings() {
		return classMappings;
	}


	/**
	 * Complex object population containing multiple data types
	 * in same file (and use of contained RawFileDataContainer RawFileData).
	 * @param classMappings key must be data value on row indicating that
	 * follows this row
	 */
	public void setClassMappings(Map classMappings) {
		this.classMappings = classMappings;
	}


	/**
	 * By default, will fail when ClassMapping is not found for a row.
	 * @return true if fails on this condition
	 */
	public boolean isFailOnUnmappedData() {
		return failOnUnmappedData;
	}


	/**
	 * By default, will fail when ClassMapping is not found for a row.
	 * @param failOnUnmappedData
	 */
	public void setFailOnUnmappedData(boolean failOnUnmappedData) {
		this.failOnUnmappedData = failOnUnmappedData;
	}
	
	
}
