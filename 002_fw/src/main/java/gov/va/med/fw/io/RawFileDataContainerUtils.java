package gov.va.med.fw.io;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.lookup.Lookup;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Utilities used by implementations of RawFileDataContainer for
 * setting source data.  Also contains:
 * <ul>
 * <li>field formatting functionality</li>
 * <li>field parsing functionality</li>
 * <li>registration functionality for Commons BeanUtils converters</li>
 * <li>methods to cleanup those converter registrations (to allow the
 * classes of interest to be reloaded in a J2EE container)</li>
 * </ul>
 * 
 * @see AbstractRawFileDataContainer
 *
 */
public class RawFileDataContainerUtils {

	private static Converter lookupConverter = null;
	private static Map converters = null;
	private static Set lookupsToRegister = new HashSet();
	
	/**
	 * Keyed by the thread context class loader. A class reloaded under a new loader is processed
	 * again, while repeat calls under the same loader return at once.
	 */
	private static Map classLoaderToClassesAutoRegistered  = new HashMap();
	
	
	/**
	 * Auto-registers converters for any {@link Lookup} properties on the provided classes.
	 * @param classes the classes to register converters for
	 */
	public static void autoRegisterConvertersForClasses(Class[] classes) {
		if (classes != null) {
			for (int i=0; i<classes.length; i++) {
				autoRegisterConvertersForClass(classes[i]);
			}
		}
	}
	
	/**
	 * Auto-registers converters for any {@link Lookup} properties on the class
	 * of the calling method (determined from the stack trace).
	 * @throws RuntimeException if the calling class can not be loaded
	 */
	public static void autoRegisterConvertersForClass() {
		StackTraceElement[] elements = new Exception().getStackTrace();
		// Index 0 is this method itself, so index 1 is the caller whose class gets registered. The
		// class is loaded with Class.forName, that is, through this utility class's own loader,
		// and any failure is reported by class name only.
		String className = elements[1].getClassName();
		try {
			autoRegisterConvertersForClass(Class.forName(className));
		} catch (Exception e) {
			throw new RuntimeException("Unable to load class: "+className);
		}
	}
	
	
	/**
	 * As part of auto-register process, registers the pojo for the provided Lookup class
	 * with the LookupConverter.  Generally will not have to be directly called.
	 * @param clazz the class to register
	 * @throws IllegalArgumentException that does not extend {@link Lookup}
	 * @see LookupConverter
	 */
	public static synchronized void registerConverterForLookupClass(Class clazz) {
		if (!Lookup.class.isAssignableFrom(clazz)) {
			throw new IllegalArgumentException("Can not register LookupConverter for class that is not assignable from Lookup.class");
		}
		if (lookupConverter == null) {
			// try to get the converter
			lookupConverter = ConvertUtils.lookup(Lookup.class);
			// No converter is registered for Lookup.class yet, so the class is queued until
			// cleanUnregisteredLookups supplies one. Once a converter is found it is cached and
			// reused for every later Lookup class.
			if (lookupConverter == null) {
				// not initialized yet, so register later
				lookupsToRegister.add(clazz);
				return;
			}
		}
		ConvertUtils.register(lookupConverter, clazz);
	}
	
	
	/**
	 * Caches the provided LookupConverter for reregistration and registers it
	 * for any Lookup classes that were queued because no converter was
	 * available when they were auto-registered.
	 * 
	 * When run in a multi-class loader environment, this should be invoked whenever
	 * a "refresh" of the application is done so that any previously registered Lookup
	 * classes do not cause Class cast exceptions.
	 * 
	 * @param registeredLookupConverter the Converter to register Lookup classes with
	 */
	public static synchronized void cleanUnregisteredLookups(Converter registeredLookupConverter) {
		Validate.notNull(registeredLookupConverter, "registeredLookupConverter can not be null");
		// This replaces any cached converter, so Lookup classes registered afterwards use this
		// one. Queued classes are drained and the queue is emptied.
		lookupConverter = registeredLookupConverter;
		
		// now register any Lookups that were not found in last run
		if (!lookupsToRegister.isEmpty()) {
			Iterator itr = lookupsToRegister.iterator();
			while (itr.hasNext()) {
				ConvertUtils.register(lookupConverter, (Class)itr.next());
			}
		}
		lookupsToRegister.clear();
	}
	
	
	/**
	 * Auto-registers converters for any {@link Lookup} properties on the provided class.
	 * @param clazz the class to register converters for
	 */
	public static void autoRegisterConvertersForClass(Class clazz) {
		doAutoRegisterConvertersForClass(clazz, new HashMap());
	}
	
	private static void doAutoRegisterConvertersForClass(Class clazz, Map ignoreTheseClasses) {
		
		if (ignoreTheseClasses.containsKey(clazz)) {
			return;
		}
		
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
		Set classesAutoRegistered = (Set)classLoaderToClassesAutoRegistered.get(currentClassLoader);
		if (classesAutoRegistered == null) {
			classesAutoRegistered = new HashSet();
			classLoaderToClassesAutoRegistered.put(currentClassLoader, classesAutoRegistered);
		} else {
			if (classesAutoRegistered.contains(clazz)) {
				// been processed already
				return;
			}
		}
		
		classesAutoRegistered.add(clazz);
		// The class is marked before recursing into entity-typed properties, so entities that
		// refer to each other terminate. The per-call map and the per-loader set both stop a class
		// from being visited twice.
		ignoreTheseClasses.put(clazz, null);
		PropertyDescriptor[] props = PropertyUtils.getPropertyDescriptors(clazz);
		Converter wellKnownConverter = null;
		for (int i=0; i<props.length; i++) {
			
			if (AbstractEntity.class.isAssignableFrom(props[i].getPropertyType())) {
				doAutoRegisterConvertersForClass(props[i].getPropertyType(), ignoreTheseClasses);
			}
			
			// Well-known converters are keyed by the property type's fully qualified class name
			// and only fill a gap: a type that already has a converter keeps it. Lookup types
			// always get the Lookup converter instead.
			wellKnownConverter = (converters != null ? (Converter)converters.get(props[i].getPropertyType().getName()) : null);
			if (Lookup.class.isAssignableFrom(props[i].getPropertyType())) {
				registerConverterForLookupClass(props[i].getPropertyType());
			} else if (ConvertUtils.lookup(props[i].getPropertyType()) == null && wellKnownConverter != null) {
				ConvertUtils.register(wellKnownConverter, props[i].getPropertyType());
			}
		}
	}	
	
	
	/**
	 * Associates a column field to a field in an object using BeanUtils.copyProperty()
	 * (leveraging Apache Commons BeanUtils converters behind the scenes)
	 * @param instance the object to set
	 * @param property the property to associate the column field to
	 * @param rawValue the data to assign to the property
	 * @throws Exception
	 * @see org.apache.commons.beanutils.BeanUtils
	 */
	public static void setConvertedField(Object instance, String property, String rawValue) throws Exception {
		// Blank input leaves the property at its current value instead of converting an empty
		// string.
		if (StringUtils.isNotBlank(rawValue)) {
			BeanUtils.copyProperty(instance, property, rawValue);
		}
	}
	
	
	/**
	 * Uses the registered Lookup Converter to convert the provided raw data into
	 * a Lookup.
	 * @param clazz the class to convert to
	 * @param code the code to look up
	 * @return the Lookup
	 * @see LookupConverter
	 */	
	public static Lookup convertToLookup(Class clazz, String code) {
		// lookupConverter must already be set through registerConverterForLookupClass or
		// cleanUnregisteredLookups, because it is not looked up here.
		return (Lookup)lookupConverter.convert(clazz, code);
	}
	

	/**
	 * Parses multiple values into a array.
	 * @param rawData the data to parse
	 * @param primaryDelimiter the primary delimiter to split the raw data on
	 * @param secondaryDelimiter the secondary (within each split token) delimiter to split the raw data on
	 * @param dataSize the amount of data expected in each line
	 * @return an object array.  If secondaryDelimiter is non-null, the array
	 * will contain an array of objects at each array index
	 */
	public static Object[] parseMultipleValues(String rawData, String primaryDelimiter, String secondaryDelimiter, int dataSize) {
		
		if (StringUtils.isBlank(rawData)) {
			// Blank input yields null here, unlike the two-argument overload, which returns an
			// empty list. Without a secondary delimiter the plain String[] of primary tokens is
			// returned.
			return null;
		}
		
		// The delimiter is escaped so that a regex metacharacter such as "^" or "|" splits
		// literally. Only its first character is escaped, so a single-character delimiter is
		// expected. With primary "|" and secondary "~", "a~b|c" splits into "a~b" and "c".
		// String.split drops trailing empty tokens, so "a|b||" gives two entries.
		String[] splitByPrimary = rawData.split("\\"+primaryDelimiter);
		
		Object[] groupedData = new Object[splitByPrimary.length];
		
		if (secondaryDelimiter == null) {
			return splitByPrimary;
		} 
		
		
		String[] splitBySecondaryActual = null;
		String[] splitBySecondary = null;
		for (int i=0; i<splitByPrimary.length; i++) {
			// Each group is padded to dataSize with nulls, so with dataSize 3 "a~b" becomes [a, b,
			// null]. A group that splits into more than dataSize pieces does not fit this array,
			// so dataSize must be at least the largest group.
			splitBySecondary = new String[dataSize];
			splitBySecondaryActual = splitByPrimary[i].split("\\"+secondaryDelimiter);
			for (int j=0; j<splitBySecondaryActual.length; j++) {
				splitBySecondary[j] = splitBySecondaryActual[j];
			}
			groupedData[i] = splitBySecondary;
		}
		
		return groupedData;
	}
	
	
	/**
	 * Format the provided collection by delimiter.
	 * Will call toString() on value.
	 * @param data the collection of data to format
	 * @param delimiter the delimiter to place between items
	 * @return a String combination of all items in the collection delimited by the provided delimiter
	 */
	public static String formatMultipleValues(Collection data, String delimiter) {
		
		StringBuilder buf = new StringBuilder();
		// A null collection yields an empty string. The delimiter goes only between items, so [A,
		// B] with "," gives "A,B".
		Iterator itr = (data != null ? data.iterator() : null);
		Object obj = null;
		
		while (itr != null && itr.hasNext()) {
			obj = itr.next();
			if (obj instanceof Lookup) {
				buf.append(formatLookup((Lookup)obj));
			} else {
				// A null element is not a Lookup by instanceof and is appended as the text "null".
				buf.append(obj);
			}
			if (itr.hasNext()) {
				buf.append(delimiter);
			}
		}
		return buf.toString();
	}
	
	
	/**
	 * Parse the data within the raw String by delimiter into a List of tokens.
	 * @param data the String to parse
	 * @param delimiter the delimiter to tokenize on
	 * @return the List containing the parsed tokens
	 */
	public static List parseMultipleValues(String data, String delimiter) {
		
		List coll = new ArrayList();
		if (StringUtils.isBlank(data)) {
			return coll;
		}
		
		String[] tokens = data.split("\\"+delimiter);
		
		for (int j=0; tokens != null && j<tokens.length; j++) {
			coll.add(tokens[j]);
		}
		
		return coll;
	}
	
	
	/**
	 * Parse the data within the raw String by delimiter into a Set of {@link Lookup}'s
	 * using the registered Lookup Converter.
	 * @param data the String to parse
	 * @param delimiter the delimiter to tokenize on
	 * @param lookupClass the Lookup class to look up against
	 * @return the Set containing the parsed Lookup tokens
	 */
	public static Set parseMultipleLookupValues(String data, String delimiter, Class lookupClass) {
		
		Set coll = new HashSet();
		if (StringUtils.isBlank(data)) {
			return coll;
		}
		
		String[] tokens = data.split("\\"+delimiter);
		
		for (int j=0; tokens != null && j<tokens.length; j++) {
			// Tokens that convert to equal Lookups are kept once, and token order is not
			// preserved.
			coll.add(convertToLookup(lookupClass, tokens[j]));
		}
		
		return coll;
	}
	
	
	/**
	 * Formats the provided {@link Lookup} for write out.
	 * Returns the Lookup code (via getCode()).
	 * @param lookup the Lookup
	 * @return the Lookup Code
	 */
	public static String formatLookup(Lookup lookup) {
		// A null Lookup is written as an empty field.
		return (lookup != null ? lookup.getCode() : "");
	}


	public static Map getConverters() {
		return converters;
	}


	public static void setConverters(Map converters) {
		RawFileDataContainerUtils.converters = converters;
	}
	
}
