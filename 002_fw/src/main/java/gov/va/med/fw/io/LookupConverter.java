/*
 * Implements the BeanUtils Converter hook; null or blank input returns null before any lookup is
 * attempted.
 */
package gov.va.med.fw.io;

import gov.va.med.fw.persistent.hibernate.AbstractSimpleLookupUserType;

import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * Converts a lookup code to the lookup of the requested type with that code, found among the
 * constants of the lookup class as {@link AbstractSimpleLookupUserType} finds it. A blank code
 * gives null.
 */
public class LookupConverter implements Converter {

	public Object convert(final Class type, Object value) {
		if (value == null || StringUtils.isBlank(value.toString())) {
			return null;
		}
		// The anonymous subclass answers returnedClass with the requested type and exposes
		// getLookupByCode through find; the code is trimmed first.
		return new AbstractSimpleLookupUserType() {
			public Class returnedClass() {
				return type;
			}

			Object find(String code) {
				return getLookupByCode(code);
			}
		}.find(value.toString().trim());
	}
}
