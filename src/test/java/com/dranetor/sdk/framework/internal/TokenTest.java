/*
 * Checks logons that need no password: logon tokens made by a live session, a SAP logon ticket, a
 * serialized session ID or object, an authenticated principal, and the internal ISessionMgr2,
 * which accepts the same kinds of credentials. The user helper reads the user name and then logs
 * the session off, so each successful logon is closed as soon as it is checked. The tokens made
 * here are expected to allow a set number of logons and then fail, so the order of logons within a
 * test matters.
 */
package com.dranetor.sdk.framework.internal;

import static com.dranetor.sdk.framework.internal.LogonTest.CMS;
import static com.dranetor.sdk.framework.internal.SessionTest.logon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterprisePrincipal;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.ietf.jgss.GSSManager;

import org.junit.jupiter.api.Test;

class TokenTest
{
	/**
	 * The name is read before logoff because this helper ends the session it is given.
	 */
	static String user(IEnterpriseSession session) throws SDKException
	{
		String user = session.getUserInfo().getUserName();
		session.logoff();
		return user;
	}

	@Test
	void logonTokens() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		IEnterpriseSession session = logon("guest", "guest");
		ILogonTokenMgr tokens = session.getLogonTokenMgr();
		// Both tokens are made the same way but spent separately, token through logonWithToken and
		// tokenEx through logonWithTokenEx. Each is expected to give two logons and fail on the
		// third.
		String token = tokens.createLogonToken("", 5, 2);
		String tokenEx = tokens.createLogonToken("", 5, 2);
		// The tokens outlive the session that made them, since it is logged off before either
		// token is used.
		session.logoff();

		assertEquals("guest", user(mgr.logonWithToken(token)));
		assertEquals("guest", user(mgr.logonWithToken(CMS, token)));
		assertThrows(SDKException.class, () -> mgr.logonWithToken(token));

		// The attempt against an unknown CMS does not use up tokenEx, because two logons with it
		// still succeed afterwards.
		assertThrows(SDKException.class, () -> mgr.logonWithTokenEx("elsewhere:6400", tokenEx, null));
		assertEquals("guest", user(mgr.logonWithTokenEx(tokenEx, mgr.createLogonInfo())));
		assertEquals("guest", user(mgr.logonWithTokenEx(CMS, tokenEx, mgr.createLogonInfo())));
		assertThrows(SDKException.class, () -> mgr.logonWithTokenEx(tokenEx, null));

		IEnterpriseSession other = logon("guest", "guest");
		// released is handed back with releaseToken, and expired is made with 0 as its middle
		// argument. Both are expected to be refused although neither was ever used.
		String released = other.getLogonTokenMgr().createLogonToken("", 5, -1);
		String expired = other.getLogonTokenMgr().createLogonToken("", 0, -1);
		other.getLogonTokenMgr().releaseToken(released);
		other.logoff();
		assertThrows(SDKException.class, () -> mgr.logonWithToken(released));
		assertThrows(SDKException.class, () -> mgr.logonWithToken(expired));
	}

	@Test
	void externalLogonTicket() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		Base64.Encoder base64 = Base64.getEncoder();
		// The ticket here is the Base64 of the user name. sapuser is expected to be accepted and
		// guest refused, the latter with null logon information.
		assertEquals("sapuser", user(mgr.logonWithSAPLogonToken(
			base64.encodeToString("sapuser".getBytes(StandardCharsets.UTF_8)), mgr.createLogonInfo())));
		assertThrows(SDKException.class, () -> mgr.logonWithSAPLogonToken(
			base64.encodeToString("guest".getBytes(StandardCharsets.UTF_8)), null));
	}

	@Test
	void sessionIDAndSerialization() throws Exception
	{
		IEnterpriseSession session = logon("guest", "guest");
		// A session rebuilt from its serialized ID answers for the same user but is not new.
		IEnterpriseSession again = CrystalEnterprise.getSessionMgr().getSession(session.getSerializedSession());
		assertEquals("guest", again.getUserInfo().getUserName());
		assertFalse(again.isNewSession());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			// Java serialization must restore a session that still answers for guest. Once that
			// copy is logged off, the original's serialized ID is expected to be refused too.
			out.writeObject(session);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
		{
			assertEquals("guest", user((IEnterpriseSession) in.readObject()));
		}
		assertThrows(SDKException.class, () -> CrystalEnterprise.getSessionMgr().getSession(session.getSerializedSession()));
	}

	@Test
	void authenticateAndRelease() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		// The last argument must fall in a range: 10 is accepted, while 0 and 1441 are refused
		// below with OutOfRange.
		IEnterprisePrincipal principal = mgr.authenticate("guest", "guest", CMS, "secEnterprise", 10);
		assertEquals("guest@localhost:6400", principal.toString());
		// Two logons with the same principal are expected to give the same serialized session
		// until release, after which the principal is refused.
		assertEquals(mgr.logon(principal).getSerializedSession(), mgr.logon(principal).getSerializedSession());
		mgr.release(principal);
		assertThrows(SDKException.class, () -> mgr.logon(principal));
		assertThrows(SDKException.OutOfRange.class, () -> mgr.authenticate("guest", "guest", CMS, "secEnterprise", 0));
		assertThrows(SDKException.OutOfRange.class, () -> mgr.authenticate("guest", "guest", CMS, "secEnterprise", 1441));
	}

	@Test
	void internalSessionMgr() throws Exception
	{
		ISessionMgr2 mgr2 = CrystalEnterpriseInternal.getSessionMgr2();
		IEnterpriseSession2 session = mgr2.logon("guest", "guest", CMS, "secEnterprise");
		assertEquals("guest", session.getUserInfo().getUserName());
		assertFalse(mgr2.getSession(session.getSerializedSession()).isNewSession());
		String token = ((EnterpriseSession) session).getLogonTokenMgr().createLogonToken("", 5, 1);
		session.logoffSession();
		assertEquals("guest", user((IEnterpriseSession) mgr2.logonWithToken(token)));
		assertEquals("winuser", user((IEnterpriseSession) mgr2.logon(LogonTest.credential("winuser@REALM"), GSSManager.getInstance(), CMS, "secWinAD")));

		// The three-argument form stores its own secret in the principal, and
		// TrustedPrincipal.getPassword uses that secret before any manager-wide one to key the
		// HMAC.
		TrustedPrincipal principal = (TrustedPrincipal) CrystalEnterprise.getSessionMgr()
			.createTrustedPrincipal("guest", CMS, "stand-in-trusted-secret");
		assertEquals("guest", user((IEnterpriseSession) mgr2.logon(principal)));
		assertEquals("ldapuser", user((IEnterpriseSession) mgr2.logon(CrystalEnterprise.getSessionMgr().createTrustedPrincipalEx("ldapuser", CMS, "secLDAP"))));
		// A principal made from a lambda that only gives a name is expected to be refused with
		// InvalidArg.
		assertThrows(SDKException.InvalidArg.class, () -> mgr2.logon(() -> "guest"));
		assertEquals("secEnterprise", mgr2.getInstalledAuthIDs()[0]);
		assertNotNull(mgr2.createLogonInfo());
	}
}
