package com.dranetor.sdk.framework.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallationTest
{
	@Test
	void settingsArePublished(@TempDir File dir) throws Exception
	{
		System.setProperty("bobj.product.languages.dir", " " + dir + File.separator + " ");
		CEFactory.getFactory().makeSessionMgr();
		assertEquals(dir.getPath(), System.getProperty("bobj.product.languages.dir"));
		String platform = System.getProperty("crystal.enterprise.javasdk.platform");
		assertTrue(platform.endsWith("_" + System.getProperty("os.arch")), platform);
		if (File.separatorChar == '/' && System.getenv("BOBJE_HOME") == null)
		{
			assertEquals("/opt/dranetor/enterprise", System.getProperty("bobj.enterprise.home"));
			assertEquals("/opt/dranetor", System.getProperty("bobj.home"));
			assertEquals("/opt/dranetor/enterprise/bin", System.getProperty("crystal.enterprise.javasdk.report.add"));
		}
		assertEquals("sh", System.getProperty("crystal.unix.bshell"));
	}
}
