/*
 * Checks what a logged-on EnterpriseSession reports and how it can end: facts about the CMS and
 * user, four ways of ending it, cluster members, servers and services, and locales. The logon
 * helper is shared with TokenTest and TrustedLogonTest. It logs on with secEnterprise and casts
 * the result so that tests can reach methods outside IEnterpriseSession. PojoFactory builds the
 * service that serversAndServices expects getService to return for TestPOJOService.
 */
package com.dranetor.sdk.framework.internal;

import static com.dranetor.sdk.framework.internal.LogonTest.CMS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.pojomgr.internal.IPOJOServiceFactory;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class SessionTest
{
	/**
	 * The cast fails with ClassCastException if the manager returns any other IEnterpriseSession
	 * implementation.
	 */
	static EnterpriseSession logon(String user, String password) throws SDKException
	{
		return (EnterpriseSession) CrystalEnterprise.getSessionMgr().logon(user, password.toCharArray(), CMS, "secEnterprise");
	}

	@Test
	void sessionFacts() throws Exception
	{
		IEnterpriseSession session = logon("guest", "guest");
		assertEquals(CMS, session.getCMSName());
		assertEquals(CMS, session.getAPSName());
		// The cluster name is expected to be "@" followed by the CMS name. Both version getters
		// are expected to give 1430, while the full version reads 14.3.2.4.
		assertEquals("@localhost:6400", session.getClusterName());
		assertEquals(1430, session.getEnterpriseVersion());
		assertEquals(1430, session.getAPSVersion());
		assertEquals("14.3.2.4", session.getEnterpriseVersionEx().toString());
		assertEquals(CMS, session.getSystemInfoProperties().getProperty(PropertyIDs.SI_NAME).getValue());
		assertEquals("guest", session.getUserInfo().getUserName());
		assertNotNull(session.getSessionCUID());
		// A session from a fresh logon counts as new. TokenTest expects a session rebuilt from its
		// serialized ID not to.
		assertTrue(session.isNewSession());
		assertFalse(session.isThirdPartyPasswordExpired());
		session.logoff();
	}

	@Test
	void endingASession() throws Exception
	{
		EnterpriseSession session = logon("guest", "guest");
		// The serialized ID is kept before logoff so the test can check afterwards that the
		// manager no longer accepts it.
		String id = session.getSerializedSession();
		assertNotNull(session.getLogonTokenMgr2());
		assertNotNull(session.getSecurityInfoMgr());
		assertFalse(session.isDisposed());
		session.logoff();
		assertTrue(session.isDisposed());
		assertThrows(SDKException.class, () -> CrystalEnterprise.getSessionMgr().getSession(id));

		EnterpriseSession expired = logon("guest", "guest");
		// dispose(true) is expected to mark the security session expired. dispose(false),
		// logoffSession and logoffComponent below are each expected to mark it logged off instead.
		expired.dispose(true);
		assertTrue(expired.getSecuritySession().isSessionExpired());
		assertTrue(expired.isDisposed());

		EnterpriseSession ended = logon("guest", "guest");
		ended.logoffSession();
		assertTrue(ended.getSecuritySession().isSessionLoggedOff());
		// The variable is reused without calling logoff, because logoffSession has already ended
		// the first session.
		ended = logon("guest", "guest");
		ended.logoffComponent();
		assertTrue(ended.getSecuritySession().isSessionLoggedOff());
		EnterpriseSession disposed = logon("guest", "guest");
		disposed.dispose(false);
		assertTrue(disposed.getSecuritySession().isSessionLoggedOff());
	}

	@Test
	void cluster() throws Exception
	{
		IEnterpriseSession session = logon("guest", "guest");
		// Both configured members are listed, but only the local one is active.
		// getClusterInformation is expected to return the same instance on every call.
		assertEquals(Arrays.asList("localhost:6400", "standby:6400"), Arrays.asList(session.getClusterMembers()));
		assertEquals(Arrays.asList("localhost:6400"), Arrays.asList(session.getActiveClusterMembers()));
		assertSame(session.getClusterInformation(), session.getClusterInformation());
		session.logoff();
	}

	/** Makes a service that tells its server and user. */
	public static class PojoFactory implements IPOJOServiceFactory
	{
		/**
		 * The service is just a string of the server and the user URI. For guest on the test CMS
		 * that gives "AdaptiveJobServer:localhost:6400/guest".
		 */
		public Object makeService(String server, ISecuritySession session)
		{
			return server + ":" + session.getUserURI();
		}
	}

	@Test
	void serversAndServices() throws Exception
	{
		IEnterpriseSession session = logon("guest", "guest");
		List<String> servers = Arrays.asList("CentralManagementServer", "AdaptiveJobServer");
		assertEquals(servers, Arrays.asList(session.getServerNames()));
		// With an empty server name, 0 is expected to list both services and 1 is expected to list
		// only InfoStore.
		assertEquals(Arrays.asList("InfoStore", "PluginDistribution"), Arrays.asList(session.getServiceNames("", 0)));
		assertEquals(Arrays.asList("InfoStore"), Arrays.asList(session.getServiceNames("", 1)));
		assertEquals(Arrays.asList("ReportScheduling"), Arrays.asList(session.getServiceNames("AdaptiveJobServer", 0)));
		// A ".aps" suffix on a server name is expected to be ignored. "a.b" is expected to fail
		// with ServiceFailure.
		assertEquals(Arrays.asList("ReportScheduling"), Arrays.asList(session.getServiceNames("AdaptiveJobServer.aps", 0)));
		assertThrows(SDKException.ServiceFailure.class, () -> session.getServiceNames("a.b", 0));

		IInternalInfoStore infoStore = (IInternalInfoStore) session.getService("InfoStore");
		// The first object returned is expected to carry the name of the first server listed
		// above.
		IInfoObjects objects = infoStore.query("SELECT SI_NAME FROM CI_SYSTEMOBJS WHERE SI_PARENTID = 16");
		assertEquals(servers.get(0), objects.iterator().next().properties().getProperty(PropertyIDs.SI_NAME).getValue());
		// Naming both a server and a service is expected to build the service through PojoFactory,
		// giving the string traced above.
		assertEquals("AdaptiveJobServer:" + CMS + "/guest", session.getService("AdaptiveJobServer", "TestPOJOService"));
		assertThrows(SDKException.ServiceNotFound.class, () -> session.getService("", "NoSuchService"));
		assertNotNull(session.getPluginManager());
		session.logoff();
	}

	@Test
	void sessionLocales() throws Exception
	{
		// Administrator's own default locale is expected to be France. setLocale overrides it
		// until setUserDefaultLocale restores it, and the system locale is set and read
		// separately.
		IEnterpriseSession session = logon("Administrator", "Password1");
		assertEquals(Locale.FRANCE, session.getLocale());
		assertTrue(session.isUserDefaultLocale());
		session.setLocale(Locale.GERMANY);
		assertEquals(Locale.GERMANY, session.getLocale());
		assertEquals(Locale.GERMANY, session.getEffectivePreferredViewingLocale());
		assertFalse(session.isUserDefaultLocale());
		session.setUserDefaultLocale();
		assertEquals(Locale.FRANCE, session.getLocale());
		session.setSystemLocale(Locale.ITALY);
		assertEquals(Locale.ITALY, session.getSystemLocale());
		session.logoff();
	}
}
