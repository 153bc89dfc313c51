/*
 * A test calls start with a database name and name/value pairs, uses the returned context, then
 * calls stop. stop clears exactly the properties recorded since the previous stop. The names are
 * kept in one static set, so contexts must be started and stopped one at a time.
 */
package gov.va.med.ccht;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Starts and stops the application's context files for a test, on its own in-memory database. */
public class ApplicationContexts {

	/** The names of the system properties that start set. */
	private static final Set<String> SETTINGS = new HashSet<String>();

	/** A port that nothing listens on. */
	public static int freePort() throws IOException {
		// Port 0 lets the operating system choose a free port; once the socket closes, another
		// process can take that port before the caller binds it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** The URL of the named in-memory database, made from db/schema.sql and db/data.sql. */
	public static String databaseUrl(String database) {
		// DB_CLOSE_DELAY=-1 keeps the database for the life of the JVM, so contexts started with
		// the same name share data. The backslash-escaped semicolon lets INIT run both scripts.
		return "jdbc:tsql:h2:mem:" + database + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'\\;RUNSCRIPT FROM 'classpath:db/data.sql'";
	}

	/** Sets jdbc.url to the named database and each name/value pair of settings, and starts the context files. */
	public static ClassPathXmlApplicationContext start(String database, String... settings) {
		SETTINGS.add("jdbc.url");
		System.setProperty("jdbc.url", databaseUrl(database));
		// Settings come in pairs: an odd count records the last name and then throws
		// ArrayIndexOutOfBoundsException on its missing value.
		for (int i = 0; i < settings.length; i += 2) {
			SETTINGS.add(settings[i]);
			System.setProperty(settings[i], settings[i + 1]);
		}
		// The properties are set first because the context reads its configuration while it is
		// constructed.
		return new ClassPathXmlApplicationContext("classpath*:applicationContext*.xml");
	}

	/** Closes the context and clears the system properties that start set. */
	public static void stop(ClassPathXmlApplicationContext context) {
		context.close();
		for (String name : SETTINGS) {
			System.clearProperty(name);
		}
		SETTINGS.clear();
	}
}
