package com.dranetor.sdk.framework.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ISessionMgr;

import org.junit.jupiter.api.Test;

class LogonTest
{
	static final String CMS = "localhost:6400";

	@Test
	void passwordLogon() throws Exception
	{
		ISessionMgr mgr = CrystalEnterprise.getSessionMgr();
		IEnterpriseSession session = mgr.logon("guest", "guest".toCharArray(), CMS, "secEnterprise");
		assertEquals("guest", session.getUserInfo().getUserName());
		session.logoff();

		assertThrows(SDKException.InvalidCMSSyntax.class, () -> mgr.logon("guest", "guest", " ", "secEnterprise"));
		assertEquals("FWB 00023", assertThrows(SDKException.class,
			() -> mgr.logon("guest", "wrong", CMS, "secEnterprise")).getErrorCodeString());
		assertEquals("FWB 00021", assertThrows(SDKException.class,
			() -> mgr.logon("nobody", "guest", CMS, "secEnterprise")).getErrorCodeString());
		assertEquals("FWB 00020", assertThrows(SDKException.class,
			() -> mgr.logon("guest", "guest", "elsewhere:6400", "secEnterprise")).getErrorCodeString());
		assertThrows(SDKException.ChangePasswordError.class,
			() -> mgr.logon("sapexpired", "old-sap-pass", CMS, "secSAPR3"));
	}
}
