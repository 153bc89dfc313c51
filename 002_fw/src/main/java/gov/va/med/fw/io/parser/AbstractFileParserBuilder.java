/*
 * Defines the contract of a builder that turns a flat file into beans, and supplies the converter
 * used to fill Lookup-typed properties; how the file is split into records is left to subclasses.
 */
package gov.va.med.fw.io.parser;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.LookupConverter;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.List;

import org.apache.commons.beanutils.Converter;
import org.springframework.core.io.FileSystemResource;

/**
 * Base of the builders that turn a flat file into beans.
 * <p>
 * Lookup-typed bean properties are filled through a BeanUtils converter from Lookup codes, a
 * {@link LookupConverter} registered with BeanUtils for each Lookup type.
 */
public abstract class AbstractFileParserBuilder extends AbstractComponent {

	private static final long serialVersionUID = -3958017421196635710L;

	/**
	 * @param context the execution context, which may carry a {@link FileParserListener}
	 * @param fileSystemResource the file to read
	 * @return the beans made from the file (empty if a listener takes them)
	 * @throws BuilderException if the file can not be read
	 */
	public abstract List build(DataFileProcessExecutionContext context, FileSystemResource fileSystemResource)
			throws BuilderException;

	/**
	 * @return the converter from a Lookup code to the Lookup of the target type
	 */
	public Converter getLookupConverter() {
		// Returning a new converter on each call is harmless because LookupConverter has no
		// fields, so every instance converts alike; override this method to supply a different
		// converter.
		return new LookupConverter();
	}
}
