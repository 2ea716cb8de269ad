package com.dranetor.sdk.framework.internal;

import static com.dranetor.sdk.framework.internal.LogonTest.CMS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import org.junit.jupiter.api.Test;

class SessionTest
{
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
		assertEquals("@localhost:6400", session.getClusterName());
		assertEquals(1430, session.getEnterpriseVersion());
		assertEquals(1430, session.getAPSVersion());
		assertEquals("14.3.2.4", session.getEnterpriseVersionEx().toString());
		assertEquals(CMS, session.getSystemInfoProperties().getProperty(PropertyIDs.SI_NAME).getValue());
		assertEquals("guest", session.getUserInfo().getUserName());
		assertNotNull(session.getSessionCUID());
		assertTrue(session.isNewSession());
		assertFalse(session.isThirdPartyPasswordExpired());
		session.logoff();
	}

	@Test
	void endingASession() throws Exception
	{
		EnterpriseSession session = logon("guest", "guest");
		String id = session.getSerializedSession();
		assertNotNull(session.getLogonTokenMgr2());
		assertNotNull(session.getSecurityInfoMgr());
		assertFalse(session.isDisposed());
		session.logoff();
		assertTrue(session.isDisposed());
		assertThrows(SDKException.class, () -> CrystalEnterprise.getSessionMgr().getSession(id));

		EnterpriseSession expired = logon("guest", "guest");
		expired.dispose(true);
		assertTrue(expired.getSecuritySession().isSessionExpired());
		assertTrue(expired.isDisposed());

		EnterpriseSession ended = logon("guest", "guest");
		ended.logoffSession();
		assertTrue(ended.getSecuritySession().isSessionLoggedOff());
		ended = logon("guest", "guest");
		ended.logoffComponent();
		assertTrue(ended.getSecuritySession().isSessionLoggedOff());
		EnterpriseSession disposed = logon("guest", "guest");
		disposed.dispose(false);
		assertTrue(disposed.getSecuritySession().isSessionLoggedOff());
	}
}
