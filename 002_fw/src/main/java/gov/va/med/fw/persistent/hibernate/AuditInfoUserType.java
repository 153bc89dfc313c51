/*
 * Hibernate user type that reads the actor-name column into a new AuditInfo and writes back the
 * AuditInfo's name. The column is a single VARCHAR, and equality is AuditInfo's own equals.
 * Because the value is treated as immutable, the copy, cache and merge operations hand back the
 * same instance.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AuditInfo;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Maps a character column holding the actor's name to an AuditInfo (the created-by and
 * modified-by audit properties, which EntityInterceptor sets). AuditInfo has no no-argument
 * constructor, so it cannot be a Hibernate component. A blank column reads as null.
 */
public class AuditInfoUserType implements UserType {

	private static final int[] SQL_TYPES = { Types.VARCHAR };

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	public Class returnedClass() {
		return AuditInfo.class;
	}

	public boolean equals(Object x, Object y) throws HibernateException {
		return x == y || (x != null && x.equals(y));
	}

	public int hashCode(Object x) throws HibernateException {
		return x.hashCode();
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
		String name = rs.getString(names[0]);
		// Null, empty and all-blank names all read as null, so a column holding "   " never
		// becomes an AuditInfo.
		if (rs.wasNull() || name == null || name.trim().length() == 0) {
			return null;
		}
		// The name is trimmed, so a stored " abc " reads as an AuditInfo named "abc".
		return new AuditInfo(name.trim());
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		}
		else {
			// The value must be an AuditInfo, and its name is written as is, with no trimming.
			st.setString(index, ((AuditInfo) value).getName());
		}
	}

	/**
	 * AuditInfo is immutable, so the value itself is returned.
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
}
