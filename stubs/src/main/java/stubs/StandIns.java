/*
 * Launcher of the stand-in servers that the application talks to and that cannot be had here: the LDAP /
 * Active Directory server, the SMTP server and the aggregate-reporting SOAP service. Each listens on the
 * loopback address that the application's settings name.
 */
package stubs;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class StandIns {

	public static final String DEFAULT_SETTINGS = "001_med/src/main/resources/app.properties";

	/**
	 * Starts the three stand-ins and keeps running until the process is stopped.
	 * 
	 * @param args
	 *           optional path of the application's settings file
	 */
	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(args.length > 0 ? args[0] : DEFAULT_SETTINGS);
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		LdapStandIn.start(settings.getProperty("ldap.url"), settings.getProperty("ldap.base"),
				settings.getProperty("ldap.userDn"), settings.getProperty("ldap.password"));
		System.out.println("LDAP stand-in listening on " + settings.getProperty("ldap.url"));
		SmtpStandIn.start(settings.getProperty("mail.host"), Integer.parseInt(settings.getProperty("mail.port")), System.out);
		System.out.println("SMTP stand-in listening on " + settings.getProperty("mail.host") + ":"
				+ settings.getProperty("mail.port"));
		ArsStandIn.publish(settings.getProperty("ars.url"));
		System.out.println("Aggregate-reporting stand-in published at " + settings.getProperty("ars.url"));
		Thread.currentThread().join();
	}
}
