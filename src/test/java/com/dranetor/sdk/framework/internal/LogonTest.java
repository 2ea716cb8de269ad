/*
 * Exercises the ways a session manager logs a user on to the test CMS: by name and password, with
 * logon information that carries a locale, with a Kerberos credential, and through a SOCKS route.
 * Every session opened successfully here is logged off before the test ends. CMS is shared with
 * the other test classes by static import.
 */
package com.dranetor.sdk.framework.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.junit.jupiter.api.Test;

class LogonTest
{
	static final String CMS = "localhost:6400";

	/** A Kerberos credential of that name, as a KDC would have issued it. */
	static GSSCredential credential(String name) throws GSSException
	{
		// The proxy answers only getName, with an NT_USER_NAME built from the given name. Every
		// other method on the credential returns null.
		GSSName gssName = GSSManager.getInstance().createName(name, GSSName.NT_USER_NAME);
		return (GSSCredential) Proxy.newProxyInstance(LogonTest.class.getClassLoader(), new Class<?>[] { GSSCredential.class },
			(proxy, method, args) -> "getName".equals(method.getName()) ? gssName : null);
	}

	@Test
	void passwordLogon() throws Exception
	{
		ISessionMgr mgr = CrystalEnterprise.getSessionMgr();
		IEnterpriseSession session = mgr.logon("guest", "guest".toCharArray(), CMS, "secEnterprise");
		assertEquals("guest", session.getUserInfo().getUserName());
		session.logoff();

		// A blank CMS name is expected to be rejected as bad syntax with InvalidCMSSyntax.
		assertThrows(SDKException.InvalidCMSSyntax.class, () -> mgr.logon("guest", "guest", " ", "secEnterprise"));
		// A wrong password, an unknown user and an unreachable CMS are each expected to give a
		// different error code through getErrorCodeString.
		assertEquals("FWB 00023", assertThrows(SDKException.class,
			() -> mgr.logon("guest", "wrong", CMS, "secEnterprise")).getErrorCodeString());
		assertEquals("FWB 00021", assertThrows(SDKException.class,
			() -> mgr.logon("nobody", "guest", CMS, "secEnterprise")).getErrorCodeString());
		assertEquals("FWB 00020", assertThrows(SDKException.class,
			() -> mgr.logon("guest", "guest", "elsewhere:6400", "secEnterprise")).getErrorCodeString());
		// A user whose secSAPR3 password has expired is expected to get ChangePasswordError
		// instead of a session.
		assertThrows(SDKException.ChangePasswordError.class,
			() -> mgr.logon("sapexpired", "old-sap-pass", CMS, "secSAPR3"));
	}

	@Test
	void logonWithLogonInformation() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		IEnterpriseLogonInformation info = mgr.createLogonInfo();
		// The locale set on the logon information must reach the session. The same info object is
		// then reused with a new locale to check that logonToSpecificCMS reads it again.
		info.setLocale(Locale.GERMANY);
		IEnterpriseSession session = mgr.logonEx("guest", "guest".toCharArray(), CMS, "secEnterprise", info);
		assertEquals(Locale.GERMANY, session.getLocale());
		session.logoff();
		info.setLocale(Locale.JAPAN);
		session = mgr.logonToSpecificCMS("guest", "guest", CMS, "secEnterprise", info);
		assertEquals(Locale.JAPAN, session.getLocale());
		session.logoff();
	}

	@Test
	void kerberosLogon() throws Exception
	{
		ISessionMgr mgr = CrystalEnterprise.getSessionMgr();
		// The session's user name is expected to be winuser alone, without the @REALM part of the
		// credential name.
		IEnterpriseSession session = mgr.logon(credential("winuser@REALM"), GSSManager.getInstance(), CMS, "secWinAD");
		assertEquals("winuser", session.getUserInfo().getUserName());
		session.logoff();
		// The five-argument overload with null logon information is still expected to fail for a
		// user that the CMS does not know.
		assertThrows(SDKException.class, () -> mgr.logon(credential("nobody@REALM"), GSSManager.getInstance(), CMS, "secWinAD", null));
	}

	@Test
	void socksRoute() throws Exception
	{
		ISessionMgr mgr = CrystalEnterprise.getSessionMgr();
		// The route is set on the manager returned by getSessionMgr, so finally clears it with ""
		// before other tests log on.
		mgr.setSOCKSURI("socks://proxy:1080");
		try
		{
			IEnterpriseSession session = mgr.logon("guest", "guest".toCharArray(), CMS, "secEnterprise");
			// The session's toString is expected to name the SOCKS route that it went through.
			assertTrue(session.toString().contains("socks://proxy:1080"), session.toString());
			session.logoff();
		}
		finally
		{
			mgr.setSOCKSURI("");
		}
	}
}
