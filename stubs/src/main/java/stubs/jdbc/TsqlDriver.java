/*
 * Stand-in for the Microsoft SQL Server JDBC driver: a driver for URLs "jdbc:tsql:" + an H2 URL (H2 1.4.200 in
 * MSSQLServer mode) that hands every statement to H2 and adds only what the application's T-SQL uses and H2
 * lacks: DATEPART(part, x), CONVERT(varchar[(n)], x[, style]) with SQL Server's date styles, strings such as
 * 'MM/dd/yyyy' or 'MM/dd/yyyy hh:mm:ss AM' where a date is wanted (bound parameters and DATEDIFF arguments), and
 * BIGINT results (COUNT, DATEDIFF) read as int, as SQL Server gives them. An INIT script of the URL (the schema and
 * its data) runs on the first connection to the database only. Unqualified names are those of schema dbo when the
 * database has it. As SQL Server, it takes a GROUP BY item that names a column with a table qualifier where the SELECT list
 * names it without one.
 */
package stubs.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsqlDriver implements Driver {

	public static final String PREFIX = "jdbc:tsql:";

	private static final Pattern MDY = Pattern
			.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))? ?([AaPp][Mm]))?");

	private static final Set<String> INITIALIZED = Collections.synchronizedSet(new HashSet<String>());

	static {
		try {
			DriverManager.registerDriver(new TsqlDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String h2Url = "jdbc:" + url.substring(PREFIX.length());
		boolean first = INITIALIZED.add(h2Url);
		if (!first) {
			h2Url = h2Url.replaceAll(";INIT=(?:[^;\\\\]|\\\\.)*", "");
		}
		Connection h2 = new org.h2.Driver().connect(h2Url, info);
		Statement statement = h2.createStatement();
		try {
			// as on SQL Server, unqualified names are those of schema dbo when the database has it
			ResultSet dbo = statement.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA"
					+ " WHERE SCHEMA_NAME = 'DBO'");
			boolean hasDbo = dbo.next() && dbo.getInt(1) > 0;
			dbo.close();
			if (hasDbo) {
				statement.execute("SET SCHEMA DBO");
			}
			if (first) {
				statement.execute("CREATE ALIAS IF NOT EXISTS TSQL_VARCHAR DETERMINISTIC FOR \""
						+ TsqlDriver.class.getName() + ".varchar\"");
				statement.execute("CREATE ALIAS IF NOT EXISTS TSQL_DATE DETERMINISTIC FOR \""
						+ TsqlDriver.class.getName() + ".date\"");
			}
		} finally {
			statement.close();
		}
		return (Connection) wrap(h2, Connection.class);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// This throws here, whereas the SQL Server driver returns its parent logger.
		throw new SQLFeatureNotSupportedException();
	}

	/** CONVERT(varchar(length), value): the value as SQL Server's default style 0 writes it, cut to length. */
	public static String varchar(int length, Timestamp value) {
		return varchar(length, value, 0);
	}

	/** CONVERT(varchar(length), value, style) for the date styles 0/100, 1/101, 10/110, 112, 120, 121. */
	public static String varchar(int length, Timestamp value, int style) {
		if (value == null) {
			return null;
		}
		String pattern;
		switch (style) {
		case 1:
			pattern = "MM/dd/yy";
			break;
		case 101:
			pattern = "MM/dd/yyyy";
			break;
		case 10:
			pattern = "MM-dd-yy";
			break;
		case 110:
			pattern = "MM-dd-yyyy";
			break;
		case 112:
			pattern = "yyyyMMdd";
			break;
		case 120:
			pattern = "yyyy-MM-dd HH:mm:ss";
			break;
		case 121:
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
			break;
		default:
			// Any other style, such as 103 (dd/mm/yyyy), falls to this pattern and skips the space
			// padding below, while SQL Server writes each style its own way.
			pattern = "MMM dd yyyy hh:mma";
		}
		String text = new SimpleDateFormat(pattern, Locale.US).format(value);
		if (style == 0 || style == 100) {
			// the day and hour are padded with a space, not a zero
			text = text.substring(0, 4) + text.substring(4, 6).replaceFirst("^0", " ") + text.substring(6, 12)
					+ text.substring(12, 14).replaceFirst("^0", " ") + text.substring(14);
		}
		return text.length() > length ? text.substring(0, length) : text;
	}

	/** A date as SQL Server reads it from a string in the mdy or the ISO form. */
	public static Timestamp date(String value) {
		if (value == null) {
			return null;
		}
		Timestamp mdy = parseMdy(value.trim());
		// Only mdy strings and strings that Timestamp.valueOf reads are accepted; the unseparated
		// yyyymmdd form, which SQL Server always reads, throws IllegalArgumentException here.
		return mdy != null ? mdy : Timestamp.valueOf(value.trim().length() == 10 ? value.trim() + " 00:00:00" : value
				.trim());
	}

	static Timestamp parseMdy(String text) {
		Matcher m = MDY.matcher(text);
		if (!m.matches()) {
			return null;
		}
		// A time without AM or PM, as in 24-hour form, makes the pattern fail, so the string is
		// not read as mdy, although SQL Server accepts it.
		String time = m.group(4) == null ? "12:00:00 AM" : m.group(4) + ":" + m.group(5) + ":"
				+ (m.group(6) == null ? "00" : m.group(6)) + " " + m.group(7).toUpperCase();
		try {
			SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
			format.setLenient(false);
			return new Timestamp(format.parse(m.group(1) + "/" + m.group(2) + "/" + m.group(3) + " " + time).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Rewrites the T-SQL functions H2 lacks into H2's own or the aliases above. */
	static String rewrite(String sql) {
		if (sql == null) {
			return null;
		}
		sql = alignGroupBy(sql);
		StringBuilder out = new StringBuilder();
		Matcher m = Pattern.compile("(?i)\\b(DATEPART|CONVERT|DATEDIFF)\\s*\\(").matcher(sql);
		int from = 0;
		while (m.find(from)) {
			List<String> args = new ArrayList<String>();
			int end = arguments(sql, m.end(), args);
			String name = m.group(1).toUpperCase();
			String replaced = null;
			if (name.equals("DATEPART") && args.size() == 2) {
				replaced = "EXTRACT(" + datePart(args.get(0).trim()) + " FROM " + rewrite(args.get(1)) + ")";
			} else if (name.equals("CONVERT") && args.get(0).trim().toLowerCase().startsWith("varchar")) {
				String length = args.get(0).replaceAll("(?i)[\\svarch()]", "");
				replaced = "TSQL_VARCHAR(" + (length.length() == 0 ? "30" : length) + ", " + rewrite(args.get(1))
						+ (args.size() > 2 ? ", " + args.get(2).trim() : "") + ")";
			} else if (name.equals("DATEDIFF") && args.size() == 3) {
				replaced = "DATEDIFF(" + args.get(0).trim() + ", TSQL_DATE(" + rewrite(args.get(1)) + "), TSQL_DATE("
						+ rewrite(args.get(2)) + "))";
			}
			if (replaced == null) {
				out.append(sql, from, m.end());
				from = m.end();
			} else {
				out.append(sql, from, m.start()).append(replaced);
				from = end + 1;
			}
		}
		return out.append(sql.substring(from)).toString();
	}

	/** Splits the arguments that start at index start; returns the index of the closing parenthesis. */
	private static int arguments(String sql, int start, List<String> args) {
		int depth = 0;
		boolean quoted = false;
		int argStart = start;
		for (int i = start; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')' && depth-- == 0) {
				args.add(sql.substring(argStart, i));
				return i;
			} else if (!quoted && c == ',' && depth == 0) {
				args.add(sql.substring(argStart, i));
				argStart = i + 1;
			}
		}
		throw new IllegalArgumentException("Unbalanced parentheses in " + sql);
	}

	/**
	 * The top-level (outside parentheses and quotes) positions in sql of the keywords given as a regular
	 * expression, e.g. "SELECT|FROM".
	 */
	private static List<int[]> topLevel(String sql, String keywords) {
		List<int[]> found = new ArrayList<int[]>();
		Matcher m = Pattern.compile("(?i)\\b(?:" + keywords + ")\\b").matcher(sql);
		int depth = 0;
		boolean quoted = false;
		int i = 0;
		while (m.find()) {
			for (; i < m.start(); i++) {
				char c = sql.charAt(i);
				if (c == '\'') {
					quoted = !quoted;
				} else if (!quoted && c == '(') {
					depth++;
				} else if (!quoted && c == ')') {
					depth--;
				}
			}
			if (depth == 0 && !quoted) {
				found.add(new int[] { m.start(), m.end() });
			}
		}
		return found;
	}

	/**
	 * Replaces each GROUP BY item that differs from a SELECT item only in table qualifiers ("a.Received_Date"
	 * where the SELECT list has "received_date") by the SELECT item, so that H2 sees they are the same.
	 */
	static String alignGroupBy(String sql) {
		List<int[]> clauses = topLevel(sql, "SELECT|FROM|GROUP\\s+BY|HAVING|ORDER\\s+BY|UNION");
		int select = -1, from = -1, group = -1, end = sql.length();
		for (int[] clause : clauses) {
			String keyword = sql.substring(clause[0], clause[1]).toUpperCase(Locale.US);
			if (keyword.equals("SELECT") && select < 0) {
				select = clause[1];
			} else if (keyword.equals("FROM") && select >= 0 && from < 0) {
				from = clause[0];
			} else if (keyword.equals("UNION") && group < 0) {
				return sql;
			} else if (keyword.startsWith("GROUP") && from >= 0 && group < 0) {
				group = clause[1];
			} else if (group >= 0 && clause[0] > group) {
				end = clause[0];
				break;
			}
		}
		if (group < 0) {
			return sql;
		}
		List<String> selected = new ArrayList<String>();
		for (String item : items(sql.substring(select, from))) {
			selected.add(item.replaceFirst("(?is)^\\s*DISTINCT\\s+", "").replaceFirst("(?is)\\s+AS\\s+\\S+\\s*$", "")
					.trim());
		}
		StringBuilder groupBy = new StringBuilder();
		boolean changed = false;
		for (String item : items(sql.substring(group, end))) {
			String replacement = item;
			for (String expression : selected) {
				if (!normalized(item, false).equals(normalized(expression, false))
						&& normalized(item, true).equals(normalized(expression, true))) {
					replacement = " " + expression + " ";
					changed = true;
					break;
				}
			}
			groupBy.append(groupBy.length() == 0 ? "" : ",").append(replacement);
		}
		return changed ? sql.substring(0, group) + groupBy + sql.substring(end) : sql;
	}

	private static List<String> items(String list) {
		List<String> items = new ArrayList<String>();
		arguments(list + ")", 0, items);
		return items;
	}

	private static String normalized(String expression, boolean unqualified) {
		String text = expression.toLowerCase(Locale.US);
		if (unqualified) {
			text = text.replaceAll("\\b[a-z_]\\w*\\s*\\.", "");
		}
		return text.replaceAll("\\s+", "");
	}

	private static String datePart(String part) {
		String p = part.toLowerCase();
		if (p.equals("yy") || p.equals("yyyy") || p.equals("year")) {
			return "YEAR";
		} else if (p.equals("mm") || p.equals("m") || p.equals("month")) {
			return "MONTH";
		} else if (p.equals("dd") || p.equals("d") || p.equals("day")) {
			return "DAY";
		} else if (p.equals("hh") || p.equals("hour")) {
			return "HOUR";
		} else if (p.equals("mi") || p.equals("n") || p.equals("minute")) {
			return "MINUTE";
		} else if (p.equals("ss") || p.equals("s") || p.equals("second")) {
			return "SECOND";
		} else if (p.equals("dw") || p.equals("weekday")) {
			return "DAY_OF_WEEK";
		}
		// Parts not listed, such as qq or wk, go to H2 upper-cased as written, while SQL Server
		// reads them as quarter and week.
		return part.toUpperCase();
	}

	private static Object wrap(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(TsqlDriver.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return call(target, method, args);
					}
				});
	}

	static Object call(Object target, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (args != null && args.length > 0 && args[0] instanceof String
				&& (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch") || name
						.equals("nativeSQL"))) {
			args[0] = rewrite((String) args[0]);
		}
		if (target instanceof PreparedStatement && name.equals("setString") && args[1] != null) {
			// Any string parameter in mdy form is bound as a timestamp, even for a character
			// column, whereas the SQL Server driver binds setString values as strings.
			Timestamp mdy = parseMdy(((String) args[1]).trim());
			if (mdy != null) {
				((PreparedStatement) target).setTimestamp((Integer) args[0], mdy);
				return null;
			}
		}
		if (target instanceof ResultSet && name.equals("getObject") && args.length == 1) {
			ResultSet rs = (ResultSet) target;
			int column = args[0] instanceof Integer ? (Integer) args[0] : rs.findColumn((String) args[0]);
			// Every BIGINT column, not only COUNT or DATEDIFF, comes back as Integer, whereas the
			// SQL Server driver gives a bigint column as Long.
			if (rs.getMetaData().getColumnType(column) == Types.BIGINT) {
				long value = rs.getLong(column);
				return rs.wasNull() ? null : Integer.valueOf((int) value);
			}
		}
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (target instanceof ResultSetMetaData && result instanceof Integer && (Integer) result == Types.BIGINT
				&& name.equals("getColumnType")) {
			return Types.INTEGER;
		}
		if (target instanceof ResultSetMetaData && name.equals("getColumnClassName")
				&& Long.class.getName().equals(result)) {
			return Integer.class.getName();
		}
		// Connection and DatabaseMetaData results are not wrapped, so SQL sent through a
		// statement's getConnection() skips the rewrites above.
		Class<?> type = method.getReturnType();
		if (result != null
				&& (type == Statement.class || type == PreparedStatement.class || type == java.sql.CallableStatement.class
						|| type == ResultSet.class || type == ResultSetMetaData.class)) {
			return wrap(result, type);
		}
		return result;
	}
}
