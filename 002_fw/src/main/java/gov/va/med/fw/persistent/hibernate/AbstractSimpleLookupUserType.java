/*
 * Lets Hibernate store a lookup constant as its code in one VARCHAR column. nullSafeSet writes the
 * code, and nullSafeGet trims the column value and finds the constant by scanning the public
 * static final fields of returnedClass through reflection. equals and hashCode both rest on
 * getCode, so two values with the same code are equal and hash alike, whatever instances they are.
 * The constants never change, so the copy, cache and merge operations pass the value through
 * untouched.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.lookup.Lookup;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Maps a character column holding a lookup code to one of the constants that the lookup class
 * (returnedClass) declares as public static final fields of its own type, for example
 * JobStatus.COMPLETE. A code without a constant fails the read. Values are compared by code, and a
 * plain String given as a query parameter is written as the code itself.
 */
public abstract class AbstractSimpleLookupUserType implements UserType {

	private static final int[] SQL_TYPES = { Types.VARCHAR };

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	public abstract Class returnedClass();

	public boolean equals(Object x, Object y) throws HibernateException {
		if (x == y) {
			return true;
		}
		if (x == null || y == null) {
			return false;
		}
		// Comparison is by code, so a Lookup whose code is "C" equals the String "C", because
		// getCode of a non-Lookup is its toString.
		String code = getCode(x);
		return code == null ? getCode(y) == null : code.equals(getCode(y));
	}

	public int hashCode(Object x) throws HibernateException {
		String code = getCode(x);
		return code == null ? 0 : code.hashCode();
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
		String code = rs.getString(names[0]);
		// Both wasNull and the returned string are checked, so a null column gives null without
		// any lookup being attempted.
		if (rs.wasNull() || code == null) {
			return null;
		}
		// Trimming removes surrounding blanks, so a column read as "C  " still matches the
		// constant whose code is "C".
		return getLookupByCode(code.trim());
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		// A Lookup is written as its code, and any other object, such as a String query parameter,
		// as its toString. A Lookup with a null code is stored as SQL NULL.
		String code = value == null ? null : getCode(value);
		if (code == null) {
			st.setNull(index, Types.VARCHAR);
		}
		else {
			st.setString(index, code);
		}
	}

	/**
	 * Lookup constants are immutable, so the value itself is returned.
	 */
	public Object deepCopy(Object value) throws HibernateException {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}

	/**
	 * @return the constant of returnedClass with the given code
	 * @throws HibernateException when returnedClass has no constant with that code
	 */
	protected Object getLookupByCode(String code) throws HibernateException {
		Class lookupClass = returnedClass();
		// getFields returns only public fields, inherited ones included, so a constant that is not
		// public is never found.
		Field[] fields = lookupClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			int modifiers = fields[i].getModifiers();
			// Only static final fields whose declared type is the lookup class or a subclass of it
			// are candidates; other static fields are skipped.
			if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)
					&& lookupClass.isAssignableFrom(fields[i].getType())) {
				try {
					// get(null) reads the static field; a field that holds null is passed over.
					Object constant = fields[i].get(null);
					if (constant != null && code.equals(getCode(constant))) {
						return constant;
					}
				}
				catch (IllegalAccessException e) {
					throw new HibernateException("Unable to read " + lookupClass.getName() + "." + fields[i].getName(), e);
				}
			}
		}
		// Reached when no constant matches, so an unknown code in the database fails the whole
		// read instead of yielding null.
		throw new HibernateException("Unknown " + lookupClass.getName() + " code: " + code);
	}

	private String getCode(Object value) {
		// A Lookup gives its code and anything else gives its toString, which lets plain String
		// codes be bound and compared.
		return value instanceof Lookup ? ((Lookup) value).getCode() : value.toString();
	}
}
