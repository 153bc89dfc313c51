/*
 * Copies the setup directory into a temporary folder, runs PrepareDomainCreationScript.main on it,
 * and checks fragments of the two scripts it writes there. The .sh script uses ${VAR} and /, while
 * the .cmd script echoes the same commands to %SOUT% with %VAR% and \.
 */
package gov.va.med.fw.util;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command writes the Unix and Windows domain scripts from the sample environment file and
 * templates in setup/.
 */
public class PrepareDomainCreationScriptTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesBothScripts() throws Exception {
		// The path is relative to the working directory. Working on a copy leaves the originals
		// under setup untouched.
		FileUtils.copyDirectory(new File("setup"), folder.getRoot());
		// The fourth argument names the output scripts, installDomain.sh and installDomain.cmd.
		PrepareDomainCreationScript.main(new String[] { "local", folder.getRoot().getPath(), "domain.properties", "installDomain" });

		String unix = FileUtils.readFileToString(new File(folder.getRoot(), "installDomain.sh"));
		assertTrue(unix.contains("read template from \"${TEMPLATE_HOME}/${TEMPLATE_FILENAME}\";"));
		assertTrue(unix.contains("find Server \"AdminServer\" as Server_AdminServer;"));
		assertTrue(unix.contains("create Server \"ms1\" as Server_ms1;\nset Server_ms1.ListenPort \"7003\";\n"
				+ "create Server.SSL \"ms1.ms1\" as Server_ms1_SSL;\nset Server_ms1_SSL.ListenPort \"7004\";\n"
				+ "assign Server \"ms1\" to Cluster \"cchtCluster\";"));
		assertTrue(unix.contains("set Server_ms2.ListenPort \"7005\";"));
		assertTrue(unix.contains("set JDBCConnectionPool_cchtPool.DriverName \"stubs.jdbc.TsqlDriver\";"));

		String windows = FileUtils.readFileToString(new File(folder.getRoot(), "installDomain.cmd"));
		assertTrue(windows.contains(">> %SOUT% ECHO read template from \"%TEMPLATE_HOME%\\%TEMPLATE_FILENAME%\";"));
		assertTrue(windows.contains(">> %SOUT% ECHO create Server \"ms2\" as Server_ms2;"));
		assertTrue(windows.contains(">> %SOUT% ECHO close template;"));
	}
}
