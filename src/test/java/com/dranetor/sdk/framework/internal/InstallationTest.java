/*
 * Checks what making a session manager sets up from its surroundings: the system properties it
 * publishes, the authentication plug-ins it lists, the languages it finds on disk, the CMS major
 * version it reports, and how EnterpriseVersion parses, orders and serializes versions. Several
 * tests change JVM-wide system properties or the static plug-in resolver. Any later test in the
 * same JVM sees those changes, so the resolver is put back in a finally block.
 */
package com.dranetor.sdk.framework.internal;

import static com.dranetor.sdk.framework.internal.LogonTest.CMS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.EnterpriseVersion;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.framework.ISessionMgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallationTest
{
	@Test
	void settingsArePublished(@TempDir File dir) throws Exception
	{
		// The path is padded with spaces and ends in a separator. The assertion below expects
		// makeSessionMgr to trim it and drop the separator, so " /tmp/x/ " becomes "/tmp/x".
		System.setProperty("bobj.product.languages.dir", " " + dir + File.separator + " ");
		CEFactory.getFactory().makeSessionMgr();
		assertEquals(dir.getPath(), System.getProperty("bobj.product.languages.dir"));
		// The platform property is expected to end in "_" plus the JVM's os.arch, for example
		// "_amd64" on a JVM that reports amd64.
		String platform = System.getProperty("crystal.enterprise.javasdk.platform");
		assertTrue(platform.endsWith("_" + System.getProperty("os.arch")), platform);
		// The fixed defaults under /opt are checked only on a '/'-separated file system with
		// BOBJE_HOME unset. In any other case these checks are skipped.
		if (File.separatorChar == '/' && System.getenv("BOBJE_HOME") == null)
		{
			assertEquals("/opt/dranetor/enterprise", System.getProperty("bobj.enterprise.home"));
			assertEquals("/opt/dranetor", System.getProperty("bobj.home"));
			assertEquals("/opt/dranetor/enterprise/bin", System.getProperty("crystal.enterprise.javasdk.report.add"));
		}
		assertEquals("sh", System.getProperty("crystal.unix.bshell"));
	}

	@Test
	void installedAuthenticationTypes() throws Exception
	{
		ISessionMgr mgr = CrystalEnterprise.getSessionMgr();
		assertEquals(Arrays.asList("secEnterprise", "secLDAP", "secTestExt"), Arrays.asList(mgr.getInstalledAuthIDs()));
		assertEquals("LDAP", mgr.nameFromProgID("secLDAP"));

		// The resolver adds plug-ins to the map it is handed. A fresh manager is built below to
		// see them, instead of reusing mgr.
		SessionMgr.setSecurityPluginResolver(plugins -> {
			plugins.put("secResolved", "Resolved");
			plugins.put("secResolvedExcluded", "Resolved and excluded");
		});
		try
		{
			ISessionMgr fresh = CEFactory.getFactory().makeSessionMgr();
			assertEquals("Resolved", fresh.nameFromProgID("secResolved"));
			// The excluded entry is put in the map, yet the fresh manager is expected to give no
			// name for it and to leave it out of the installed IDs. The resolved entry is appended
			// after the three built-in IDs.
			assertEquals(null, fresh.nameFromProgID("secResolvedExcluded"));
			assertEquals(Arrays.asList("secEnterprise", "secLDAP", "secTestExt", "secResolved"),
				Arrays.asList(fresh.getInstalledAuthIDs()));
		}
		finally
		{
			// Cleared in finally so that a failed assertion does not leave the resolver set for
			// managers made later in the same JVM.
			SessionMgr.setSecurityPluginResolver(null);
		}
	}

	@Test
	void languages(@TempDir File dir) throws Exception
	{
		ILanguageMgr languages = CrystalEnterprise.getSessionMgr().getLanguageMgr();
		assertFalse(languages.getSupportedLocales().isEmpty());
		// Only directories named like locales count as installed and the stray file must be
		// ignored, so the list below holds exactly US, then France.
		new File(dir, "en_US").mkdir();
		new File(dir, "fr_FR").mkdir();
		new File(dir, "notes.txt").createNewFile();
		System.setProperty("bobj.product.languages.dir", dir.getPath());
		assertEquals(Arrays.asList(Locale.US, Locale.FRANCE), languages.getInstalledLocales());
		assertEquals(Locale.FRANCE, languages.getEffectiveInstalledLocale(Locale.FRANCE));
		// Canada French has no directory of its own and is expected to fall back to the installed
		// France French. Germany matches nothing and is expected to fall back to US English.
		assertEquals(Locale.FRANCE, languages.getEffectiveInstalledLocale(Locale.CANADA_FRENCH));
		assertEquals(Locale.US, languages.getEffectiveInstalledLocale(Locale.GERMANY));

		new File(dir, "en_US").delete();
		// With en_US deleted, a locale that matches no installed language has nothing to fall back
		// on, and the lookup is expected to fail with Unexpected.
		assertThrows(SDKException.Unexpected.class, () -> languages.getEffectiveInstalledLocale(Locale.GERMANY));
		System.setProperty("bobj.product.languages.dir", new File(dir, "missing").getPath());
		// A languages directory that does not exist is expected to make getInstalledLocales throw
		// FileNotFound.
		assertThrows(SDKException.FileNotFound.class, () -> languages.getInstalledLocales());
	}

	@Test
	void cmsMajorVersion() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		// The test CMS is expected to report major version 14, and a CMS name that is not known is
		// expected to fail.
		assertEquals(14, mgr.getCMSMajorVersion(CMS));
		assertThrows(SDKException.class, () -> mgr.getCMSMajorVersion("elsewhere:6400"));
	}

	@Test
	void versions() throws Exception
	{
		EnterpriseVersion older = new EnterpriseVersion("12.0");
		EnterpriseVersion newer = new EnterpriseVersion("14.3.2.4");
		// A two-part version string is padded with zeros to four parts.
		assertEquals("12.0.0.0", older.toString());
		assertTrue(older.compareTo(newer) < 0 && newer.compareTo(older) > 0);
		assertTrue(newer.compareTo(new EnterpriseVersion(14, 3, 2, 5)) < 0);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			// A fourth part with several digits, 4122, must survive writeExternal and then
			// readExternal into an instance made with the no-argument constructor.
			new EnterpriseVersion("14.3.2.4122").writeExternal(out);
		}
		EnterpriseVersion read = new EnterpriseVersion();
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
		{
			read.readExternal(in);
		}
		assertEquals("14.3.2.4122", read.toString());
	}
}
