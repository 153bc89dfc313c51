/*
 * Stand-in for the LDAP / Active Directory server: UnboundID's in-memory directory server, loaded with the small
 * directory of people and groups in stubs/directory.ldif.
 */
package stubs;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPURL;
import com.unboundid.ldif.LDIFReader;

public class LdapStandIn {

	public static InMemoryDirectoryServer start(String url, String base, String managerDn, String managerPassword)
			throws Exception {
		LDAPURL ldapUrl = new LDAPURL(url);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
		config.addAdditionalBindCredentials(managerDn, managerPassword);
		// Active Directory attributes (sAMAccountName, memberOf) are not in the standard schema
		config.setSchema(null);
		// The listener is always plain LDAP, even for an ldaps URL, while a real server at such a
		// URL expects TLS.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName(ldapUrl.getHost()), ldapUrl.getPort(), null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, new LDIFReader(LdapStandIn.class.getResourceAsStream("/stubs/directory.ldif")));
		server.startListening();
		return server;
	}
}
